package video;

/** media3's posted first-frame event: tells the dispatcher's listener that the first frame reached the output at the given time. */
public final class FirstFrameTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Object output;
    private final long renderTimeMs;

    public FirstFrameTask(EventDispatcher dispatcher, Object output, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        dispatcher.listener.onRenderedFirstFrame(output, renderTimeMs);
    }
}
