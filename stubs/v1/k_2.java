package v1;

/** Stand-in for media3's MediaLoadData under its machine-made name. */
public class k_2 {
}
