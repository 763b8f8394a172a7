// Adapter: R8's minified name for androidx.compose.ui.Modifier (a_5 = Companion, b = then).
package androidx.compose.ui;

public interface e_2 extends f1.Wrapped {
    // Made here, not read from r1.Modifier: whichever of the two loads first, the companion is set.
    e_2.a_2 a_5 = new r1.ModifierValue.CompanionValue();

    default r1.Modifier b(e_2 other) {
        return r1.Modifier.of(((androidx.compose.ui.Modifier) unwrapped()).then((androidx.compose.ui.Modifier) other.unwrapped()));
    }

    default r1.Modifier then(e_2 other) {
        return b(other);
    }

    interface a_2 extends e_2 {
    }
}
