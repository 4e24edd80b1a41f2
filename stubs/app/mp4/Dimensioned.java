package app.mp4;

/** Stand-in for media3's package-private AtomParsers.SampleSizeBox as the app's merged box implements it: width, height and the next size. */
public interface Dimensioned {
    int getWidth();

    int getHeight();

    int getSize();
}
