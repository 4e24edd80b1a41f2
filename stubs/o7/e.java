package o7;

/** Stand-in for the analytics transport library's clock provider (machine-made name). */
public interface e {
    Object get();
}
