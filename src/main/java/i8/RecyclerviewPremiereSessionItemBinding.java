package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_premiere_session_item. */
public class RecyclerviewPremiereSessionItemBinding extends ViewDataBinding {
    public RecyclerviewPremiereSessionItemBinding(View root) {
        super(root);
    }
}
