/*
 * Implements the ZXing Writer interface for QR codes only. encode rejects empty contents, other
 * formats and negative sizes. It reads the error correction level (default L) and the quiet zone
 * (default 4) from optional hints, and has ZXing's Encoder build the module matrix.
 * renderToBitMatrix then enlarges each module by one whole-number scale and centres the code in a
 * bit matrix at least as large as requested.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.encoder.QRCode;

public final class QrCodeWriter implements Writer {
    // Scales the code's modules to fill the requested size, centred with the quiet zone around it.
    private static BitMatrix renderToBitMatrix(QRCode code, int width, int height, int quietZone) {
        int step;
        com.google.zxing.qrcode.encoder.ByteMatrix modules = code.getMatrix();
        if (modules != null) {
            int moduleWidth = modules.getWidth();
            int moduleHeight = modules.getHeight();
            // The quiet zone is added on both sides, so 4 modules of margin add 8 to each
            // dimension.
            int paddedWidth = moduleWidth + (quietZone << 1);
            int paddedHeight = moduleHeight + (quietZone << 1);
            // The output is never smaller than the padded code. A requested size of 0 still yields
            // one pixel per module.
            int max = Math.max(width, paddedWidth);
            int max2 = Math.max(height, paddedHeight);
            // Example: a 21-module code with a quiet zone of 4 is padded to 29. A 200x200 request
            // gives scale min(200/29, 200/29) = 6, and the offset is (200 - 21*6)/2 = 37.
            int scale = Math.min(max / paddedWidth, max2 / paddedHeight);
            // The quiet zone is not drawn. It only appears as blank margin, because the leftover
            // pixels are split evenly around the scaled modules.
            int left = (max - (moduleWidth * scale)) / 2;
            int top = (max2 - (moduleHeight * scale)) / 2;
            BitMatrix result = new BitMatrix(max, max2);
            int row = 0;
            while (row < moduleHeight) {
                int x = left;
                int column = 0;
                while (column < moduleWidth) {
                    // The new BitMatrix starts all clear, so only modules equal to 1 are painted,
                    // each as a scale-by-scale square.
                    if (modules.get(column, row) == 1) {
                        step = scale;
                        result.setRegion(x, top, scale, scale);
                    } else {
                        step = scale;
                    }
                    // Both branches set step to scale, so each column moves right by one module
                    // width.
                    x += step;
                    column++;
                    scale = step;
                }
                top += scale;
                row++;
            }
            return result;
        }
        // Reached only when the encoder produced no matrix.
        throw new IllegalStateException();
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
        }
        // Zero is accepted, and renderToBitMatrix then sizes the output to the padded code.
        if (width >= 0 && height >= 0) {
            com.google.zxing.qrcode.decoder.ErrorCorrectionLevel errorCorrection = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (hints != null) {
                EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
                if (hints.containsKey(errorCorrectionHint)) {
                    // The hint's toString must match an enum constant name such as "H". Any other
                    // value makes valueOf throw IllegalArgumentException.
                    errorCorrection = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionHint).toString());
                }
                EncodeHintType marginHint = EncodeHintType.MARGIN;
                if (hints.containsKey(marginHint)) {
                    // A margin hint whose text is not an integer throws NumberFormatException.
                    quietZone = Integer.parseInt(hints.get(marginHint).toString());
                }
            }
            // The same hints map, which may be null, is also passed to ZXing's Encoder.
            return renderToBitMatrix(com.google.zxing.qrcode.encoder.Encoder.encode(contents, errorCorrection, hints), width, height, quietZone);
        }
        throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
    }
}
