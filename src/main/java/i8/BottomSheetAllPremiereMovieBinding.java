/*
 * Wraps the all-premiere-movies sheet's root and exposes no child views.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/bottom_sheet_all_premiere_movie. */
public class BottomSheetAllPremiereMovieBinding extends ViewDataBinding {
    public BottomSheetAllPremiereMovieBinding(View root) {
        super(root);
    }
}
