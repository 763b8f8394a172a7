// Adapter: the decompiled code's name for androidx.compose.foundation.layout.SpacerKt (a = Spacer).
package v0;

public class SpacerKt {
    public static void a(Object modifier, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(f1.ComposeBridge.modifier(modifier), f1.ComposeBridge.real(composer), changed);
    }
}
