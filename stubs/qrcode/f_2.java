// Adapter: R8's minified name for com.google.zxing.qrcode.encoder.QRCode (a = getMatrix).
package qrcode;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

public final class f_2 {
    private final QRCode code;

    public f_2(QRCode code) {
        this.code = code;
    }

    public sg.b_2 a() {
        ByteMatrix matrix = code.getMatrix();
        return matrix == null ? null : new sg.b_2(matrix);
    }
}
