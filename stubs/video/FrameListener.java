package video;

/** Stand-in for media3's video renderer frame callbacks (package-private in the served media3): the first frame was rendered; the renderer is flushed. */
public interface FrameListener {
    void onRenderedFirstFrame();

    void flushRenderer();
}
