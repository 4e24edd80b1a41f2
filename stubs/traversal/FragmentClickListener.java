package traversal;

import org.jsoup.nodes.f_2;

/** Stand-in for jsoup's NodeVisitor under the name the app's merged class implements: head on entering a node, tail on leaving it. */
public interface FragmentClickListener {
    void head(f_2 node, int depth);

    void tail(f_2 node, int depth);
}
