// Adapter: R8's minified name for androidx.compose.ui.layout.ContentScale (a = Companion: a = Crop, b = Fit).
package j2;

public final class f_2 implements f1.Wrapped {
    public static final a_2 a = new a_2();

    private final Object real;

    private f_2(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    public static final class a_2 {
        public f_2 a() {
            return new f_2(f1.ComposeBridge.contentScaleCrop());
        }

        public f_2 b() {
            return new f_2(f1.ComposeBridge.contentScaleFit());
        }
    }
}
