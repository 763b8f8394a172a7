// Adapter: the decompiled code's name for androidx.compose.ui.Modifier (a_5 = Companion).
package r1;

public interface Modifier extends androidx.compose.ui.e_2 {
    Modifier.Companion a_5 = (Modifier.Companion) androidx.compose.ui.e_2.a_5;

    Modifier.Companion Companion = a_5;

    static Modifier of(androidx.compose.ui.Modifier real) {
        return real == androidx.compose.ui.Modifier.Companion ? a_5 : new ModifierValue(real);
    }

    interface Companion extends Modifier, androidx.compose.ui.e_2.a_2 {
    }
}
