// Stands in for PrettyTime's minified name fo.c_2 (org.ocpsoft.prettytime.PrettyTime): b(date) is approximateDuration.
package fo;

import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class c_2 extends PrettyTime {
    public a_2 b(Date date) {
        return new a_2(approximateDuration(date));
    }
}
