package org.apache.lucene.index;

/** A library type under its machine-made name, named only in an abstract signature of app.events.InstrumentUtils; not rebuilt. */
public abstract class r1_2 {
}
