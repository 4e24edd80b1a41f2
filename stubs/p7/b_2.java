package p7;

/** Stand-in for the analytics transport library's Provider (machine-made name): get gives the value. */
public interface b_2 {
    Object get();
}
