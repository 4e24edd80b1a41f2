/*
 * Circular array whose power-of-two capacity lets head and tail wrap with a bit mask. Each method
 * casts elements to the array type it works on: int[] in add, ByteBlock[] in first and
 * expandBlocks, and long[] in poll.
 */
package codec;

import java.util.NoSuchElementException;

public final class RingBuffer {
  public int head;
  public int tail;
  public int mask;
  public Object elements;

  public RingBuffer() {
    int initialCapacity = 8;
    // 8 is already a power of two, so this rounding does not run; for 6 it would give
    // highestOneBit(5) = 4, shifted to 8.
    if (Integer.bitCount(initialCapacity) != 1) {
      initialCapacity = Integer.highestOneBit(initialCapacity - 1) << 1;
    }
    // With capacity 8 the mask is 7, so advancing from index 7 gives 8 & 7 = 0.
    mask = initialCapacity - 1;
    elements = new int[initialCapacity];
  }

  // leaves all fields unset
  public RingBuffer(int unused) {
  }

  public void add(int _deathWord) {
    final int[] a = (int[]) elements;
    a[tail] = _deathWord;
    // Tail meeting head after a write means the array is full, so capacity doubles before add
    // returns.
    if ((tail = (tail + 1) & mask) == head) {
      // doubleCapacity
      int p = head;
      int n = a.length;
      int r = n - p; // number of elements to the right of p
      int newCapacity = n << 1;
      // n << 1 turns negative once n reaches 2^30, which is caught here.
      if (newCapacity < 0)
        throw new RuntimeException("Max array capacity exceeded");
      int[] b = new int[newCapacity];
      // Copies head to the end first, then index 0 up to head, restoring order; for n = 8 and head
      // = 3, a[3..7] goes to b[0..4] and a[0..2] to b[5..7], leaving tail at 8.
      System.arraycopy(a, p, b, 0, r);
      System.arraycopy((int[]) elements, 0, b, r, head);
      elements = b;
      head = 0;
      tail = n;
      mask = newCapacity - 1;
    }
  }

  // buffer must not be empty
  public ByteBlock first() {
    return ((ByteBlock[]) elements)[head];
  }

  /**
   * Builds tail * compressionSize rows, each taken from block i / compressionSize and stored in
   * reverse: with tail 2 and compressionSize 2, rows 3 and 2 come from block 0 and rows 1 and 0
   * from block 1.
   */
  public byte[][] expandBlocks(int preBatchSize, int compressionSize) {
    final int idx = tail;
    byte[][] arr = new byte[idx * compressionSize][mask * preBatchSize];
    for (int i = 0; i < idx * compressionSize; i++) {
      final int toInx = (idx * compressionSize) - i - 1;
      final byte[] block = ((ByteBlock[]) elements)[i / compressionSize].data;
      // repeat every byte preBatchSize times
      final byte[] expanded = new byte[block.length * preBatchSize];
      for (int j = 0; j < expanded.length; j++) {
        // With preBatchSize 3, j = 4 reads block[1], so [x, y] becomes [x, x, x, y, y, y].
        expanded[j] = block[j / preBatchSize];
      }
      arr[toInx] = expanded;
    }
    return arr;
  }

  // tail counts the remaining elements here
  public long poll() {
    int h = head;
    int t = tail;
    // An empty buffer throws NoSuchElementException instead of returning a value.
    if (t == 0) throw new NoSuchElementException();
    final long result = ((long[]) elements)[h];
    head = (h + 1) & mask;
    tail = t - 1;
    return result;
  }

}
