package androidx.media3.exoplayer;

/** Stand-in for media3's MediaSourceList (package-private in the served media3; machine-made names): i its event listener (the analytics collector), j the handler its events are posted on. */
public class z0_2 {
    public Object i;
    public androidx.media3.common.util.HandlerWrapper j;
}
