/*
 * Checks QrCodeWriter by encoding text into a BitMatrix and reading it back with ZXing's
 * QRCodeReader, and checks its size handling and argument rules. toBitmap is shared with the Aztec
 * writer test to turn a matrix into input a ZXing reader accepts.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.Collections;
import org.junit.Test;

public class QrCodeWriterTest {

    /**
     * Maps each set module to an opaque black pixel and each clear one to opaque white, filling
     * the array row by row at index y * w + x, then binarizes it with HybridBinarizer for the
     * readers.
     */
    public static BinaryBitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    @Test
    public void encodesMembershipTextThatReadsBack() throws Exception {
        // Requesting 200 by 200 must give a matrix of that width that still decodes to the input
        // text.
        BitMatrix matrix = new QrCodeWriter().encode("MEMBER-0042-7781", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, matrix.getWidth());
        assertEquals("MEMBER-0042-7781", new QRCodeReader().decode(toBitmap(matrix)).getText());
    }

    @Test
    public void sizeGrowsToFitCodeAndQuietZone() throws Exception {
        // Version 1 is 21 modules; with margin 2 the padded code is 25 wide, bigger than 10.
        BitMatrix matrix = new QrCodeWriter().encode("A", BarcodeFormat.QR_CODE, 10, 10,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        assertEquals(25, matrix.getWidth());
        // With one pixel per module and a margin of 2, position (2,2) is the top-left corner of
        // the finder pattern and is dark, while (1,1) lies in the quiet zone and is light.
        assertTrue(matrix.get(2, 2));
        assertTrue(!matrix.get(1, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherFormats() throws Exception {
        new QrCodeWriter().encode("A", BarcodeFormat.AZTEC, 10, 10);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNegativeSize() throws Exception {
        // A negative width is rejected with IllegalArgumentException before any encoding.
        new QrCodeWriter().encode("A", BarcodeFormat.QR_CODE, -1, 10);
    }
}
