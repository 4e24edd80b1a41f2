/*
 * Adds a MainViewModel scoped to this activity's ViewModelStore and created on first access. It
 * also keeps AppUtils.mainActivityRef pointing at the live instance whose class is named exactly
 * MainActivity.
 */
package org.elvanor.arch.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import org.elvanor.arch.app.MainViewModel
import org.elvanor.arch.util.AppUtils

abstract class BaseMainActivity : BaseActivity() {

    val mainViewModel by lazy {

        ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(MainViewModel::class.java)
    }

    fun getMainModel() = mainViewModel

    open fun onMainCreated() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (this.javaClass.simpleName == "MainActivity")
            AppUtils.mainActivityRef = WeakReference(this)
    }

    override fun onDestroy() {

        // The reference is cleared only if it still points at this instance, so a newer
        // MainActivity keeps its entry.
        if (this.javaClass.simpleName == "MainActivity" && AppUtils.mainActivityRef?.get() === this)
            AppUtils.mainActivityRef = null

        super.onDestroy()
    }
}
