package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/viewpage_item_premiere_movie. */
public class ViewpagePremiereMovieItemBinding extends ViewDataBinding {
    public ViewpagePremiereMovieItemBinding(View root) {
        super(root);
    }
}
