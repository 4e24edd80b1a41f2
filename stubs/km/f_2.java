package km;

/** Stand-in for a library's 2048-bucket histogram (machine-made name): b the used-bucket bits, a the buckets (b count, a sum). */
public class f_2 {
    public static class Bucket {
        public int b;
        public double a;
    }

    public final long[] b = new long[32];
    public final Bucket[] a = new Bucket[2048];

    public f_2() {
        for (int i = 0; i < a.length; i++) {
            a[i] = new Bucket();
        }
    }
}
