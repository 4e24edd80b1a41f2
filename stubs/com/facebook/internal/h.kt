// Facebook's callback manager as the app's login code uses it (the served CallbackManagerImpl
// keeps its maps private): a holds this manager's callbacks by request code, c the callbacks
// registered for every manager; an activity result goes to the one of its request code.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class h : CallbackManager {
    @JvmField
    val a: MutableMap<Int, CallbackManagerImpl.Callback> = HashMap()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = a[requestCode] ?: synchronized(c) { c[requestCode] } ?: return false
        return callback.onActivityResult(resultCode, data)
    }

    companion object {
        @JvmField
        val c: MutableMap<Int, CallbackManagerImpl.Callback> = HashMap()
    }
}
