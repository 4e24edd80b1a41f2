/*
 * Keeps boolean switches keyed "article", "book" and so on, plus a token-synced flag, all as
 * companion properties bound to one shared FcmPrefs instance created under the name "Fcm". Each
 * switch is delegated to b_2 with that instance, a key and a boolean. The getters and setters on
 * FcmPrefs objects forward to these properties, so any FcmPrefs object reads the same shared
 * values. The companion initializes in declaration order: first the instance, then the delegates,
 * then the init block that carries over two older keys.
 */
package org.elvanor.more.fcm

import androidx.media3.exoplayer.b_2
import com.blankj.utilcode.util.a0_2
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class FcmPrefs(prefName: String) : a0_2(prefName) {


    /**
     * Writes the companion's tokenSynced, so the value is shared and not kept on this object.
     */
    fun setTokenSynced(synced: Boolean) {
        // False until the token has reached the server.
        tokenSynced = synced
    }

    // The settings as the topic refresh and the settings screen's dialog read and write them.
    fun setFcmAllowed(synced: Boolean) = setTokenSynced(synced)
    /**
     * All eight settings pass true as the last b_2 argument; only tokenSynced passes false.
     */
    fun isArticleEnabled() = articleSetting
    fun isBookEnabled() = bookSetting
    fun isHymnAllEnabled() = hymnSetting
    fun isSermonEnabled() = sermonSetting
    fun isVideoEnabled() = videoSetting
    fun isPlanNewEnabled() = planNewSetting
    fun isNewsEnabled() = newsSetting
    fun isNotificationEnabled() = notificationSetting
    /**
     * Forwards both reads and writes to the companion property, so isNotificationEnabled and
     * writes made through any object reach the same value.
     */
    var notificationSetting: Boolean
        get() = Companion.notificationSetting
        set(value) { Companion.notificationSetting = value }

    companion object {
        @JvmField
        val instance = FcmPrefs("Fcm")

        var articleSetting by b_2(instance, "article", true)
        var bookSetting by b_2(instance, "book", true)
        var hymnSetting by b_2(instance, "hymnAll", true)
        var sermonSetting by b_2(instance, "sermon", true)
        var videoSetting by b_2(instance, "video", true)
        var planNewSetting by b_2(instance, "planNew", true)
        var newsSetting by b_2(instance, "news", true)
        var notificationSetting by b_2(instance, "notification", true)
        var tokenSynced by b_2(instance, "tokenSynced", false)
        /**
         * Evaluated once, when the companion initializes, and never recomputed.
         */
        val firstRequest = instance.g(true)

        // property references handed to the settings when they are written
        private val settingProperties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "articleEnable", "getArticleEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "bookEnable", "getBookEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "hymnEnable", "getHymnEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "sermonEnable", "getSermonEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "videoEnable", "getVideoEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "planNewEnable", "getPlanNewEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "newsEnable", "getNewsEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "notificationEnable", "getNotificationEnable()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "isTokenSynced", "isTokenSynced()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(FcmPrefs::class.java, "firstRequest", "getFirstRequest()Z", 0))
        )

        init {
            // move values stored under the old keys to the current settings
            if (instance.a.contains("hymn")) {
                // For example, a stored "hymn" of false makes hymnSetting false; when a key is
                // absent, the current value stays untouched.
                hymnSetting = instance.a.getBoolean("hymn", true)
            }
            if (instance.a.contains("wordOfGod")) {
                bookSetting = instance.a.getBoolean("wordOfGod", true)
            }
            instance.d = true
            // The old keys are removed only after their values were copied. If the removal or j()
            // throws, b() runs on the instance and the error is rethrown, so the companion's
            // initialization fails and with it the first use of FcmPrefs.
            try {
                instance.k().remove("hymn")
                instance.k().remove("wordOfGod")
                instance.j()
            } catch (e: Throwable) {
                instance.b()
                throw e
            }
        }
    }
}
