package u9;

/** Stand-in for Crashlytics' Settings (machine-made name; crash reporting is not rebuilt). */
public class a_2 {
}
