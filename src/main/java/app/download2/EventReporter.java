/*
 * Shared no-argument callback that calls EventCode.trackClick and then posts event code 2 through
 * EventCenter with the other two arguments null. It holds no state, so the one INSTANCE serves
 * every caller.
 */
package app.download2;

import app.event.EventCodes.EventCode;
import app.push.event.EventCenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventReporter extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        EventCenter eventCenter = EventCenter.instance;
        EventCode.trackClick();
        EventCenter.post$default(eventCenter, 2, null, null, 6, null);
        return Unit.INSTANCE;
    }

    public EventReporter() {
        super(0);
    }

    public static final EventReporter INSTANCE = new EventReporter();
}
