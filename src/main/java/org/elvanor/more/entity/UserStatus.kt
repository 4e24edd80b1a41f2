/*
 * Holds a single integer status and adds nothing beyond the data class defaults.
 */
package org.elvanor.more.entity

data class UserStatus(
    val status : Int //"status": 0

)
