// Adapter: R8's minified name for com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.
package rg;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public enum a_2 {
    L(ErrorCorrectionLevel.L),
    M(ErrorCorrectionLevel.M),
    Q(ErrorCorrectionLevel.Q),
    H(ErrorCorrectionLevel.H);

    private final ErrorCorrectionLevel level;

    a_2(ErrorCorrectionLevel level) {
        this.level = level;
    }

    public ErrorCorrectionLevel level() {
        return level;
    }
}
