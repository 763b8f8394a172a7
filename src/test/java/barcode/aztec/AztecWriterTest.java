/*
 * Checks AztecWriter by encoding text and decoding it with ZXing's AztecReader, and checks that
 * other formats are rejected. It reuses the QR test's toBitmap to hand the matrix to the reader.
 */
package barcode.aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import java.util.Collections;
import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void encodesMembershipTextThatReadsBack() throws Exception {
        BitMatrix matrix = new AztecWriter().encode("MEMBER-0042-7781", BarcodeFormat.AZTEC, 150, 150);
        assertEquals(150, matrix.getWidth());
        // PURE_BARCODE tells the reader the image holds only the code, unrotated and without
        // noise, which fits a matrix rendered straight from the writer.
        String text = new AztecReader().decode(app.qrcode.QrCodeWriterTest.toBitmap(matrix),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("MEMBER-0042-7781", text);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherFormats() {
        // Only AZTEC is accepted; QR_CODE must throw IllegalArgumentException.
        new AztecWriter().encode("A", BarcodeFormat.QR_CODE, 10, 10);
    }
}
