// Adapter: the decompiled code's name for androidx.compose.material.TextKt (b = Text with its $default mask).
package d1;

import f1.ComposeBridge;

public class TextKt {
    public static void b(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight, Object fontFamily,
            long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Object onTextLayout, Object style, androidx.compose.runtime.Composer composer, int changed, int changed1,
            int defaults) {
        // Passing 0 for both changed words makes Compose compare each argument itself.
        ComposeBridge.text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
                lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, defaults, ComposeBridge.real(composer), 0, 0);
    }
}
