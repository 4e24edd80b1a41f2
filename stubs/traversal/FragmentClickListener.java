package traversal;

/** Stand-in for jsoup's NodeVisitor under the name the app's merged class implements: head on entering a node, tail on leaving it. */
public interface FragmentClickListener {
    void head(org.jsoup.nodes.Node node, int depth);

    void tail(org.jsoup.nodes.Node node, int depth);
}
