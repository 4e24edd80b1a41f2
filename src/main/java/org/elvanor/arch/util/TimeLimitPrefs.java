package org.elvanor.arch.util;

public abstract class TimeLimitPrefs {

    /**
     * Single shared holder, created when this class first loads.
     */
    public static final kotlin.Lazy timeLimitSp = kotlin.LazyKt.lazy(() -> com.blankj.utilcode.util.SPUtils.getInstance("TimeLimit"));

    /** The same holder under the name the language switch reads it by. */
    public static final kotlin.Lazy prefs = timeLimitSp;

}
