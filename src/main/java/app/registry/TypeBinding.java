package app.registry;

import app.codec.Converter;

/** A registration entry pairing a type with its {@link Converter}. */
public final class TypeBinding {

    public final Class type;

    public final Converter converter;

    /**
     * Both arguments are stored as given, with no null checks.
     */
    public TypeBinding(Class type, Converter converter) {
        this.type = type;
        this.converter = converter;
    }
  }
