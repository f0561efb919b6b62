/*
 * Stand-in for androidx.databinding:databinding-runtime (not served): the base of the
 * hand-written binding classes. A binding copies its view model into its views in
 * executeBindings(); setting the lifecycle owner or asking for a rebind runs it again.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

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
        executeBindings();
    }

    public void requestRebind() {
        executeBindings();
    }

    public void notifyPropertyChanged(int fieldId) {
        requestRebind();
    }
}
