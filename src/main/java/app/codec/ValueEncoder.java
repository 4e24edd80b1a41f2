package app.codec;

/** Writes one value of type T to the encoder's output; registered per type with EncoderRegistry. */
public interface ValueEncoder<T> {
    void encode(T value, Object context) throws java.io.IOException;
}
