package e2;

/** Stand-in for Crashlytics' current time provider (machine-made name): a() the time in ms. */
public interface k_2 {
    long a();
}
