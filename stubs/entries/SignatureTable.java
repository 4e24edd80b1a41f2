// Replacement for an outside library's signature table: finds the record listed for a file name (app.dao.CrashReport.findEntry).
package entries;

import java.util.HashMap;
import java.util.Map;

public class SignatureTable {
    public final Lookup lookup = new Lookup();

    public static class Lookup {
        public final Map<String, FileClassInfo> byName = new HashMap<>();

        /** The record listed for this file name, or null when there is none. */
        public FileClassInfo find(String fileName) {
            return byName.get(fileName);
        }
    }
}
