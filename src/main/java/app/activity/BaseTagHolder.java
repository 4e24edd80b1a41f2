package app.activity;

/**
 * What the FLV tag readers (audio, video, script data) share: the output their tags are read
 * into.
 */
public abstract class BaseTagHolder {
    public final Object output;

    protected BaseTagHolder(Object output) {
        this.output = output;
    }
}
