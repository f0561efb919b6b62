/*
 * Stand-in for androidx.databinding:databinding-runtime (not served): inflates a layout and
 * hands its root to the app's mapper for the binding.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The app's mapper; the screens' code reads it before inflating. */
    public static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();
    private static final DataBinderMapper mapper = sMapper;

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        // The component argument is ignored here, unlike the library, which passes it on to the
        // mapper.
        return (T) mapper.getDataBinder(view, layoutId);
    }
}
