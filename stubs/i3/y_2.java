// Adapter: R8's minified name for androidx.constraintlayout.compose.Measurer; holds the real measurer, made with the density on first measure.
package i3;

public final class y_2 {
    private Object value;

    public y_2() {
    }

    public androidx.constraintlayout.compose.Measurer getMeasurer() {
        return (androidx.constraintlayout.compose.Measurer) value;
    }

    public void setMeasurer(androidx.constraintlayout.compose.Measurer value) {
        this.value = value;
    }

    /** Measurer.performLayout, whose placement-scope receiver is its first JVM parameter */
    static void performLayout(androidx.constraintlayout.compose.Measurer measurer, androidx.compose.ui.layout.Placeable.PlacementScope scope,
            java.util.List<? extends androidx.compose.ui.layout.Measurable> measurables) {
        measurer.performLayout(scope, measurables);
    }
}
