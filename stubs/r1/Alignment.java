// Adapter: the decompiled code's name for androidx.compose.ui.Alignment (a = Companion).
package r1;

public interface Alignment extends f1.Wrapped {
    b_2.a_2 a = new b_2.a_2();

    interface Horizontal extends f1.Wrapped {
    }

    interface Vertical extends f1.Wrapped {
    }
}
