/*
 * Holds only the root view of its layout; no child views are looked up and nothing is bound.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_cinema_in_city_list. */
public class FragmentCinemaInCityListBinding extends ViewDataBinding {
    public FragmentCinemaInCityListBinding(View root) {
        super(root);
    }
}
