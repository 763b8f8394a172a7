// Stands in for PrettyTime's minified name fo.a_2 (org.ocpsoft.prettytime.Duration): a() getUnit, b() isInFuture, c() getQuantity.
package fo;

import org.ocpsoft.prettytime.Duration;
import org.ocpsoft.prettytime.TimeUnit;

public final class a_2 {
    private final Duration duration;

    a_2(Duration duration) {
        this.duration = duration;
    }

    public TimeUnit a() {
        return duration.getUnit();
    }

    public boolean b() {
        return duration.isInFuture();
    }

    public long c() {
        return duration.getQuantity();
    }
}
