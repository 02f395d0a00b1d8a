/*
 * Adapts a Function1 to the no-argument Function0 shape. A null stored callback makes invoke do
 * nothing but return Unit.
 */
package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Invokes the stored callback with a null argument.
public final class ThunkCallback extends Lambda implements Function0
{
    public final Function1 callback;

    @Override
    public Object invoke() {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(null);
        }
        return Unit.INSTANCE;
    }

    public ThunkCallback(Function1 callback) {
        // Arity 0 matches Function0.
        super(0);
        this.callback = callback;
    }
}
