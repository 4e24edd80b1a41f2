package app.registry;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** A registration entry for an input type, an output type and their ResourceTranscoder. */
public final class ConverterEntry {

    public final Class inputType;

    public final Class outputType;

    public final ResourceTranscoder converter;

    /**
     * Nothing is checked; nulls are kept, and the final fields fix the references after
     * construction.
     */
    public ConverterEntry(Class inputType, Class outputType, ResourceTranscoder converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }
  }
