package com.facebook.appevents.cloudbridge

/** Maps a custom event field to the section it belongs to.
 *
 * @property section Section the field belongs to
 * @property field Custom event field
 */
internal data class SectionCustomEventFieldMapping(
    val section: ConversionsAPISection?,
    val field: ConversionsAPICustomEventField
)
