package kotlin.reflect.jvm.internal.impl.types;

/** TypeProjectionImpl. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public class t0_2 extends s0_2 {
    public final v_2 type;
    public final Variance variance;

    public t0_2(v_2 type, Variance variance) {
        this.type = type;
        this.variance = variance;
    }
}
