// Adapter: R8's minified name for com.google.zxing.qrcode.encoder.Encoder (n = encode).
package sg;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.Encoder;
import java.util.Map;

public final class c_2 {
    private c_2() {
    }

    public static qrcode.f_2 n(String content, rg.a_2 level, Map<EncodeHintType, ?> hints) throws WriterException {
        return new qrcode.f_2(Encoder.encode(content, level.level(), hints));
    }
}
