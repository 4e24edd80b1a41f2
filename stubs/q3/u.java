// Stand-in for a library interface (decompiled name q3.u) that org.elvanor.plan.PlanViewUtils
// implements: the slide distance of a child within its parent.
package q3;

import android.view.View;
import android.view.ViewGroup;

public interface u {
    float c(ViewGroup parent, View child);
}
