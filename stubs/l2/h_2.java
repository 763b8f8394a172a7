// Adapter: R8's minified name for androidx.compose.ui.node.ComposeUiNode.
package l2;

public class h_2 extends ComposeUiNode {
    public static class a_2 extends ComposeUiNode.Companion {
    }
}
