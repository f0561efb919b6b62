package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_find_cinema_section_item. */
public class RecyclerviewFindCinemaSectionItemBinding extends ViewDataBinding {
    public RecyclerviewFindCinemaSectionItemBinding(View root) {
        super(root);
    }
}
