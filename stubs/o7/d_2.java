package o7;

/** Stand-in for the analytics transport library's creation-context source (machine-made name). */
public class d_2 {
}
