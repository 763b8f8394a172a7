// Stand-in for the Renberix analytics SDK (com.renberix.core, minified): a user-property key.
package eh;

public class g_2 {
    private final String key;

    public g_2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && ((g_2) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }

    /** The SDK's predefined keys. */
    public static final class f_2 {
        /** The user id. */
        public static final g_2 b = new g_2("user_id");

        private f_2() {
        }
    }
}
