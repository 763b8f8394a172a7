// Stands in for Timber's minified name qo.a_2 (timber.log.Timber): a is the Forest, a(...) logs at debug level, h(tag) tags the next call.
package qo;

import timber.log.Timber;

public final class a_2 {
    public static final Forest a = new Forest();

    private a_2() {
    }

    public static final class Forest {
        public void a(String message, Object... args) {
            Timber.d(message, args);
        }

        public Forest h(String tag) {
            Timber.tag(tag);
            return this;
        }
    }
}
