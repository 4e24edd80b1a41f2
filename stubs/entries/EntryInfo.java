// Replacement for an outside library's index entry, as app.dao.CrashReport.findEntry walks it: one entry per file name.
package entries;

public class EntryInfo {
    public String fileName;
}
