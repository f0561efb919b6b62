package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_premiere_movie_session_item. */
public class RecyclerviewPremiereMovieSessionItemBinding extends ViewDataBinding {
    public RecyclerviewPremiereMovieSessionItemBinding(View root) {
        super(root);
    }
}
