// Adapter: holds a real androidx.compose.ui.Modifier under the decompiled code's Modifier types.
package r1;

public class ModifierValue implements Modifier {
    private final androidx.compose.ui.Modifier real;

    ModifierValue(androidx.compose.ui.Modifier real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    public static final class CompanionValue extends ModifierValue implements Modifier.Companion {
        public CompanionValue() {
            super(androidx.compose.ui.Modifier.Companion);
        }
    }
}
