package km;

/** Stand-in for a library's histogram recorder contract (machine-made name): R sets the value source, T records a bucket. */
public interface h0_2 {
    void R(o0_2 source);

    void T(int bucket);
}
