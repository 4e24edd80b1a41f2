package a5;

import java.io.File;

/** Stand-in for Crashlytics' FileStore (machine-made name; crash reporting is not rebuilt): d the folder of common files. */
public class b_2 {
    public final File root;

    public b_2(File root) {
        this.root = root;
    }

    public File d() {
        return root;
    }
}
