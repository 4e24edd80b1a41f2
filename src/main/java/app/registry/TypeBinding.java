package app.registry;

import com.bumptech.glide.load.Encoder;

/** A registration entry pairing a type with its {@link Encoder}. */
public final class TypeBinding {

    public final Class type;

    public final Encoder converter;

    /**
     * Both arguments are stored as given, with no null checks.
     */
    public TypeBinding(Class type, Encoder converter) {
        this.type = type;
        this.converter = converter;
    }
  }
