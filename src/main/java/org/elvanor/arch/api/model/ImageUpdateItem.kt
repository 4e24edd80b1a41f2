/*
 * Wraps one picture name, which is null when absent, with value equality.
 */
package org.elvanor.arch.api.model

data class ImageUpdateItem(val picName:String?=null)
