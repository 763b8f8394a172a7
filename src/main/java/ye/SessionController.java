/*
 * Declares listener registration, a Task yielding a String, and a token getter. SessionListener
 * has no methods.
 */
package ye;

import com.google.android.gms.tasks.Task;

public interface SessionController {

    interface SessionListener {
    }

    void addListener(SessionListener sessionListener);

    Task<String> getResultTask();

    String getToken();
}
