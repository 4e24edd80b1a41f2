package app.registry;

import app.codec.Handler;

/** A registration entry for Handler. */
public final class HandlerEntry {

    public final Class type;

    public final Handler handler;

    /**
     * CueTimeline.findHandler matches with isAssignableFrom, so subtypes of type also select this
     * entry.
     */
    public HandlerEntry(Class type, Handler handler) {
        this.type = type;
        this.handler = handler;
    }
  }
