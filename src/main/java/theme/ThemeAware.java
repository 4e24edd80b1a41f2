package theme;

/**
 * A view that redraws its theme-dependent parts when the app's theme changes; views with none
 * keep the default, which does nothing.
 */
public interface ThemeAware {
    default void onThemeChanged() {
    }
}
