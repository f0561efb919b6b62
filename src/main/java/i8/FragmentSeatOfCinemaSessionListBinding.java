/*
 * Holds only the root view of its layout, exposing no child views and binding no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_seat_of_cinema_session_list. */
public class FragmentSeatOfCinemaSessionListBinding extends ViewDataBinding {
    public FragmentSeatOfCinemaSessionListBinding(View root) {
        super(root);
    }
}
