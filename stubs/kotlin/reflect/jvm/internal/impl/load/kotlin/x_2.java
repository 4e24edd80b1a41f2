package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** TypeMappingMode. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class x_2 {
    public final boolean a, b, c, d, e, g, j;
    public final x_2 f, h, i;

    public x_2(boolean a, boolean b, boolean c, boolean d, boolean e, x_2 f, boolean g, x_2 h, x_2 i, boolean j, int mask) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g; this.h = h; this.i = i; this.j = j;
    }
}
