// Adapter: holds a real androidx.compose.ui.layout.MeasurePolicy under the decompiled code's types.
package j2;

public final class MeasurePolicyValue implements b0_2 {
    private final androidx.compose.ui.layout.MeasurePolicy real;

    public MeasurePolicyValue(androidx.compose.ui.layout.MeasurePolicy real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
