// Adapter: the decompiled code's name for androidx.compose.ui.node.ComposeUiNode (p = Companion).
package l2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode is an interface in Compose UI; here it is a class whose field p holds the
 * companion.
 */
public class ComposeUiNode {
    public static final h_2.a_2 p = new h_2.a_2();

    public static class Companion {
        /** getConstructor */
        @SuppressWarnings("rawtypes")
        public dm.a_2 a() {
            Function0 constructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            return new dm.a_2() {
                @Override
                public Object w() {
                    return constructor.invoke();
                }
            };
        }

        /** getSetMeasurePolicy */
        @SuppressWarnings("rawtypes")
        public Function2 d() {
            return androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
        }

        /** getSetResolvedCompositionLocals */
        @SuppressWarnings("rawtypes")
        public Function2 f() {
            return androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        }
    }
}
