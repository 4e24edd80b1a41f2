package app.events

import com.facebook.appevents.OperationalDataEnum

/**
 * The operational parameters of an app event, kept apart from its custom parameters: per kind,
 * each key with its value.
 */
class OperationalParams {
    @JvmField
    val a: MutableMap<OperationalDataEnum, MutableMap<String, Any>> = HashMap()

    /** Sets [key] to [value] under [type]; a null value is not stored. */
    fun a(type: OperationalDataEnum, key: String, value: Any?) {
        if (value == null) return
        a.getOrPut(type) { HashMap() }[key] = value
    }

    companion object {
        /**
         * Per kind, the keys that are operational only (first) and those that are also sent as
         * custom parameters (second). Every other key is custom only.
         */
        @JvmField
        val b: Map<OperationalDataEnum, Pair<Set<String>, Set<String>>> = mapOf(
            OperationalDataEnum.IAPParameters to Pair(
                setOf(
                    "is_implicit_purchase_logging_enabled",
                    "is_autolog_app_events_enabled",
                    "android_dynamic_ads_content_id",
                ),
                setOf("fb_iap_product_id", "fb_content_id"),
            )
        )
    }
}
