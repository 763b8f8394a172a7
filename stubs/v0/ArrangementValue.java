// Adapter: holds a real Arrangement.Horizontal / Vertical under the decompiled code's types.
package v0;

class ArrangementValue implements b_2.e_2 {
    private final Object real;

    ArrangementValue(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
