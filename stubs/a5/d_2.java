package a5;

import org.json.JSONObject;

/** Stand-in for Crashlytics' cached settings file (machine-made name; crash reporting is not rebuilt): d() reads it; no settings are ever cached. */
public class d_2 {
    public JSONObject d() {
        return null;
    }
}
