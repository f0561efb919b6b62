/* Stand-in for androidx.databinding:databinding-runtime (not served): the component type. */
package androidx.databinding;

public interface DataBindingComponent {
}
