/*
 * Computes the external segment string for a state response by calling SegmentSink's default
 * getSegments on the response's state. handleResponse runs it under the updateExternal metric and
 * then writes the result, with the user id, to the external state repository.
 */
package jallelia;

import app.engine.sync.SegmentSink;
import com.welredor.android.state.api.model.StateResponse;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserStateFetcher extends Lambda<String> implements Function0<String> {
    final SegmentSink stateSyncEngine;
    final StateResponse response;

    UserStateFetcher(SegmentSink stateSyncEngine, StateResponse response) {
        super(0);
        this.stateSyncEngine = stateSyncEngine;
        this.response = response;
    }

    @Override
    public final String invoke() {
        return SegmentSink.DefaultImpls.getSegments(stateSyncEngine, response.getState(), false, null, null, 14, null);
    }
}
