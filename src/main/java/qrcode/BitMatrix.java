package qrcode;

import java.util.Arrays;

/**
 * This class represents a matrix of black/white pixels.
 *
 * <p>The matrix is internally represented as one byte per pixel, rows major, of the following form:
 *
 * <pre>
 * - 0 = white
 * - 1 = black
 * </pre>
 */
public final class BitMatrix {

  private final byte[][] bits;
  private final int width;
  private final int height;

  /**
   * Rows are allocated by height, so cells are indexed bits[y][x]; every cell starts at 0 (white).
   */
  public BitMatrix(int width, int height) {
    this.bits = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void fill(byte value) {
    for (byte[] row : bits) {
      Arrays.fill(row, value);
    }
  }

  /**
   * Prints a visual representation of the bitmatrix (0,1)-> (" 0", " 1"), any other value as "  ".
   *
   * @return String representation of the bitmatrix.
   */
  @Override
  public String toString() {
    // This is only a starting capacity, since each cell adds two characters and each row adds a
    // newline. A 3x2 matrix needs exactly 14; the builder grows for taller matrices.
    final int bufferSize = 2 * this.width * this.height + 2;
    StringBuilder buffer = new StringBuilder(bufferSize);

    for (int y = 0; y < this.height; y++) {
      byte[] currentRow = bits[y];

      for (int x = 0; x < this.width; x++) {
        switch (currentRow[x]) {
          case 0:
            buffer.append(" ").append("0");
            break;
          case 1:
            buffer.append(" ").append("1");
            break;
          default:
            buffer.append("  ");
            break;
        }
      }

      buffer.append('\n');
    }
    return buffer.toString();
  }

  /**
   * Gets the requested bit, where 1 means black.
   *
   * @param x The horizontal component (i.e. which column).
   * @param y The vertical component (i.e. which row).
   * @return value of given bit in matrix.
   */
  public byte get(int x, int y) {
    // Only the array's own bounds check applies: an out-of-range x or y throws
    // ArrayIndexOutOfBoundsException.
    return bits[y][x];
  }

  /**
   * Internal representation of the bit matrix, one byte per pixel.
   *
   * @return 2D byte array. Rows are major.
   */
  public byte[][] getBits() {
    // This returns the live array, so writes through it change this matrix.
    return bits;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Sets the given bit to the given value.
   *
   * @param x The horizontal component (i.e. which column).
   * @param y The vertical component (i.e. which row).
   * @param v The value to store.
   */
  public void set(int x, int y, int v) {
    // The cast keeps only the low 8 bits of v, and toString prints values other than 0 or 1 as
    // blanks.
    bits[y][x] = (byte) v;
  }

  /**
   * Sets the given bit to 1 if v is true, else to 0.
   *
   * @param x The horizontal component (i.e. which column).
   * @param y The vertical component (i.e. which row).
   * @param v Whether the bit is black.
   */
  public void setBit(int x, int y, boolean v) {
    bits[y][x] = (byte) (v ? 1 : 0);
  }
}
