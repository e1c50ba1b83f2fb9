/*
 * Adapts a Kotlin no-argument function to a callback that takes an int: each instance stores one
 * index and passes it to the callback when invoked.
 */
package hik.business.yyrj.hikthermalmobileconfig.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexInvoker implements Function0 {

    final IndexCallback callback;
    final int index;

    public IndexInvoker(IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override public Unit invoke() {
        return callback.run(index);
    }

    public interface IndexCallback {
        Unit run(int index);
    }
}
