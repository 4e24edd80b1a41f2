/*
 * Each call returns the editor obtained by calling edit() on the owner's field a.
 */
package com.blankj.utilcode.util

import android.content.SharedPreferences

internal class `Preferences$editor$2`(private val owner: a0_2) : () -> SharedPreferences.Editor {
    override fun invoke(): SharedPreferences.Editor = owner.a.edit()
}
