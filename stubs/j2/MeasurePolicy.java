// Adapter: the decompiled code's name for androidx.compose.ui.layout.MeasurePolicy.
package j2;

public interface MeasurePolicy extends f1.Wrapped {
}
