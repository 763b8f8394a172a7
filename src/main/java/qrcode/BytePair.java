/*
 * Holds two byte arrays by reference; neither the constructor nor the getters copy them.
 */
package qrcode;

/** Holds a pair of byte arrays. */
final class BytePair {

  private final byte[] first;
  private final byte[] second;

  BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  public byte[] getFirst() {
    return first;
  }

  public byte[] getSecond() {
    return second;
  }
}
