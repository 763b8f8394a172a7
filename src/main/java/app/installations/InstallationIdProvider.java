package app.installations;

import com.google.firebase.installations.f_2;

import com.google.android.gms.tasks.Task;

/**
 * Supplies the installation id and its token, each wrapped in Task.
 */
public interface InstallationIdProvider {
    Task<String> getId();

    /**
     * forceRefresh is passed through as given; callers choose per request.
     */
    Task<f_2> getToken(boolean forceRefresh);
}
