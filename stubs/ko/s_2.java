// Minified name of java.time.ZonedDateTime; P(instant) is ofInstant(instant, system zone), r(formatter) is format(formatter).
package ko;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class s_2 {
    private final ZonedDateTime dateTime;

    private s_2(ZonedDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static s_2 P(p_2 instant) {
        return new s_2(ZonedDateTime.ofInstant(instant.instant, ZoneId.systemDefault()));
    }

    public String r(DateTimeFormatter formatter) {
        return dateTime.format(formatter);
    }
}
