// Adapter: the decompiled code's name for androidx.compose.ui.unit.TextUnitKt; a TextUnit is held as its packed long (e = sp(float), f = sp(int)).
package f3;

public class TextUnitKt {
    public static long e(float value) {
        return f1.ComposeBridge.sp(value);
    }

    public static long f(int value) {
        return f1.ComposeBridge.sp(value);
    }
}
