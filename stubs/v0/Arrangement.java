// Adapter: the decompiled code's name for androidx.compose.foundation.layout.Arrangement (a = INSTANCE).
package v0;

import f1.ComposeBridge;

public class Arrangement {
    public static final b_2 a = new b_2();

    private static final androidx.compose.foundation.layout.Arrangement REAL = androidx.compose.foundation.layout.Arrangement.INSTANCE;

    /** getStart */
    public b_2.e_2 g() {
        // Compose types getStart as Horizontal only, getTop as Vertical only, and spacedBy with an
        // alignment as one of them; here all claim both.
        return new ArrangementValue(REAL.getStart());
    }

    /** getSpaceEvenly */
    public b_2.e_2 f() {
        return new ArrangementValue(REAL.getSpaceEvenly());
    }

    /** getTop */
    public b_2.e_2 h() {
        return new ArrangementValue(REAL.getTop());
    }

    /** getCenter */
    public b_2.e_2 b() {
        return new ArrangementValue(REAL.getCenter());
    }

    /** spacedBy(space, alignment) */
    public b_2.e_2 p(float space, Object alignment) {
        return new ArrangementValue(ComposeBridge.spacedBy(space, alignment));
    }

    public interface Horizontal extends f1.Wrapped {
    }

    public interface Vertical extends f1.Wrapped {
    }

    public interface HorizontalOrVertical extends Horizontal, Vertical {
    }
}
