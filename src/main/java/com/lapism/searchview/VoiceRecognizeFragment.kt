/*
 * Receives activity results and hands them unchanged to whatever searchHandler holds, and keeps
 * the fragment's instance across configuration changes so that handler reference survives.
 */
package com.lapism.searchview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class VoiceRecognizeFragment : Fragment() {

    var searchHandler: k_2? = null

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set only once a view exists, so a fragment added without a view isn't retained.
        retainInstance = true
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing happens while searchHandler is null.
        searchHandler?.also {
            when(it.a) {
                0 -> it.b.c(requestCode, resultCode, data)
                else -> it.b.c(requestCode, resultCode, data)
            }
        }
    }
}
