package e2;

/** Stand-in for media3's ExtractorOutput under its machine-made name. */
public interface l_2 {
}
