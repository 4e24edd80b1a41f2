/*
 * Receives the result of loading a theme image. On success it saves the bitmap to imageFile in a
 * background coroutine and shows it only if themeUrl still matches the current theme's portrait or
 * landscape download URL. On failure it shows a bundled image and resets the stored theme
 * selection.
 */
package org.elvanor.audio

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.helper.AppViewUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.elvanor.audio.AudioRoom.AudioDataSource
import target.ImageTarget

class ThemeImageTarget(val themeUrl: String?, val activity: AudioPlayerActivity, val imageFile: File) : ImageTarget() {
	override fun onResourceReady(resource: Any?) {
		val bitmap = resource as Bitmap?
		GlobalScope.launch(Dispatchers.Default) {
			if (bitmap != null) saveThemeImage(bitmap, imageFile)
		}

		// only show the image if it still belongs to the currently selected theme
		val theme = AudioDataSource.getInstance().themeDao?.getCurrentTheme()
		if (theme?.downloadUrl == themeUrl
			|| theme?.downloadUrlLand == themeUrl
		) {
			AppViewUtils.getThemeImage(activity).setImageBitmap(bitmap)
		}
	}

	override fun onLoadFailed(errorDrawable: Drawable?) {
		AppViewUtils.getThemeImage(activity).setImageResource(R.drawable.song_theme_meteor)
		val themeDao = AudioDataSource.getInstance().themeDao
		// The stored theme is cleared before a fixed theme id is selected; if themeDao is null,
		// neither step runs.
		themeDao?.clearTheme()
		themeDao?.selectTheme("sgzt001")
	}
}
