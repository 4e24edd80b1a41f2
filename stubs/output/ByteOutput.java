package output;

/** Lucene internal (DataOutput, machine-made name): writes one byte (b) or a run of bytes (q). */
public abstract class ByteOutput {
    public abstract void b(byte b);

    public abstract void q(int offset, byte[] bytes, int length);
}
