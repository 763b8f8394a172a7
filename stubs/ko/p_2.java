// Minified name of java.time.Instant (threetenbp's Instant in the original build); u() is now().
package ko;

import java.time.Instant;

public final class p_2 {
    final Instant instant;

    private p_2(Instant instant) {
        this.instant = instant;
    }

    public static p_2 u() {
        return new p_2(Instant.now());
    }
}
