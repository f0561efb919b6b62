/*
 * Wraps the movies-in-cinema root for data binding without looking up any of its views or holding
 * any variables.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_movies_in_cinema. */
public class ActivityMoviesInCinemaBinding extends ViewDataBinding {
    public ActivityMoviesInCinemaBinding(View root) {
        super(root);
    }
}
