/*
 * Stand-in for androidx.databinding:databinding-runtime (not served): the base of the
 * hand-written binding classes. A binding copies its view model into its views in
 * executeBindings(); setting the lifecycle owner or asking for a rebind runs it again.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final List<LiveData<?>> liveData = new ArrayList<>();
    private final Observer<Object> rebindObserver = value -> requestRebind();

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        for (LiveData<?> data : liveData) data.removeObserver(rebindObserver);
        lifecycleOwner = owner;
        if (owner != null) for (LiveData<?> data : liveData) observe(data);
        requestRebind();
    }

    /**
     * Binds again whenever this LiveData, which the layout reads, changes, while the lifecycle
     * owner is started (as the generated bindings do for LiveData in layout expressions).
     */
    protected void updateLiveDataRegistration(LiveData<?> data) {
        if (data == null || liveData.contains(data)) return;
        liveData.add(data);
        if (lifecycleOwner != null) observe(data);
    }

    @SuppressWarnings("unchecked")
    private void observe(LiveData<?> data) {
        ((LiveData<Object>) data).observe(lifecycleOwner, rebindObserver);
    }

    /** Binds the current values to the views; bindings with variables override it. */
    protected void executeBindings() {
    }

    public void executePendingBindings() {
        executeBindings();
    }

    public void requestRebind() {
        executeBindings();
    }

    public void notifyPropertyChanged(int fieldId) {
        requestRebind();
    }
}
