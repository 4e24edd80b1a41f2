// Replacement for an outside library's per-file record: the entry names listed for one file (app.dao.CrashReport.findEntry).
package entries;

import java.util.ArrayList;
import java.util.List;

public class FileClassInfo {
    public final List<String> names = new ArrayList<>();
}
