// Adapter: R8's minified name for com.google.zxing.qrcode.encoder.ByteMatrix (e = getWidth, d = getHeight, b = get).
package sg;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class b_2 {
    private final ByteMatrix matrix;

    public b_2(ByteMatrix matrix) {
        this.matrix = matrix;
    }

    public int e() {
        return matrix.getWidth();
    }

    public int d() {
        return matrix.getHeight();
    }

    public byte b(int x, int y) {
        return matrix.get(x, y);
    }
}
