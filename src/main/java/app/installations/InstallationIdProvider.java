package app.installations;

import com.google.firebase.installations.f_2;

import xc.g_2;

/**
 * Supplies the installation id and its token, each wrapped in g_2.
 */
public interface InstallationIdProvider {
    g_2<String> getId();

    /**
     * forceRefresh is passed through as given; callers choose per request.
     */
    g_2<f_2> getToken(boolean forceRefresh);
}
