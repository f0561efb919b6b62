package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_movie_item. */
public class RecyclerviewMovieItemBinding extends ViewDataBinding {
    public RecyclerviewMovieItemBinding(View root) {
        super(root);
    }
}
