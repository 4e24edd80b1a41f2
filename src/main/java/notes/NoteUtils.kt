package notes

import app.dao.LabelRepo
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object NoteUtils {
    /**
     * A note's stored date ("yyyy-MM-dd HH:mm:ss Z", older notes without the zone) in the app's
     * language; a date that can't be read is shown as it is.
     */
    @JvmStatic
    fun formatDate(date: String?): String {
        if (date == null) return ""
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss Z", "yyyy-MM-dd HH:mm:ss")) {
            val parsed = try {
                SimpleDateFormat(pattern, Locale.US).parse(date)
            } catch (e: Exception) {
                null
            }
            if (parsed != null) {
                return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, AppUtils.getAppLocale())
                    .format(parsed)
            }
        }
        return date
    }

    /**
     * The active labels that the note with [noteFlag] carries (its live rows of note_label).
     */
    @JvmStatic
    fun findLabelsForNote(dao: LabelRepo, noteFlag: String): List<Label> {
        val flags = HashSet<String>()
        BookDatabase.instance.openHelper.readableDatabase
            .query("select label_flag from note_label where note_flag = ? and status != 0", arrayOf(noteFlag))
            .use { cursor ->
                while (cursor.moveToNext()) flags.add(cursor.getString(0))
            }
        return dao.activeLabels.filter { it.flag in flags }
    }
}
