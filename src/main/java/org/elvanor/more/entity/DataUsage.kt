/*
 * Holds one mobile data amount with a date string and a timestamp.
 */
package org.elvanor.more.entity

data class DataUsage(
    var date: String,
    var mobileData: Long,
    var timestamp: Long
)
