/*
 * Gives a search record row's keyword view, which is the layout's root cast to a TextView, so the
 * root must be one.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recycleview_search_history_item: one keyword. */
public class RecycleviewSearchHistoryItemBinding extends ViewDataBinding {
    public final TextView tvKeyword;

    public RecycleviewSearchHistoryItemBinding(View root) {
        super(root);
        tvKeyword = (TextView) root;
    }
}
