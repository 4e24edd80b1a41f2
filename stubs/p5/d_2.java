package p5;

import java.io.IOException;

/** Stand-in for Glide's ExceptionPassthroughInputStream under its machine-made name: c the exception a read caught. */
public class d_2 {
    public IOException c;
}
