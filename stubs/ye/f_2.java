package ye;

/** Stand-in for kotlin-reflect's JvmMetadataVersion holder (machine-made name): g the version metadata is read with. */
public final class f_2 {
    public static final int[] g = {1, 9, 0};

    private f_2() {
    }
}
