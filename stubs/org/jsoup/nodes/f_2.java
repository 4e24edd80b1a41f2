package org.jsoup.nodes;

import java.util.ArrayList;
import java.util.List;

/** jsoup's Node under the machine-made name the app's merged text visitor takes (a stand-in, not the served Node): a is the parent, u() the next sibling. */
public abstract class f_2 {
    public f_2 a;
    public final List<f_2> children = new ArrayList<>();

    public f_2 u() {
        if (a == null) {
            return null;
        }
        int index = a.children.indexOf(this);
        return index + 1 < a.children.size() ? a.children.get(index + 1) : null;
    }
}
