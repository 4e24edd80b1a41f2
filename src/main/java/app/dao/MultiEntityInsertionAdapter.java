/*
 * Turns app model objects into table rows for a Room database. One adapter class covers 24 tables
 * through 28 branches, and the integer given at construction picks the branch. Room's
 * EntityInsertionAdapter gets the INSERT text from createQuery when it compiles its shared
 * statement, then calls bind for each object to fill that statement's numbered placeholders before
 * executing it. Both methods switch on the same id, so for any id the placeholder count and order
 * in the SQL must match the bind calls exactly. The two public entry points at the end pass one
 * object or a list to the inherited insert methods, which run that bind-and-execute cycle.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.elvanor.arch.api.entity.Album;
import org.elvanor.arch.api.entity.AlbumImage;
import org.elvanor.arch.api.entity.AudioPlaylist;
import org.elvanor.arch.api.entity.AudioTheme;
import org.elvanor.arch.api.entity.CollectTrack;
import org.elvanor.arch.api.entity.CustomPlaylist;
import org.elvanor.arch.api.entity.PlanContentEntity;
import org.elvanor.arch.api.entity.PlanEntity;
import org.elvanor.arch.api.entity.RecentPlayTrack;
import org.elvanor.arch.api.entity.SongSheet;
import org.elvanor.arch.api.entity.SongSheetList;
import org.elvanor.arch.api.entity.Track;
import org.elvanor.arch.api.model.Bookmark;
import org.elvanor.arch.api.model.Label;
import org.elvanor.arch.api.model.Note;
import org.elvanor.arch.api.model.NoteLabel;
import org.elvanor.arch.api.model.User;
import org.elvanor.arch.api.model.UserMessage;
import org.elvanor.arch.dao.entity.LastRead;
import org.elvanor.arch.dao.entity.ReadRecord;
import org.elvanor.arch.dao.entity.RecentRead;
import org.elvanor.arch.dao.entity.ReminderEntity;
import org.elvanor.audio.DownloadManager.DownloadJob;
import org.elvanor.more.entity.UserAllowSync;

/**
 * Extends the raw EntityInsertionAdapter, so Room hands bind an untyped Object and every branch
 * casts it to the class its adapterId expects. One instance therefore serves exactly one table and
 * one conflict policy; covering several needs one instance per id. Passing an object of another
 * class throws ClassCastException inside bind, before any value reaches the statement.
 */
public final class MultiEntityInsertionAdapter extends EntityInsertionAdapter {
    // Selects which table and entity type this adapter inserts
    public final int adapterId;

    /**
     * Ids 0 to 26 pick the named branches in bind and createQuery. Every other value, negative or
     * above 26, lands in both default branches and writes video_playlist rows. The id is fixed at
     * construction because Room compiles the SQL from createQuery into a statement it keeps and
     * reuses, so the text and the bind order must stay tied to one id for the instance's life.
     */
    public MultiEntityInsertionAdapter(RoomDatabase database, int adapterId) {
        // The database is what Room's shared-statement base uses to compile createQuery's SQL and
        // to run each insert. It must therefore be the database that holds the target table, or
        // compiling the statement fails.
        super(database);
        this.adapterId = adapterId;
    }

    /**
     * Fills one statement for one object; Room calls this between acquiring the compiled statement
     * and executing it. Placeholder indexes are 1-based and follow the column list of the matching
     * createQuery branch, so index 1 is the first column named there. String-typed getters are
     * checked for null first, numeric and boolean values are bound directly, and each branch ends
     * with return, so exactly one branch binds per call.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The switch key is the same field createQuery reads, so the SQL text and the binding
        // always come from the same branch number for one instance. An object of the wrong class
        // fails at the cast on the first line of its branch.
        switch (this.adapterId) {
            case 0:
                // Branch 0 writes nine Bookmark columns in the order book_id, piece_id, position,
                // book_name, title, content, date, flag, status, matching the nine placeholders of
                // the first createQuery branch.
                Bookmark bookmark = (Bookmark) obj;
                // Android's SQLite binding rejects a null string with IllegalArgumentException, so
                // null fields are routed to bindNull and the column receives SQL NULL. For
                // example, a bookmark with no book id binds NULL at index 1 while its piece id,
                // say "p3", still binds at index 2.
                if (bookmark.getBookId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, bookmark.getBookId());
                }
                if (bookmark.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, bookmark.getPieceId());
                }
                // Position has no null check: the getter's value goes straight through bindLong as
                // a 64-bit integer, so a position of 120 is stored as 120 at index 3.
                supportSQLiteStatement.bindLong(3, bookmark.getPosition());
                if (bookmark.getBookName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, bookmark.getBookName());
                }
                if (bookmark.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, bookmark.getTitle());
                }
                if (bookmark.getContent() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, bookmark.getContent());
                }
                if (bookmark.getDate() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, bookmark.getDate());
                }
                if (bookmark.getFlag() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, bookmark.getFlag());
                }
                // Each of the nine indexes receives exactly one bind on every path, null or not,
                // so this count must change together with the column list in createQuery.
                supportSQLiteStatement.bindLong(9, bookmark.getStatus());
                // Returning here keeps control from falling into case 1, where the same object
                // would be cast to Label and throw.
                return;
            case 1:
                // Branch 1 writes a Label as flag, name, lang, status; only status is bound
                // without a null test, at index 4.
                Label label = (Label) obj;
                if (label.getFlag() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, label.getFlag());
                }
                if (label.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, label.getName());
                }
                if (label.getLang() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, label.getLang());
                }
                // The three text fields before status may each be NULL independently; a label with
                // a flag but no language binds a string at 1 and NULL at 3.
                supportSQLiteStatement.bindLong(4, label.getStatus());
                return;
            case 2:
                // Branch 2 writes the three-column last_read row: two text identifiers followed by
                // a numeric position. Its statement uses REPLACE, so a row that clashes with a
                // unique key of last_read is replaced rather than rejected.
                LastRead lastRead = (LastRead) obj;
                if (lastRead.getBookId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, lastRead.getBookId());
                }
                if (lastRead.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, lastRead.getPieceId());
                }
                supportSQLiteStatement.bindLong(3, lastRead.getPosition());
                return;
            case 3:
                // Branch 3 writes twelve Note columns. Indexes 3 and 4 carry the numeric start and
                // end offsets, and the remaining text fields each fall back to NULL when unset.
                Note note = (Note) obj;
                if (note.getBookId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, note.getBookId());
                }
                if (note.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, note.getPieceId());
                }
                // Both offsets are bound as numbers with no null test and no ordering between them
                // enforced here; a note spanning offsets 10 to 42 binds 10 at index 3 and 42 at
                // index 4.
                supportSQLiteStatement.bindLong(3, note.getOffsetStart());
                supportSQLiteStatement.bindLong(4, note.getOffsetEnd());
                if (note.getBookName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, note.getBookName());
                }
                if (note.getTitle() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, note.getTitle());
                }
                if (note.getContent() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, note.getContent());
                }
                if (note.getDate() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, note.getDate());
                }
                if (note.getUserNote() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, note.getUserNote());
                }
                if (note.getColor() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, note.getColor());
                }
                if (note.getFlag() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, note.getFlag());
                }
                // Status closes the row at index 12, the last of the twelve placeholders in the
                // Note statement.
                supportSQLiteStatement.bindLong(12, note.getStatus());
                return;
            case 4:
                // Branch 4 links a note to a label through two text flags, plus its own language
                // and flag. These four text columns may be NULL, and status is numeric at index 5.
                NoteLabel noteLabel = (NoteLabel) obj;
                if (noteLabel.getNoteFlag() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, noteLabel.getNoteFlag());
                }
                if (noteLabel.getLabelFlag() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, noteLabel.getLabelFlag());
                }
                if (noteLabel.getLang() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, noteLabel.getLang());
                }
                if (noteLabel.getFlag() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, noteLabel.getFlag());
                }
                supportSQLiteStatement.bindLong(5, noteLabel.getStatus());
                return;
            case 5:
                // Branch 5 writes eleven plan_content columns: text id, plan id and title, three
                // numbers for day, order and type, three more text references, then status and a
                // sync flag.
                PlanContentEntity planContentEntity = (PlanContentEntity) obj;
                if (planContentEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, planContentEntity.getId());
                }
                if (planContentEntity.getPlanId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, planContentEntity.getPlanId());
                }
                if (planContentEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, planContentEntity.getTitle());
                }
                // Day, order and type are bound as given; an entity with dayNum 3 and orderNum 2
                // binds 3 at index 4 and 2 at index 5.
                supportSQLiteStatement.bindLong(4, planContentEntity.getDayNum());
                supportSQLiteStatement.bindLong(5, planContentEntity.getOrderNum());
                supportSQLiteStatement.bindLong(6, planContentEntity.getType());
                if (planContentEntity.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, planContentEntity.getVideoId());
                }
                if (planContentEntity.getBookId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, planContentEntity.getBookId());
                }
                if (planContentEntity.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, planContentEntity.getPieceId());
                }
                supportSQLiteStatement.bindLong(10, planContentEntity.getStatus());
                // SQLite has no boolean type, so the sync flag is stored as 1 for true and 0 for
                // false at index 11.
                supportSQLiteStatement.bindLong(11, planContentEntity.isSync() ? 1L : 0L);
                return;
            case 6:
                // Branch 6 writes twelve plan_table columns. Four of them are text (id, title,
                // image name, lan); the rest are numbers or flags.
                PlanEntity planEntity = (PlanEntity) obj;
                if (planEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, planEntity.getId());
                }
                if (planEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, planEntity.getTitle());
                }
                if (planEntity.getImageName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, planEntity.getImageName());
                }
                // The day counts, the start and finish values and the collected value are bound as
                // integers with no null test; a plan of 30 days with 12 done binds 30 at index 4
                // and 12 at index 5.
                supportSQLiteStatement.bindLong(4, planEntity.getPlanDays());
                supportSQLiteStatement.bindLong(5, planEntity.getCompletedDays());
                supportSQLiteStatement.bindLong(6, planEntity.getStartDate());
                supportSQLiteStatement.bindLong(7, planEntity.getFinishDate());
                supportSQLiteStatement.bindLong(8, planEntity.getCollected());
                if (planEntity.getLan() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, planEntity.getLan());
                }
                supportSQLiteStatement.bindLong(10, planEntity.getStatus());
                // Both flags are encoded as 1 or 0 in the order need_delete then sync, matching
                // the last two columns of the plan_table statement.
                supportSQLiteStatement.bindLong(11, planEntity.isNeedDelete() ? 1L : 0L);
                supportSQLiteStatement.bindLong(12, planEntity.isSync() ? 1L : 0L);
                return;
            case 7:
                // Branch 7 writes a read_record row whose numeric id is bound last, at index 4,
                // because that is where the id column sits in the column list; createQuery wraps
                // that placeholder in nullif.
                ReadRecord readRecord = (ReadRecord) obj;
                if (readRecord.getBookId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, readRecord.getBookId());
                }
                if (readRecord.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, readRecord.getPieceId());
                }
                supportSQLiteStatement.bindLong(3, readRecord.getPosition());
                // An id of 0 reaches SQLite as NULL through nullif(?, 0), while any other id is
                // stored as given; for example, id 0 becomes NULL and id 57 stays 57.
                supportSQLiteStatement.bindLong(4, readRecord.getId());
                return;
            case 8:
                // Branch 8 writes seven recent_read columns: four text fields, the numeric
                // position, the date text, then the id at index 7, which its statement also passes
                // through nullif.
                RecentRead recentRead = (RecentRead) obj;
                if (recentRead.getBookId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, recentRead.getBookId());
                }
                if (recentRead.getPieceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, recentRead.getPieceId());
                }
                if (recentRead.getBookName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, recentRead.getBookName());
                }
                if (recentRead.getIdName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, recentRead.getIdName());
                }
                supportSQLiteStatement.bindLong(5, recentRead.getPosition());
                if (recentRead.getDate() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, recentRead.getDate());
                }
                // The id follows the same 0-to-NULL rule as read_record. This table's statement
                // uses INSERT OR ABORT, though, so a row that clashes with an existing key makes
                // the insert throw instead of replacing the stored row.
                supportSQLiteStatement.bindLong(7, recentRead.getId());
                return;
            case 9:
                // Branch 9 writes a plan_reminder row of nine columns; the numeric alarm id sits
                // at index 2 between the text id and the plan id.
                ReminderEntity reminderEntity = (ReminderEntity) obj;
                if (reminderEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, reminderEntity.getId());
                }
                supportSQLiteStatement.bindLong(2, reminderEntity.getAlarmId());
                if (reminderEntity.getPlanId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, reminderEntity.getPlanId());
                }
                if (reminderEntity.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, reminderEntity.getTime());
                }
                // The on and repeated switches become 1 or 0 at indexes 5 and 6; a reminder that
                // is on but not repeated binds 1 then 0.
                supportSQLiteStatement.bindLong(5, reminderEntity.isOn() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, reminderEntity.isRepeated() ? 1L : 0L);
                if (reminderEntity.getLabel() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, reminderEntity.getLabel());
                }
                // The week array reaches the database only as the text its getter returns; no
                // conversion happens here, and a missing value becomes NULL at index 8.
                if (reminderEntity.getWeekArray() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, reminderEntity.getWeekArray());
                }
                if (reminderEntity.getUserId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, reminderEntity.getUserId());
                }
                return;
            case 10:
                // Branches 10 and 11 bind an Album identically, fourteen columns in the same
                // order. They differ only in createQuery, where 10 uses INSERT OR IGNORE and 11
                // uses INSERT OR REPLACE, so the id decides whether an existing conflicting album
                // is kept or overwritten.
                Album album = (Album) obj;
                if (album.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, album.getRowId());
                }
                if (album.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, album.getId());
                }
                if (album.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, album.getTitle());
                }
                if (album.getDetailTitle() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, album.getDetailTitle());
                }
                supportSQLiteStatement.bindLong(5, album.getCount());
                if (album.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, album.getImageUrl());
                }
                if (album.getChapter() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, album.getChapter());
                }
                if (album.getCategory() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, album.getCategory());
                }
                // Renew mark, delete mark and order number are numeric and bound without null
                // tests at indexes 9 to 11; need-update closes the row at index 14.
                supportSQLiteStatement.bindLong(9, album.getRenewMark());
                supportSQLiteStatement.bindLong(10, album.getDeleteMark());
                supportSQLiteStatement.bindLong(11, album.getOrderNumber());
                if (album.getLan() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, album.getLan());
                }
                if (album.getVersion() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, album.getVersion());
                }
                supportSQLiteStatement.bindLong(14, album.getNeedUpdate());
                return;
            case 11:
                // Same fourteen bindings as branch 10. Keeping them identical matters because both
                // statements list the same Album columns in the same order.
                Album otherAlbum = (Album) obj;
                if (otherAlbum.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, otherAlbum.getRowId());
                }
                if (otherAlbum.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, otherAlbum.getId());
                }
                if (otherAlbum.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, otherAlbum.getTitle());
                }
                if (otherAlbum.getDetailTitle() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, otherAlbum.getDetailTitle());
                }
                supportSQLiteStatement.bindLong(5, otherAlbum.getCount());
                if (otherAlbum.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, otherAlbum.getImageUrl());
                }
                if (otherAlbum.getChapter() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, otherAlbum.getChapter());
                }
                if (otherAlbum.getCategory() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, otherAlbum.getCategory());
                }
                supportSQLiteStatement.bindLong(9, otherAlbum.getRenewMark());
                supportSQLiteStatement.bindLong(10, otherAlbum.getDeleteMark());
                supportSQLiteStatement.bindLong(11, otherAlbum.getOrderNumber());
                if (otherAlbum.getLan() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, otherAlbum.getLan());
                }
                if (otherAlbum.getVersion() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, otherAlbum.getVersion());
                }
                supportSQLiteStatement.bindLong(14, otherAlbum.getNeedUpdate());
                return;
            case 12:
                // Branch 12 writes five AlbumImage columns, all text, so each can be NULL on its
                // own. Its statement uses INSERT OR IGNORE, leaving an existing conflicting image
                // row untouched.
                AlbumImage albumImage = (AlbumImage) obj;
                if (albumImage.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, albumImage.getRowId());
                }
                if (albumImage.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, albumImage.getId());
                }
                if (albumImage.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, albumImage.getType());
                }
                if (albumImage.getPicName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, albumImage.getPicName());
                }
                if (albumImage.getLan() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, albumImage.getLan());
                }
                return;
            case 13:
                // Branch 13 writes only three AudioPlaylist columns: the text row id, a numeric
                // order number at index 2 and the language text.
                AudioPlaylist audioPlaylist = (AudioPlaylist) obj;
                if (audioPlaylist.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, audioPlaylist.getRowId());
                }
                supportSQLiteStatement.bindLong(2, audioPlaylist.getOrderNumber());
                if (audioPlaylist.getLan() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, audioPlaylist.getLan());
                }
                return;
            case 14:
                // Branches 14 and 15 bind an AudioTheme the same way into ten columns; 14's
                // statement replaces a conflicting row and 15's drops the new one.
                AudioTheme audioTheme = (AudioTheme) obj;
                if (audioTheme.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, audioTheme.getId());
                }
                supportSQLiteStatement.bindLong(2, audioTheme.getNumber());
                if (audioTheme.getPicName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, audioTheme.getPicName());
                }
                if (audioTheme.getPicNameH() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, audioTheme.getPicNameH());
                }
                if (audioTheme.getDownloadUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, audioTheme.getDownloadUrl());
                }
                if (audioTheme.getDownloadUrlLand() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, audioTheme.getDownloadUrlLand());
                }
                // Genre, the renew and delete marks and the selected value are the four numeric
                // columns, bound at indexes 7 to 10 with no null test.
                supportSQLiteStatement.bindLong(7, audioTheme.getGenre());
                supportSQLiteStatement.bindLong(8, audioTheme.getRenewMark());
                supportSQLiteStatement.bindLong(9, audioTheme.getDeleteMark());
                supportSQLiteStatement.bindLong(10, audioTheme.getSelected());
                return;
            case 15:
                // Mirrors branch 14 column for column; only the conflict clause in createQuery
                // differs.
                AudioTheme otherAudioTheme = (AudioTheme) obj;
                if (otherAudioTheme.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, otherAudioTheme.getId());
                }
                supportSQLiteStatement.bindLong(2, otherAudioTheme.getNumber());
                if (otherAudioTheme.getPicName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, otherAudioTheme.getPicName());
                }
                if (otherAudioTheme.getPicNameH() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, otherAudioTheme.getPicNameH());
                }
                if (otherAudioTheme.getDownloadUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, otherAudioTheme.getDownloadUrl());
                }
                if (otherAudioTheme.getDownloadUrlLand() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, otherAudioTheme.getDownloadUrlLand());
                }
                supportSQLiteStatement.bindLong(7, otherAudioTheme.getGenre());
                supportSQLiteStatement.bindLong(8, otherAudioTheme.getRenewMark());
                supportSQLiteStatement.bindLong(9, otherAudioTheme.getDeleteMark());
                supportSQLiteStatement.bindLong(10, otherAudioTheme.getSelected());
                return;
            case 16:
                // Branch 16 writes seven CollectTrack columns. Collected and needSync are bound
                // with bindLong rather than converted from a boolean, so they are stored as
                // whatever numbers the getters return.
                CollectTrack collectTrack = (CollectTrack) obj;
                if (collectTrack.getTrackId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, collectTrack.getTrackId());
                }
                if (collectTrack.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, collectTrack.getId());
                }
                if (collectTrack.getAlbumId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, collectTrack.getAlbumId());
                }
                if (collectTrack.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, collectTrack.getType());
                }
                supportSQLiteStatement.bindLong(5, collectTrack.getCollected());
                supportSQLiteStatement.bindLong(6, collectTrack.getNeedSync());
                if (collectTrack.getLan() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, collectTrack.getLan());
                }
                return;
            case 17:
                // Branch 17 writes a DownloadJob, the nested type of the download manager class,
                // into nine columns. Its statement uses INSERT OR IGNORE, so a job that clashes
                // with a stored one leaves the stored job as it was.
                DownloadJob downloadJob = (DownloadJob) obj;
                if (downloadJob.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadJob.getId());
                }
                if (downloadJob.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, downloadJob.getTitle());
                }
                if (downloadJob.getFileName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, downloadJob.getFileName());
                }
                // The download id and the size are numeric and sit at indexes 4 and 5, between the
                // file name and the URL text.
                supportSQLiteStatement.bindLong(4, downloadJob.getDownloadId());
                supportSQLiteStatement.bindLong(5, downloadJob.getSize());
                if (downloadJob.getUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadJob.getUrl());
                }
                if (downloadJob.getSavePath() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, downloadJob.getSavePath());
                }
                if (downloadJob.getType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, downloadJob.getType());
                }
                if (downloadJob.getLan() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, downloadJob.getLan());
                }
                return;
            case 18:
                // Branch 18 writes four RecentPlayTrack columns, with the numeric row value at
                // index 2 between the track id and the category.
                RecentPlayTrack recentPlayTrack = (RecentPlayTrack) obj;
                if (recentPlayTrack.getTrackId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, recentPlayTrack.getTrackId());
                }
                supportSQLiteStatement.bindLong(2, recentPlayTrack.getRow());
                if (recentPlayTrack.getCategory() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, recentPlayTrack.getCategory());
                }
                if (recentPlayTrack.getLan() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, recentPlayTrack.getLan());
                }
                return;
            case 19:
                // Branch 19 writes a SongSheet with two numbers, order and status, at indexes 3
                // and 4, surrounded by the text id, title and language.
                SongSheet songSheet = (SongSheet) obj;
                if (songSheet.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, songSheet.getId());
                }
                if (songSheet.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, songSheet.getTitle());
                }
                supportSQLiteStatement.bindLong(3, songSheet.getOrderNumber());
                supportSQLiteStatement.bindLong(4, songSheet.getStatus());
                if (songSheet.getLan() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, songSheet.getLan());
                }
                return;
            case 20:
                // Branch 20 writes nine SongSheetList columns: six text fields for identifiers and
                // type, then the numeric addition date and status, then the language.
                SongSheetList songSheetList = (SongSheetList) obj;
                if (songSheetList.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, songSheetList.getRowId());
                }
                if (songSheetList.getSheetId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, songSheetList.getSheetId());
                }
                if (songSheetList.getTrackId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, songSheetList.getTrackId());
                }
                if (songSheetList.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, songSheetList.getType());
                }
                if (songSheetList.getAlbumId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, songSheetList.getAlbumId());
                }
                if (songSheetList.getId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, songSheetList.getId());
                }
                // The addition date is bound as an integer with no conversion, so its unit is
                // whatever the getter returns; a value of 0 is stored as 0, not NULL.
                supportSQLiteStatement.bindLong(7, songSheetList.getAdditionDate());
                supportSQLiteStatement.bindLong(8, songSheetList.getStatus());
                if (songSheetList.getLan() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, songSheetList.getLan());
                }
                return;
            case 21:
                // Branches 21 and 22 bind a Track into twenty-six columns in the same order; 21's
                // statement replaces a conflicting row while 22's drops the new one.
                Track track = (Track) obj;
                if (track.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, track.getRowId());
                }
                if (track.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, track.getId());
                }
                if (track.getAlbumId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, track.getAlbumId());
                }
                // The integer order number, duration, both sizes, download quality, last-modified
                // value and the downloaded, renew mark, lrcRenew and delete mark values are the
                // numeric columns, each bound without a null test.
                supportSQLiteStatement.bindLong(4, track.getOrderNumberInt());
                if (track.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, track.getTitle());
                }
                if (track.getAlbumTitle() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, track.getAlbumTitle());
                }
                if (track.getAlbumDetailTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, track.getAlbumDetailTitle());
                }
                supportSQLiteStatement.bindLong(8, track.getDuration());
                // Binding is purely by position: getSizeLow fills index 9, which the statement
                // maps to size_low. Reordering either list alone would put values in the wrong
                // columns without any error.
                supportSQLiteStatement.bindLong(9, track.getSizeLow());
                supportSQLiteStatement.bindLong(10, track.getSizeHigh());
                if (track.getLowUrl() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, track.getLowUrl());
                }
                if (track.getHighUrl() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, track.getHighUrl());
                }
                supportSQLiteStatement.bindLong(13, track.getDownloadQuality());
                if (track.getShare() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, track.getShare());
                }
                if (track.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, track.getVideoId());
                }
                supportSQLiteStatement.bindLong(16, track.getLastModified());
                if (track.getHymnAlbum() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, track.getHymnAlbum());
                }
                if (track.getType() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, track.getType());
                }
                if (track.getOfflineTitle() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, track.getOfflineTitle());
                }
                if (track.getName() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, track.getName());
                }
                if (track.getOfflineName() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, track.getOfflineName());
                }
                supportSQLiteStatement.bindLong(22, track.getDownloaded());
                supportSQLiteStatement.bindLong(23, track.getRenewMark());
                supportSQLiteStatement.bindLong(24, track.getLrcRenew());
                supportSQLiteStatement.bindLong(25, track.getDeleteMark());
                if (track.getLan() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, track.getLan());
                }
                return;
            case 22:
                // Same twenty-six bindings as branch 21; the two must change together since both
                // statements share one column list.
                Track otherTrack = (Track) obj;
                if (otherTrack.getRowId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, otherTrack.getRowId());
                }
                if (otherTrack.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, otherTrack.getId());
                }
                if (otherTrack.getAlbumId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, otherTrack.getAlbumId());
                }
                supportSQLiteStatement.bindLong(4, otherTrack.getOrderNumberInt());
                if (otherTrack.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, otherTrack.getTitle());
                }
                if (otherTrack.getAlbumTitle() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, otherTrack.getAlbumTitle());
                }
                if (otherTrack.getAlbumDetailTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, otherTrack.getAlbumDetailTitle());
                }
                supportSQLiteStatement.bindLong(8, otherTrack.getDuration());
                supportSQLiteStatement.bindLong(9, otherTrack.getSizeLow());
                supportSQLiteStatement.bindLong(10, otherTrack.getSizeHigh());
                if (otherTrack.getLowUrl() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, otherTrack.getLowUrl());
                }
                if (otherTrack.getHighUrl() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, otherTrack.getHighUrl());
                }
                supportSQLiteStatement.bindLong(13, otherTrack.getDownloadQuality());
                if (otherTrack.getShare() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, otherTrack.getShare());
                }
                if (otherTrack.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, otherTrack.getVideoId());
                }
                supportSQLiteStatement.bindLong(16, otherTrack.getLastModified());
                if (otherTrack.getHymnAlbum() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, otherTrack.getHymnAlbum());
                }
                if (otherTrack.getType() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, otherTrack.getType());
                }
                if (otherTrack.getOfflineTitle() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, otherTrack.getOfflineTitle());
                }
                if (otherTrack.getName() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, otherTrack.getName());
                }
                if (otherTrack.getOfflineName() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, otherTrack.getOfflineName());
                }
                supportSQLiteStatement.bindLong(22, otherTrack.getDownloaded());
                supportSQLiteStatement.bindLong(23, otherTrack.getRenewMark());
                supportSQLiteStatement.bindLong(24, otherTrack.getLrcRenew());
                supportSQLiteStatement.bindLong(25, otherTrack.getDeleteMark());
                if (otherTrack.getLan() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, otherTrack.getLan());
                }
                return;
            case 23:
                // Branch 23 stores a user id and a single allow-sync flag, the flag as 1 or 0 at
                // index 2.
                UserAllowSync userAllowSync = (UserAllowSync) obj;
                if (userAllowSync.getUserId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, userAllowSync.getUserId());
                }
                supportSQLiteStatement.bindLong(2, userAllowSync.getAllowSync() ? 1L : 0L);
                return;
            case 24:
                // Branch 24 writes fifteen user columns, starting with the numeric id at index 1.
                // Unlike read_record, this id is not wrapped in nullif, so 0 is written as 0.
                User user = (User) obj;
                supportSQLiteStatement.bindLong(1, user.getId());
                if (user.getUserId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, user.getUserId());
                }
                if (user.getFirstName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, user.getFirstName());
                }
                if (user.getLastName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, user.getLastName());
                }
                if (user.getPwd() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, user.getPwd());
                }
                if (user.getInsider() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, user.getInsider());
                }
                if (user.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, user.getAvatar());
                }
                if (user.getSignature() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, user.getSignature());
                }
                // Account type at index 9 and status at index 11 are the only numbers after the
                // id; they are interleaved with text fields, so the indexes here do not run
                // text-then-numbers.
                supportSQLiteStatement.bindLong(9, user.getAccountType());
                if (user.getClientId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, user.getClientId());
                }
                supportSQLiteStatement.bindLong(11, user.getStatus());
                if (user.getCountry() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, user.getCountry());
                }
                if (user.getUserUrl() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, user.getUserUrl());
                }
                if (user.getUserSignature() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, user.getUserSignature());
                }
                if (user.getRecoveryEmail() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, user.getRecoveryEmail());
                }
                return;
            case 25:
                // Branches 25 and 26 bind a UserMessage identically into eight columns, starting
                // with the numeric id at index 1 with no nullif. 25's statement ignores a
                // conflicting row, and 26's replaces it.
                UserMessage userMessage = (UserMessage) obj;
                supportSQLiteStatement.bindLong(1, userMessage.getId());
                if (userMessage.getUserId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userMessage.getUserId());
                }
                if (userMessage.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userMessage.getTitle());
                }
                if (userMessage.getMessage() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userMessage.getMessage());
                }
                // Type at index 5 and status at index 8 are the numeric values; time stays text,
                // passed through exactly as the getter returns it.
                supportSQLiteStatement.bindLong(5, userMessage.getType());
                if (userMessage.getTime() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, userMessage.getTime());
                }
                if (userMessage.getLan() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userMessage.getLan());
                }
                supportSQLiteStatement.bindLong(8, userMessage.getStatus());
                return;
            case 26:
                // Mirrors branch 25 binding for binding, so a change to one must be made in the
                // other.
                UserMessage otherUserMessage = (UserMessage) obj;
                supportSQLiteStatement.bindLong(1, otherUserMessage.getId());
                if (otherUserMessage.getUserId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, otherUserMessage.getUserId());
                }
                if (otherUserMessage.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, otherUserMessage.getTitle());
                }
                if (otherUserMessage.getMessage() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, otherUserMessage.getMessage());
                }
                supportSQLiteStatement.bindLong(5, otherUserMessage.getType());
                if (otherUserMessage.getTime() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, otherUserMessage.getTime());
                }
                if (otherUserMessage.getLan() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, otherUserMessage.getLan());
                }
                supportSQLiteStatement.bindLong(8, otherUserMessage.getStatus());
                return;
            default:
                // The default branch handles every adapterId not matched above and expects a
                // CustomPlaylist, written to video_playlist by the matching default query.
                CustomPlaylist customPlaylist = (CustomPlaylist) obj;
                if (customPlaylist.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, customPlaylist.getId());
                }
                if (customPlaylist.getPlaylistName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, customPlaylist.getPlaylistName());
                }
                if (customPlaylist.getLan() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, customPlaylist.getLan());
                }
                // The video ids arrive from the getter already as one string and are stored
                // unchanged; a null value becomes SQL NULL at index 4.
                if (customPlaylist.getVideoIds() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, customPlaylist.getVideoIds());
                }
                supportSQLiteStatement.bindLong(5, customPlaylist.getStatus());
                return;
        }
    }

    /**
     * Supplies the SQL that Room compiles for this adapter's shared statement and then reuses for
     * each bind-and-execute cycle. Every branch returns a fixed string. Its column list fixes the
     * bind indexes above, and its conflict clause decides what happens when a new row clashes with
     * a unique or primary key already in the table.
     */
    @Override
    public final String createQuery() {
        switch (this.adapterId) {
            case 0:
                // INSERT OR REPLACE deletes the existing row that clashes on a unique or primary
                // key and then inserts the new one, so a bookmark that clashes with a stored row
                // takes its place rather than failing.
                return "INSERT OR REPLACE INTO `Bookmark` (`book_id`,`piece_id`,`position`,`book_name`,`title`,`content`,`date`,`flag`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Label` (`flag`,`name`,`lang`,`status`) VALUES (?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `last_read` (`book_id`,`piece_id`,`position`) VALUES (?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `Note` (`book_id`,`piece_id`,`offset_start`,`offset_end`,`book_name`,`title`,`content`,`date`,`user_note`,`color`,`flag`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `note_label` (`note_flag`,`label_flag`,`lang`,`flag`,`status`) VALUES (?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `plan_content` (`id`,`plan_id`,`title`,`day_num`,`order_num`,`type`,`video_id`,`book_id`,`piece_id`,`status`,`sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `plan_table` (`id`,`title`,`image_name`,`plan_days`,`completed_days`,`start_date`,`finish_date`,`collected`,`lan`,`status`,`need_delete`,`sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                // nullif(?, 0) yields NULL when the bound id is 0 and the id otherwise. When id is
                // the table's integer primary key, SQLite then assigns a fresh key in place of the
                // NULL.
                return "INSERT OR REPLACE INTO `read_record` (`book_id`,`piece_id`,`position`,`id`) VALUES (?,?,?,nullif(?, 0))";
            case 8:
                // INSERT OR ABORT stops the statement with a constraint error on a clash, keeping
                // the existing recent_read row and raising an exception through Room's insert to
                // the caller.
                return "INSERT OR ABORT INTO `recent_read` (`book_id`,`piece_id`,`book_name`,`id_name`,`position`,`date`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            case 9:
                return "INSERT OR REPLACE INTO `plan_reminder` (`id`,`alarm_id`,`plan_id`,`time`,`is_on`,`is_repeated`,`label`,`week_array`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 10:
                // INSERT OR IGNORE skips the new row on a clash without an error, keeping what is
                // stored; the next branch writes the same Album columns with REPLACE instead.
                return "INSERT OR IGNORE INTO `Album` (`rowId`,`id`,`title`,`detailTitle`,`count`,`imageUrl`,`chapter`,`category`,`renewMark`,`deleteMark`,`orderNumber`,`lan`,`version`,`needUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 11:
                return "INSERT OR REPLACE INTO `Album` (`rowId`,`id`,`title`,`detailTitle`,`count`,`imageUrl`,`chapter`,`category`,`renewMark`,`deleteMark`,`orderNumber`,`lan`,`version`,`needUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                return "INSERT OR IGNORE INTO `AlbumImage` (`row_id`,`id`,`type`,`picName`,`lan`) VALUES (?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `AudioPlaylist` (`row_id`,`orderNumber`,`lan`) VALUES (?,?,?)";
            case 14:
                return "INSERT OR REPLACE INTO `AudioTheme` (`id`,`number`,`picName`,`picNameH`,`downloadUrl`,`downloadUrlLand`,`genre`,`renewMark`,`deleteMark`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 15:
                // Same columns as the AudioTheme statement above, but IGNORE keeps an existing
                // theme instead of replacing it.
                return "INSERT OR IGNORE INTO `AudioTheme` (`id`,`number`,`picName`,`picNameH`,`downloadUrl`,`downloadUrlLand`,`genre`,`renewMark`,`deleteMark`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 16:
                return "INSERT OR REPLACE INTO `CollectTrack` (`trackId`,`id`,`albumId`,`type`,`collected`,`needSync`,`lan`) VALUES (?,?,?,?,?,?,?)";
            case 17:
                // IGNORE here means a download job that clashes with a stored one is dropped
                // without an error.
                return "INSERT OR IGNORE INTO `DownloadJob` (`id`,`title`,`fileName`,`downloadId`,`size`,`url`,`savePath`,`type`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 18:
                return "INSERT OR REPLACE INTO `RecentPlayTrack` (`trackId`,`row`,`category`,`lan`) VALUES (?,?,?,?)";
            case 19:
                return "INSERT OR REPLACE INTO `SongSheet` (`id`,`title`,`orderNumber`,`status`,`lan`) VALUES (?,?,?,?,?)";
            case 20:
                return "INSERT OR REPLACE INTO `SongSheetList` (`rowId`,`sheetId`,`trackId`,`type`,`albumId`,`id`,`additionDate`,`status`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 21:
                // Column names mix snake case and camel case and do not always match the getter
                // names. Only the order matters for binding, so this list must stay aligned with
                // the twenty-six bind calls of branch 21.
                return "INSERT OR REPLACE INTO `Track` (`row_id`,`id`,`albumId`,`orderNumberInt`,`title`,`album_title`,`album_detail_title`,`duration`,`size_low`,`size_high`,`lowUrl`,`high_url`,`downloadQuality`,`share`,`videoId`,`lastModified`,`hymn_album`,`type`,`offlineTitle`,`name`,`offline_name`,`downloaded`,`renew_mark`,`lrc_renew`,`delete_mark`,`lan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 22:
                // IGNORE variant of the Track statement above, bound by branch 22.
                return "INSERT OR IGNORE INTO `Track` (`row_id`,`id`,`albumId`,`orderNumberInt`,`title`,`album_title`,`album_detail_title`,`duration`,`size_low`,`size_high`,`lowUrl`,`high_url`,`downloadQuality`,`share`,`videoId`,`lastModified`,`hymn_album`,`type`,`offlineTitle`,`name`,`offline_name`,`downloaded`,`renew_mark`,`lrc_renew`,`delete_mark`,`lan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 23:
                return "INSERT OR REPLACE INTO `user_allow_sync` (`user_id`,`allow_sync`) VALUES (?,?)";
            case 24:
                // The user id column is a plain placeholder, so whatever number the object holds,
                // 0 included, is written and used for any key clash.
                return "INSERT OR REPLACE INTO `user` (`id`,`user_id`,`first_name`,`last_name`,`pwd`,`insider`,`avatar`,`signature`,`account_type`,`client_id`,`status`,`country`,`user_url`,`user_signature`,`recovery_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 25:
                // Branches 25 and 26 share this column list; this one keeps an existing message on
                // a clash, and the next one replaces it.
                return "INSERT OR IGNORE INTO `user_message` (`id`,`user_id`,`title`,`message`,`type`,`time`,`lan`,`status`) VALUES (?,?,?,?,?,?,?,?)";
            case 26:
                return "INSERT OR REPLACE INTO `user_message` (`id`,`user_id`,`title`,`message`,`type`,`time`,`lan`,`status`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // Any adapterId without its own case gets this statement, paired with the
                // CustomPlaylist branch of bind.
                return "INSERT OR REPLACE INTO `video_playlist` (`id`,`playlist_name`,`lan`,`video_ids`,`status`) VALUES (?,?,?,?,?)";
        }
    }

    // The DAOs insert through these names: one entity, or every entity of a list.
    public final void f(Object entity) {
        // Hands one object to Room's single-object insert. That call acquires the shared
        // statement, calls bind, executes the insert and releases the statement even if binding
        // throws. The new row id from executeInsert is not returned to the caller.
        insert(entity);
    }

    /**
     * Passes the list to Room's collection insert, which acquires the statement once and then
     * binds and executes each element in list order before releasing it. An empty list executes
     * nothing. If one element fails, for instance on the ABORT statement of recent_read, the
     * elements before it have already been executed and the rest are not reached.
     */
    public final void insertAll(java.util.List entities) {
        insert(entities);
    }
}
