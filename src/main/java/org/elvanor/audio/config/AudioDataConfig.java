package org.elvanor.audio.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import app.config.AppPrefs;

/**
 * The audio settings kept in the app's default preferences ("spUtils", the file that
 * SPUtils.getInstance("") writes): the audio server address, the image folders by language, the
 * listening quality and the cache and sort switches.
 */
public class AudioDataConfig {
    /** Set from the start: the players read it before any settings screen has made one. */
    public static AudioDataConfig instance = new AudioDataConfig();

    public static AudioDataConfig getInstance() {
        if (instance == null) {
            instance = new AudioDataConfig();
        }
        return instance;
    }

    /** Holds the raw preferences, for callers that read or edit them directly. */
    public static final class Preferences {
        private final SharedPreferences sharedPreferences =
                Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);

        public SharedPreferences getSharedPreferences() {
            return sharedPreferences;
        }
    }

    private Preferences preferences;

    public Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences();
        }
        return preferences;
    }

    public Preferences preferences() {
        return getPreferences();
    }

    public SPUtils prefs() {
        return SPUtils.getInstance("");
    }

    /** The audio server address that a refresh stores under AudioBaseUrl. */
    public String getAudioBaseUrl() {
        return AppPrefs.INSTANCE.getAudioBaseUrl();
    }

    public String getBaseUrl() {
        return getAudioBaseUrl();
    }

    public String baseUrl() {
        return getAudioBaseUrl();
    }

    /** Cached streams are keyed by their full address, which starts with the server address. */
    public String getCachePrefix() {
        return getAudioBaseUrl();
    }

    /** 1 plays in HD, 0 in the fluent quality. */
    public int getAuditionSoundQuality() {
        return getPreferences().getSharedPreferences().getInt("audition_sound_quality", 0);
    }

    /** The quality that streams and the caches made from them use: 1 is the high one. */
    public int downloadQuality() {
        return getAuditionSoundQuality();
    }

    public boolean getIsCacheDownload() {
        return getPreferences().getSharedPreferences().getBoolean("isCacheDownload", false);
    }

    public String getImageSongUrl(String lang) {
        return getPreferences().getSharedPreferences().getString("imageSong" + lang, "");
    }

    public String getImageReadingUrl(String lang) {
        return getPreferences().getSharedPreferences().getString("imageReading" + lang, "");
    }

    public String getImageDailyGodWordUrl(String lang) {
        return getPreferences().getSharedPreferences().getString("imageDailyGodWord" + lang, "");
    }

    /** Playlists sorted oldest first; kept under isPlaylistSortByAsc. */
    public boolean isPlaylistSortByAsc() {
        return getPreferences().getSharedPreferences().getBoolean("isPlaylistSortByAsc", false);
    }

    public void setPlaylistSortByAsc(boolean sortByAsc) {
        getPreferences().getSharedPreferences().edit().putBoolean("isPlaylistSortByAsc", sortByAsc).apply();
    }

    public static void setListShuffle(boolean listShuffle) {
        AppPrefs.INSTANCE.setListShuffle(listShuffle);
    }

    public static void setCacheDownload(boolean cacheDownload) {
        AppPrefs.INSTANCE.setCacheDownload(cacheDownload);
    }

    public static void setDownloadManagerEnabled(boolean enabled) {
        AppPrefs.INSTANCE.setDownloadManagerEnabled(enabled);
    }
}
