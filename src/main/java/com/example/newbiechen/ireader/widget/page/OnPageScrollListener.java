package com.example.newbiechen.ireader.widget.page;

/** Told when the reader's page moves: released after a turn or a fling, or scrolled while drawn. */
public interface OnPageScrollListener {
    /** A page turn or scroll has come to rest. */
    void onPageRelease();

    /** The page was redrawn at a new scroll position. */
    default void onPageScrolled() {
    }
}
