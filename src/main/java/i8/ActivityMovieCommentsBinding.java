package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_movie_comments. */
public class ActivityMovieCommentsBinding extends ViewDataBinding {
    public ActivityMovieCommentsBinding(View root) {
        super(root);
    }
}
