package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/** An Observer that hands each value to its function; the index names the call site. */
public final class z0_2 implements Observer<Object> {
    private final int index;
    private final Function1<Object, ?> function;

    public z0_2(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
