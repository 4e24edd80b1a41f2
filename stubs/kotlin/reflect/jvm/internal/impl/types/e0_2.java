package kotlin.reflect.jvm.internal.impl.types;

/** StarProjectionImpl. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public class e0_2 extends s0_2 {
    public final Object typeParameter;

    public e0_2(Object typeParameter) {
        this.typeParameter = typeParameter;
    }
}
