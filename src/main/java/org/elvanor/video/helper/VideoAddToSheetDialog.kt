/*
 * Adds nothing to AudioBaseBottomDialog; it passes the context and theme straight through.
 */
package org.elvanor.video.helper

import android.app.Activity
import org.elvanor.arch.dialog.AudioBaseBottomDialog

class VideoAddToSheetDialog(context: Activity, theme: Int) : AudioBaseBottomDialog(context, theme)
