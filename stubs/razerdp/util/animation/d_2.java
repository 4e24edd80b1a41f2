package razerdp.util.animation;

/** The popup library's scale step under its decompiled name. */
public class d_2 extends ScaleConfig {
}
