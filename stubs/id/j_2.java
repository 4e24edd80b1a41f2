package id;

/** Stand-in for a markup library's handler registry (machine-made name): b0 the handler of a key. */
public interface j_2 {
    l_2 b0(Object key);
}
