// Stand-in for kotlinx.coroutines' internal CompletedExceptionally (decompiled name k_2): the
// failure a coroutine completed with (a) and whether it was handled (b).
package kotlinx.coroutines;

public class k_2 {
    public final Throwable a;
    public final boolean b;

    public k_2(Throwable a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
