/*
 * Pairs a byte array with a count of how many of its bytes are in use.
 */
package codec;

public final class ByteBlock {
  public final byte[] data;
  public int length;

  public ByteBlock(int length) {
    this.data = new byte[length];
    this.length = 0;
  }

  /**
   * Keeps the given array itself without copying, and takes length as given without checking it
   * against data.length.
   */
  public ByteBlock(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }

}
