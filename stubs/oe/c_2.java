package oe;

/** Stand-in for kotlin-reflect's ReflectKotlinClass (machine-made name): a the Java class it reads. */
public class c_2 {
    public final Class<?> a;

    public c_2(Class<?> klass) {
        this.a = klass;
    }
}
