/*
 * Serves as the function that a combine of two flows calls with their latest values. invoke always
 * returns the paging data unchanged, so each new refresh state makes the combined flow send the
 * same pages again.
 */
package o4;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The transform that a view model's combined flow applies, told apart by index. 1: the article
 * pages pass through as they are; the refresh state only makes them come again.
 */
public final class PagingTransform implements Function3<Object, Object, Continuation<Object>, Object> {
    private final int index;

    public PagingTransform(int index, Continuation<Object> continuation) {
        this.index = index;
    }

    @Override
    public Object invoke(Object pagingData, Object refreshState, Continuation<Object> continuation) {
        return pagingData;
    }
}
