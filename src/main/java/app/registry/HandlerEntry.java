package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

/** A registration entry for a resource encoder. */
public final class HandlerEntry {

    public final Class type;

    public final ResourceEncoder handler;

    /**
     * CueTimeline.findHandler matches with isAssignableFrom, so subtypes of type also select this
     * entry.
     */
    public HandlerEntry(Class type, ResourceEncoder handler) {
        this.type = type;
        this.handler = handler;
    }
  }
