/*
 * Each call builds a source from the repository for the query's current value and stores it on the
 * view model before returning it, so the view model always holds the newest source.
 */
package com.elverel.app.viewmodels;

import kotlin.jvm.functions.Function0;

/**
 * The pager factory of SearchCommentViewModel's comment search: a new paging source for the
 * query, which the view model keeps so that a new search can invalidate it.
 */
public final class CommentPagingSourceFactory implements Function0<Object> {
    private final SearchCommentViewModel viewModel;

    public CommentPagingSourceFactory(SearchCommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        viewModel.pagingSource = viewModel.repository.pagingSource(viewModel.queryState.getValue());
        return viewModel.pagingSource;
    }
}
