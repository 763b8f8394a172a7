/*
 * Static factories for pending results that are already completed with the given value.
 */
package app.result;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.Status;

public final class PendingResults {
    /**
     * Rejects null and any result whose Status is success, then wraps the result in a
     * ConstantResult and completes it at once. The return type is the imported Google
     * PendingResult, which the single-type import puts ahead of this package's class.
     */
    public static <R extends Result> PendingResult<R> immediatePendingResult(R result, GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        ConstantResult pendingResult = new ConstantResult(client, result);
        pendingResult.setResult(result);
        return pendingResult;
    }

    /**
     * Accepts any non-null status, including success.
     */
    public static PendingResult<Status> immediateStatusResult(Status status, GoogleApiClient client) {
        Preconditions.checkNotNull(status, "Result must not be null");
        StatusPendingResult pendingResult = new StatusPendingResult(client);
        pendingResult.setResult(status);
        return pendingResult;
    }
}
