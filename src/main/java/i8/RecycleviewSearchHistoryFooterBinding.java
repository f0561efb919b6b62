/*
 * Gives the search record footer's clear control. The layout's root must itself be a TextView,
 * since the constructor casts the root to one.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recycleview_search_history_footer: clears the search record. */
public class RecycleviewSearchHistoryFooterBinding extends ViewDataBinding {
    public final TextView tvClear;

    public RecycleviewSearchHistoryFooterBinding(View root) {
        super(root);
        tvClear = (TextView) root;
    }
}
