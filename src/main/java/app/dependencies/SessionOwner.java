/*
 * Exposes a Session. The static flush helper flushes whatever session getSession() returns at the
 * moment of the call.
 */
package app.dependencies;

import memory.Session;

public interface SessionOwner {

    public static final class SessionFlushes {
        public static void flush(SessionOwner sessionOwner) {
            sessionOwner.getSession().flush();
        }
    }

    void flush();

    Session getSession();
}
