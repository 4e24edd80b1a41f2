package org.elvanor.audio.SongHelper

/**
 * What a time picker dialog reports to once a time is picked.
 */
interface PickerListener
