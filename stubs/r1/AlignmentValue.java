// Adapter: holds a real Alignment, Alignment.Horizontal or Alignment.Vertical under the decompiled code's types.
package r1;

class AlignmentValue implements b_2, b_2.c_2, b_2.b_3 {
    private final Object real;

    AlignmentValue(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
