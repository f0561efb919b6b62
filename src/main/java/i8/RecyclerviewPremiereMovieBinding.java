/*
 * Holds only the root view of its layout, with no child view fields.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_premiere_movie. */
public class RecyclerviewPremiereMovieBinding extends ViewDataBinding {
    public RecyclerviewPremiereMovieBinding(View root) {
        super(root);
    }
}
