package drm;

/**
 * Stand-in for media3's private DefaultDrmSessionManager.PreacquiredSessionReference (a DRM session
 * taken ahead of playback), as the app's merged runnable names it; DRM is not rebuilt.
 */
public abstract class DrmSessionHolder {
    public Manager sessionManager;
    public Object eventDispatcher;
    public Object session;
    public boolean released;

    /** The session manager: a its prepare count and session factory, g its playback looper. */
    public abstract static class Manager {
        public int a;
        public android.os.Looper g;

        public abstract Object a(android.os.Looper looper, Object eventDispatcher, androidx.media3.common.Format format, boolean shouldReleasePreacquired);
    }
}
