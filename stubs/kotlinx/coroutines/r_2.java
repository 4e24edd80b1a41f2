package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/** kotlinx.coroutines' async and launch as the app calls them under a machine-made name (default arguments by mask). */
public final class r_2 {
    private r_2() {
    }

    /** The state of a coroutine that still waits for its children. */
    public static final Object d = new Object();

    /** The value a completed state stands for (a failure has none). */
    public static Object p(Object state) {
        return state instanceof k_2 ? null : state;
    }

    public static <T> Deferred<T> c(CoroutineScope scope, CoroutineContext context,
                                     Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, int defaults) {
        return BuildersKt.async(scope, context == null || (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    public static Job k(CoroutineScope scope, CoroutineContext context,
                        Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ?> block, int defaults) {
        return BuildersKt.launch(scope, context == null || (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }
}
