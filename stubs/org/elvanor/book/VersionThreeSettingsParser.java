package org.elvanor.book;

/** Stand-in for Crashlytics' parser of version-3 settings JSON (crash reporting is not rebuilt); reads the same expiry. */
public class VersionThreeSettingsParser extends DefaultSettingsParser {
    public VersionThreeSettingsParser(int kind) {
        super(kind);
    }
}
