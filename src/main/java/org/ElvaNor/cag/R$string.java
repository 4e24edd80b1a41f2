package org.elvanor.cag;

/**
 * String resource ids. Values must match the packaged resource table, and the private constructor
 * prevents instances.
 */
public final class R$string {
    public static int com_crashlytics_android_build_id = 2131951861;

    public static int default_web_client_id = 2131951928;

    public static int firebase_database_url = 2131952015;

    public static int gcm_defaultSenderId = 2131952017;

    public static int google_api_key = 2131952018;

    public static int google_app_id = 2131952019;

    public static int google_crash_reporting_api_key = 2131952020;

    public static int google_storage_bucket = 2131952021;

    public static int project_id = 2131952180;

    private R$string() {
    }
}
