package i1;

/** Stand-in for media3's HandlerWrapper under its machine-made name: c posts a runnable. */
public interface q_2 {
    boolean c(Runnable runnable);
}
