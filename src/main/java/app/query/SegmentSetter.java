/*
 * Function reference bound to a UserState receiver. Invoking it with a segment name, an activation
 * and a reason forwards the three strings to the receiver's recordTpdActivation and returns Unit.
 * StateProcessorImpl creates one per operation call and hands it to the engine.
 */
package app.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SegmentSetter extends FunctionReferenceImpl implements Function3 {
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.setActivation((String)p1, (String)p2, (String)p3);
        return Unit.INSTANCE;
    }

    public final void setActivation(String segmentName, String activation, String reason) {
        ((UserState)this.receiver).recordTpdActivation(segmentName, activation, reason);
    }

    SegmentSetter(Object receiver) {
        super(3, receiver, UserState.class, "setSegmentActivation", "setSegmentActivation$kotlin_query_runtime(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0);
    }
}
