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

import java.util.HashMap;
import java.util.Map;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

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
        lifecycleOwner = owner;
        requestRebind();
    }

    /** Binds the current values to the views; bindings with variables override it. */
    protected void executeBindings() {
    }

    public void executePendingBindings() {
        // Runs the bindings even when nothing is pending, unlike the library.
        executeBindings();
    }

    public void requestRebind() {
        // Binds at once on the caller's thread, unlike the library, which schedules the rebind for
        // the next frame.
        executeBindings();
    }

    public void notifyPropertyChanged(int fieldId) {
        requestRebind();
    }

    private final Map<Integer, LiveData<?>> liveDataFields = new HashMap<>();
    private boolean executing;
    private final Observer<Object> rebindObserver = value -> {
        if (!executing) requestRebind();
    };

    /**
     * As generated bindings do: the binding follows this LiveData (field localFieldId of its
     * expressions) while its lifecycle owner is active, rebinding when the value changes.
     */
    protected void updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveData<?> old = liveDataFields.get(localFieldId);
        if (old == liveData || lifecycleOwner == null) return;
        if (old != null) old.removeObserver(rebindObserver);
        liveDataFields.put(localFieldId, liveData);
        if (liveData == null) return;
        boolean wasExecuting = executing;
        executing = true;
        try {
            ((LiveData<Object>) liveData).observe(lifecycleOwner, rebindObserver);
        } finally {
            executing = wasExecuting;
        }
    }
}
