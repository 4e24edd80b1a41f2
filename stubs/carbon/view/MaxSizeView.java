package carbon.view;

/** Carbon (replacement): a view with a maximum width and height. */
public interface MaxSizeView {
    int getMaxWidth();

    int getMaxHeight();

    void setMaxWidth(int width);

    void setMaxHeight(int height);

    @Deprecated
    default int getMaximumWidth() {
        return getMaxWidth();
    }

    @Deprecated
    default int getMaximumHeight() {
        return getMaxHeight();
    }

    @Deprecated
    default void setMaximumWidth(int width) {
        setMaxWidth(width);
    }

    @Deprecated
    default void setMaximumHeight(int height) {
        setMaxHeight(height);
    }
}
