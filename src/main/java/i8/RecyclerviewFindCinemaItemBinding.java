package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_find_cinema_item. */
public class RecyclerviewFindCinemaItemBinding extends ViewDataBinding {
    public RecyclerviewFindCinemaItemBinding(View root) {
        super(root);
    }
}
