/*
 * A BasePendingResult that holds one fixed result and returns it as its failed result, whatever
 * Status it is given.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ConstantResult<R extends Result> extends BasePendingResult<R> {
    private final R result;

    public ConstantResult(GoogleApiClient client, R result) {
        super(client);
        this.result = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        return this.result;
    }
}
