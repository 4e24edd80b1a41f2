package org.elvanor.more.fcm

import androidx.media3.exoplayer.b_2
import com.blankj.utilcode.util.a0_2
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * All settings are stored under the preference name given here, "Fcm" for instance.
 */
class FcmPrefs(prefName: String) : a0_2(prefName) {


    fun setTokenSynced(synced: Boolean) {
        // Index 8 is the isTokenSynced reference, so the array order must match.
        tokenSynced.setValue(this, settingProperties[8], synced)
    }

    companion object {
        val instance = FcmPrefs("Fcm")

        /**
         * These key strings equal the payload type values. Each setting defaults to true.
         */
        val articleSetting = b_2(instance, "article", true)
        val bookSetting = b_2(instance, "book", true)
        val hymnSetting = b_2(instance, "hymnAll", true)
        val sermonSetting = b_2(instance, "sermon", true)
        val videoSetting = b_2(instance, "video", true)
        val planNewSetting = b_2(instance, "planNew", true)
        val newsSetting = b_2(instance, "news", true)
        val notificationSetting = b_2(instance, "notification", true)
        /**
         * The default is false, so a fresh install counts as not synced.
         */
        val tokenSynced = b_2(instance, "tokenSynced", false)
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

        /**
         * Companion members initialize in text order. This block must stay after
         * settingProperties, or the array is still null here.
         */
        init {
            // move values stored under the old keys to the current settings
            if (instance.a.contains("hymn")) {
                // The value under the old "hymn" key moves to "hymnAll", and "wordOfGod" moves to
                // "book".
                hymnSetting.setValue(instance, settingProperties[2], instance.a.getBoolean("hymn", true))
            }
            if (instance.a.contains("wordOfGod")) {
                bookSetting.setValue(instance, settingProperties[1], instance.a.getBoolean("wordOfGod", true))
            }
            // The old keys are removed in one batch, so this migration copies only once. If
            // removal throws, instance.b() runs before the error propagates.
            instance.d = true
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
