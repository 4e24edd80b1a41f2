package kotlinx.coroutines;

/** kotlinx.coroutines' Dispatchers.Default and Dispatchers.IO as the app reads them under a machine-made name. */
public final class z_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private z_2() {
    }
}
