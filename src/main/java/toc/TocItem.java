package toc;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a book's table of contents: its nesting level, its child entries and whether it
 * is shown expanded.
 */
public abstract class TocItem implements Cloneable {
    private int level;
    private int position;
    private boolean expanded;
    private List<TocItem> children;

    public TocItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<TocItem> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public void addChildren(List<? extends TocItem> items) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.addAll(items);
    }

    /**
     * A copy of this entry and of all its descendants, every one of them collapsed.
     */
    public TocItem collapsedCopy() {
        TocItem copy;
        try {
            copy = (TocItem) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.expanded = false;
        if (children != null) {
            List<TocItem> copies = new ArrayList<>(children.size());
            for (TocItem child : children) {
                copies.add(child.collapsedCopy());
            }
            copy.children = copies;
        }
        return copy;
    }
}
