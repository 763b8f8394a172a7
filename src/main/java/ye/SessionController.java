package ye;

import xc.g_2;

public interface SessionController {

    /**
     * Declares no methods, so it serves only as a type tag.
     */
    interface SessionListener {
    }

    void addListener(SessionListener sessionListener);

    g_2<String> getResultTask();

    String getToken();
}
