/*
 * Copies every ViewModel a ViewModelStore holds into a new list, one per key, without changing the
 * store.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** The view models that a screen's store holds (ViewModelStore keeps its keys to this package). */
public final class ViewModelStores {
    private ViewModelStores() {
    }

    public static List<ViewModel> of(ViewModelStore store) {
        List<ViewModel> models = new ArrayList<>();
        for (String key : store.keys()) models.add(store.get(key));
        return models;
    }
}
