/*
 * Extends the Google Result type and redeclares getStatus.
 */
package app.result;

import com.google.android.gms.common.api.Status;

public interface Result extends com.google.android.gms.common.api.Result {
    Status getStatus();
}
