package app.registry;

import app.codec.ConverterFunction;

/** A registration entry for an input type, an output type and their ConverterFunction. */
public final class ConverterEntry {

    public final Class inputType;

    public final Class outputType;

    public final ConverterFunction converter;

    /**
     * Nothing is checked; nulls are kept, and the final fields fix the references after
     * construction.
     */
    public ConverterEntry(Class inputType, Class outputType, ConverterFunction converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }
  }
