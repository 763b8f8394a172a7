/*
 * Encodes a string as an Aztec barcode and scales it into a bit matrix at least as large as the
 * requested size. The public encode methods read the charset, error-correction percentage and
 * layer count from optional hints. encodeAztec converts the text to bytes, builds the symbol and
 * passes it to renderMatrix. renderMatrix enlarges each module by one whole-number factor and
 * centers the result.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**
 * generate Aztec 2D barcodes.
 */
public final class AztecWriter implements Writer {

  private static BitMatrix encodeAztec(String contents,
                                       BarcodeFormat format,
                                       int width,
                                       int height,
                                       Charset charset,
                                       int azCEcLc, int azCLayers) {
    // Only the AZTEC format is accepted; any other format fails before any encoding work is done.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), azCEcLc, azCLayers);
    return renderMatrix(aztec, width, height);
  }

  private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
    BitMatrix matrix = aztec.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int aztecWidth = matrix.getWidth();
    int aztecHeight = matrix.getHeight();
    // A requested size smaller than the symbol is raised to the symbol size, so the scale factor
    // below is at least 1.
    int outputWidth = Math.max(width, aztecWidth);
    int outputHeight = Math.max(height, aztecHeight);

    // The smaller of the two ratios keeps modules square and inside both bounds; for example, a
    // 23x23 symbol in 100x80 gives min(4, 3) = 3, so leftPadding = (100 - 69) / 2 = 15 and
    // topPadding = (80 - 69) / 2 = 5.
    int multiple = Math.min(outputWidth / aztecWidth, outputHeight / aztecHeight);
    int leftPadding = (outputWidth - (aztecWidth * multiple)) / 2;
    int topPadding = (outputHeight - (aztecHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    // Each set module fills a multiple-by-multiple block at its scaled, padded position, and unset
    // modules stay clear in the new matrix.
    for (int inputY = 0, outputY = topPadding; inputY < aztecHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < aztecWidth; inputX++, outputX += multiple) {
        if (matrix.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // Without hints the defaults below apply: ISO-8859-1, 33 percent error correction and 0
    // layers.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    // default error correction percentage
    int errorCorrection = 33;
    // 0 lets the encoder pick the layer count
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so either a string or an object works; an unknown
        // charset name makes Charset.forName throw, and a non-numeric count makes parseInt throw
        // NumberFormatException.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, errorCorrection, layers);
  }

}
