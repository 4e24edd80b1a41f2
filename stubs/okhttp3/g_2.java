// A disk cache directory for OkHttp, as the app names it; callers give no size, so f0_2 makes
// an okhttp3.Cache of 10 MiB there.
package okhttp3;

import java.io.File;

public final class g_2 {
    final File directory;
    final long maxSize = 10L * 1024 * 1024;

    public g_2(File directory) {
        this.directory = directory;
    }
}
