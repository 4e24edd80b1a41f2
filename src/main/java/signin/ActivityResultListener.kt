package signin

import android.content.Intent

/**
 * Receives the result of an activity that a helper fragment started for it.
 */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
