package o7;

import android.content.Context;

/** Stand-in for the analytics transport library's creation-context factory (machine-made name). */
public class f_2 {
    public final Context context;
    public final d_2 source;

    public f_2(Context context, d_2 source) {
        this.context = context;
        this.source = source;
    }
}
