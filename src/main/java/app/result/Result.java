package app.result;

import com.google.android.gms.common.api.Status;

public interface Result {
    /**
     * ResultCallbacks branches on this status to pick onSuccess or onFailure.
     */
    Status getStatus();
}
