/*
 * Stand-in for androidx.databinding:databinding-runtime (not served): what a two-way binding
 * calls when a view's value changes, so that the binding writes it into its view model.
 */
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
