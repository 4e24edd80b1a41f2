package com.facebook.appevents.cloudbridge

/** Maps a user or app data field to the section it belongs to.
 *
 * @property section Section the field belongs to
 * @property field User or app data field
 */
internal data class SectionFieldMapping(
    val section: ConversionsAPISection,
    val field: ConversionsAPIUserAndAppDataField?
)
