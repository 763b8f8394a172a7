/*
 * Supplies the fixed message that synchronise gives the network error handler when the sync stream
 * fails.
 */
package jallelia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SyncErrorMessage extends Lambda<String> implements Function0<String> {
    public static final SyncErrorMessage INSTANCE = new SyncErrorMessage();

    SyncErrorMessage() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Error synchronising state";
    }
}
