package androidx.recyclerview.widget;

/** A library type under its machine-made name, named only in an abstract signature of app.events.InstrumentUtils; not rebuilt. */
public abstract class i_2 {
}
