// Stand-in for the text-direction value that the static layout helpers take (decompiled name
// l0.i_2): it carries the platform's heuristic.
package l0;

import android.text.TextDirectionHeuristic;

public class i_2 {
    public final TextDirectionHeuristic heuristic;

    public i_2(TextDirectionHeuristic heuristic) {
        this.heuristic = heuristic;
    }
}
