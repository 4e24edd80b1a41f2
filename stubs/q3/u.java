// Stand-in for a library base class (decompiled name q3.u) that org.elvanor.plan.PlanViewUtils
// extends: the slide distance of a child within its parent, which subclasses give.
package q3;

import android.view.View;
import android.view.ViewGroup;

public abstract class u {
    public float c(ViewGroup parent, View child) {
        return 0f;
    }
}
