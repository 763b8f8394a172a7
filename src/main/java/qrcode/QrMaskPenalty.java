/*
 * Scores a module matrix with QR mask penalty rules. penaltyScore sums only the run rule over both
 * scan directions. Block, finder-pattern and balance scores are separate methods, and shouldInvert
 * tells which modules a given mask pattern flips.
 */
package qrcode;

/**
 * Penalty rules used to choose the mask pattern of a qr code.
 */
final class QrMaskPenalty {

  static int penaltyScore(BitMatrix matrix) {
    return penaltyRuns(matrix, true) + penaltyRuns(matrix, false);
  }

  /**
   * With vertical true this walks each row, reading bits[i][j]; with false it walks each column.
   * Each run of five or more equal cells adds 3 plus its length beyond five, so a run of 7 adds 5
   * and a run of 4 adds nothing.
   */
  private static int penaltyRuns(BitMatrix matrix, boolean vertical) {
    int numOuter = vertical ? matrix.getHeight() : matrix.getWidth();
    int numInner = vertical ? matrix.getWidth() : matrix.getHeight();
    byte[][] bits = matrix.getBits();
    int penalty = 0;

    for (int i = 0; i < numOuter; i++) {
      // -1 differs from 0 and 1, so the first 0 or 1 cell starts a new run.
      byte bit = -1;
      int runLength = 0;

      for (int j = 0; j < numInner; j++) {
        byte value = vertical ? bits[i][j] : bits[j][i];
        if (value == bit) {
          runLength++;
        } else {
          if (runLength >= 5) {
            penalty += 3 + (runLength - 5);
          }

          // New run starts here
          runLength = 1;
          bit = value;
        }
      }

      // A run that reaches the end of the line is scored here, since no change of value closes it.
      if (runLength >= 5) {
        penalty += 3 + (runLength - 5);
      }
    }

    return penalty;
  }

  /**
   * Overlapping 2x2 squares of one color each count, so a 3x3 area of one color has four blocks
   * and scores 12.
   */
  static int penaltyBlocks(BitMatrix matrix) {
    byte[][] bits = matrix.getBits();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int blocks = 0;

    for (int y = 0; y < height - 1; y++) {
      byte[] row = bits[y];
      for (int x = 0; x < width - 1; x++) {
        byte value = row[x];

        if (value == row[x + 1]
            && value == bits[y + 1][x]
            && value == bits[y + 1][x + 1]) {
          blocks++;
        }
      }
    }

    return 3 * blocks;
  }

  /**
   * Matches 1011101 along rows and columns with four light cells on either side. The clear checks
   * clip their range to the matrix, so cells beyond an edge count as light. Each match adds 40.
   */
  static int penaltyFinderPatterns(BitMatrix matrix) {
    byte[][] r = matrix.getBits();
    int w = matrix.getWidth();
    int h = matrix.getHeight();
    int finderPatterns = 0;

    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        byte[] row = r[y];

        // 1011101 with four light modules before or after it
        if (x + 6 < w
            && row[x] == 1
            && row[x + 1] == 0
            && row[x + 2] == 1
            && row[x + 3] == 1
            && row[x + 4] == 1
            && row[x + 5] == 0
            && row[x + 6] == 1
            && (
            isClearRow(row, x - 4, x)
                || isClearRow(row, x + 7, x + 11)
        )
        ) {
          finderPatterns++;
        }

        // 1011101 with four light modules before or after it
        if (y + 6 < h
            && r[y][x] == 1
            && r[y + 1][x] == 0
            && r[y + 2][x] == 1
            && r[y + 3][x] == 1
            && r[y + 4][x] == 1
            && r[y + 5][x] == 0
            && r[y + 6][x] == 1
            && (
            isClearColumn(r, x, y - 4, y)
                || isClearColumn(r, x, y + 7, y + 11)
        )
        ) {
          finderPatterns++;
        }
      }
    }

    return finderPatterns * 40;
  }

  static int penaltyBalance(BitMatrix matrix) {
    byte[][] r = matrix.getBits();
    int w = matrix.getWidth();
    int h = matrix.getHeight();
    int darkModules = 0;

    for (int y = 0; y < h; y++) {
      byte[] row = r[y];
      for (int x = 0; x < w; x++) {
        if (row[x] == 1) {
          darkModules++;
        }
      }
    }

    int total = matrix.getHeight() * matrix.getWidth();
    // Integer steps: a 21x21 matrix with 250 dark cells gives |500-441|*10/441 = 1, times 10 = 10,
    // while 220 dark cells give 10/441 = 0. An empty matrix divides by zero.
    return Math.abs(darkModules * 2 - total) * 10 / total * 10;
  }

  /**
   * Returns true when the pattern's formula is 0 at (i, j). For pattern 0 at i=1, j=1, (2 & 1) is
   * 0, so that module is inverted. Patterns outside 0 to 7 throw.
   */
  static boolean shouldInvert(int maskPattern, int j, int i) {
    int cond;
    switch (maskPattern) {
      case 0 -> cond = ((i + j) & 1);
      case 1 -> cond = i & 1;
      case 2 -> cond = j % 3;
      case 3 -> cond = (i + j) % 3;
      case 4 -> cond = ((i / 2) + (j / 3)) & 1;
      case 5 -> cond = ((i * j) & 1) + ((i * j) % 3);
      case 6 -> cond = (i * j % 3 + ((i * j) & 1)) & 1;
      case 7 -> cond = ((((i + j) & 1) + (i * j % 3)) & 1);
      default ->
          throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }

    return cond == 0;
  }

  /**
   * Checks the half-open range [x0, x1) after clamping. For x=2, x - 4 becomes 0, so only cells 0
   * and 1 are checked.
   */
  private static boolean isClearRow(byte[] row, int x0, int x1) {
    x0 = Math.max(x0, 0);
    x1 = Math.min(x1, row.length);

    for (int i = x0; i < x1; i++) {
      if (row[i] == 1) {
        return false;
      }
    }

    return true;
  }

  private static boolean isClearColumn(byte[][] matrix, int col, int y0, int y1) {
    y0 = Math.max(y0, 0);
    y1 = Math.min(y1, matrix.length);

    for (int y = y0; y < y1; y++) {
      if (matrix[y][col] == 1) {
        return false;
      }
    }

    return true;
  }
}
