// Replacement for an outside library's entry index: holds the signature table (entries.SignatureTable) that
// app.dao.CrashReport.findEntry consults.
package indexing;

import entries.SignatureTable;

public class EntryIndex {
    public Object signatures = new SignatureTable();
}
