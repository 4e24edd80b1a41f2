// Stand-in for core's private ContentInfoCompat.Compat interface: the content info behind a
// ContentInfoCompat, of which the app's wrapper reads the flags.
package androidx.core.view;

public interface ContentInfoCompatImpl {
    int getFlags();
}
