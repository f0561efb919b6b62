package androidx.compose.ui.platform;

import com.elverel.app.viewmodels.SearchCommentViewModel;

import kotlin.jvm.functions.Function0;

/**
 * A factory that view models hand to their pagers, told apart by its index. 23:
 * SearchCommentViewModel's comment search: a new paging source for the query, which the view
 * model keeps so that a new search can invalidate it.
 */
public final class x0_2 implements Function0<Object> {
    private final int index;
    private final Object target;

    public x0_2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Object invoke() {
        SearchCommentViewModel viewModel = (SearchCommentViewModel) target;
        viewModel.pagingSource = viewModel.repository.pagingSource(viewModel.queryState.getValue());
        return viewModel.pagingSource;
    }
}
