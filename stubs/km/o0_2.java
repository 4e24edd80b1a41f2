package km;

/** Stand-in for a library's sampled value source (machine-made name): g the current value. */
public interface o0_2 {
    double g();
}
