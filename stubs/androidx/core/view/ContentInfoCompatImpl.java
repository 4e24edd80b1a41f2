// Stand-in for core's private ContentInfoCompat.Compat interface: the content info behind a
// ContentInfoCompat, of which the app's wrapper reads the flags, the source (c), the clip (d) and the
// platform ContentInfo itself (j).
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoCompatImpl {
    int getFlags();

    int c();

    ClipData d();

    ContentInfo j();
}
