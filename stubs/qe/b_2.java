package qe;

/** Stand-in for kotlin-reflect's lookup-tracking mode (machine-made name): {@link #a} tracks nothing. */
public enum b_2 {
    a,
    b
}
