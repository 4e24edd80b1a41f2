// Stand-in for the media container's NAL unit constants under the machine-made name the FLV video
// tag reader uses: a is the 4-byte NAL start code.
package container;

public final class DefaultCharset {
    public static final byte[] a = {0, 0, 0, 1};

    private DefaultCharset() {
    }
}
