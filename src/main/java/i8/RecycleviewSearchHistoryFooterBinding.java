package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recycleview_search_history_footer. */
public class RecycleviewSearchHistoryFooterBinding extends ViewDataBinding {
    public RecycleviewSearchHistoryFooterBinding(View root) {
        super(root);
    }
}
