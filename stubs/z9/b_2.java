// Adapter: R8's minified name for com.google.accompanist.flowlayout.FlowKt (b = FlowRow), handed on to foundation's FlowRow: the spacings and a centred main axis are kept.
package z9;

public class b_2 {
    public static void b(Object modifier, Object mainAxisSize, Object mainAxisAlignment, float mainAxisSpacing, Object crossAxisAlignment,
            float crossAxisSpacing, Object lastLineMainAxisAlignment, Object content, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        boolean centred = (defaults & 4) == 0 && mainAxisAlignment != null && String.valueOf(mainAxisAlignment).contains("Center");
        f1.ComposeBridge.flowRow((defaults & 1) != 0 ? null : modifier, (defaults & 8) != 0 ? 0f : mainAxisSpacing,
                (defaults & 32) != 0 ? 0f : crossAxisSpacing, centred, content, f1.ComposeBridge.real(composer), 0);
    }
}
