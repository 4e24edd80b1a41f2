package ih

import java.io.File
import java.io.FileFilter

/** Accepts the shared preference files, the *.xml files of the shared_prefs folder. */
class PrefsFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".xml")

    companion object {
        @JvmField
        val instance = PrefsFileFilter()
    }
}
