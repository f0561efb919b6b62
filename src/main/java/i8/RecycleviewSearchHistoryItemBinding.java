package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recycleview_search_history_item. */
public class RecycleviewSearchHistoryItemBinding extends ViewDataBinding {
    public RecycleviewSearchHistoryItemBinding(View root) {
        super(root);
    }
}
