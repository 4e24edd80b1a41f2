/*
 * Contract for registering a ValueEncoder against a Class, returning an EncoderRegistry.
 */
package app.encoding;

import app.codec.ValueEncoder;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, ValueEncoder encoder);
}
