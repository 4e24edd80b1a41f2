/*
 * Maps a small integer, fixed at construction, to one parameterized DELETE or UPDATE statement and
 * to the routine that fills its placeholders from an entity object. The Room base class calls
 * createQuery to get the SQL text for its shared statement, then calls bind for each entity before
 * executing it. The two switches must therefore agree, variant by variant, on placeholder count,
 * order and entity type. Delete variants bind only key columns. Update variants bind every column
 * in SET order and then the key again for the WHERE clause.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.elvanor.arch.api.entity.Album;
import org.elvanor.arch.api.entity.AlbumImage;
import org.elvanor.arch.api.entity.CustomPlaylist;
import org.elvanor.arch.api.entity.PlanEntity;
import org.elvanor.arch.api.entity.RecentPlayTrack;
import org.elvanor.arch.api.entity.SongSheet;
import org.elvanor.arch.api.entity.Track;
import org.elvanor.arch.api.model.Flag;
import org.elvanor.arch.api.model.Label;
import org.elvanor.arch.api.model.NoteLabel;
import org.elvanor.arch.api.model.UserMessage;
import org.elvanor.arch.dao.entity.ReadRecord;
import org.elvanor.arch.dao.entity.RecentRead;
import org.elvanor.arch.dao.entity.ReminderEntity;
import org.elvanor.audio.DownloadManager.DownloadJob;

/**
 * One instance serves one variant, and a DAO keeps several instances with different numbers over
 * the same database. Any variant outside 0 to 25 falls to the default branch in both switches,
 * which handles CustomPlaylist updates.
 */
public final class MultiEntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects which query and binding this instance uses.
    public final int variant;

    /**
     * The database goes to the base class, which compiles and caches the statement produced by
     * createQuery. The variant is final, so a cached statement always matches the binding used
     * with it.
     */
    public MultiEntityDeleteUpdateAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    /**
     * Fills the statement's 1-based placeholders for the current variant from entity. The entity
     * must be of the type that variant casts to, or a ClassCastException is thrown before anything
     * is bound. Nullable strings go through bindNull; SQLite treats a comparison with NULL as
     * unknown, so a null key in a WHERE clause matches no row and the statement changes nothing.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        String flag;
        // The shared local flag holds each string column in turn, just long enough to choose
        // between bindNull and bindString.
        switch (this.variant) {
            case 0: {
                // Variant 0 deletes one bookmark by its composite key, so its three placeholders
                // get book id, piece id and position in the order the WHERE clause names them.
                app.dao.BookmarkKey key = (app.dao.BookmarkKey) entity;
                flag = key.bookId;
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = key.pieceId;
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                // position is bound with bindLong; a position of 120 binds as 120L. A bookmark at
                // that position in another piece is left alone, because all three columns must
                // match.
                statement.bindLong(3, key.position);
                return;
            }
            case 1:
                // Variants 1, 3, 6 and 8 read the key through Flag and delete from Bookmark,
                // Label, Note and note_label respectively, matching on the flag column alone.
                flag = ((Flag) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            case 2:
                // Variant 2 runs the same Label delete as variant 3 but takes a Label object, so
                // the accepted type depends on which adapter instance the DAO uses.
                flag = ((Label) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            case 3:
                flag = ((Flag) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }
                return;
            case 4: {
                // Variant 4 rewrites a Label row in place: flag goes to placeholders 1 and 3 so
                // the row keeps its key, and status gets the constant 2 whatever the key object
                // holds. For a key with flag "x", the executed SQL is SET flag='x', status=2 WHERE
                // flag='x'.
                app.dao.FlagStatusKey key = (app.dao.FlagStatusKey) entity;
                statement.bindString(1, key.flag);
                statement.bindLong(2, 2L);
                statement.bindString(3, key.flag);
                return;
            }
            case 5: {
                // Variant 5 deletes a note identified by book, piece and its start and end
                // offsets. All four must match, so a note spanning offsets 10 to 25 is not removed
                // by a key that says 10 to 26.
                NoteRangeKey key = (NoteRangeKey) entity;
                flag = key.bookId;
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = key.pieceId;
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                statement.bindLong(3, key.offsetStart);
                statement.bindLong(4, key.offsetEnd);
                return;
            }
            case 6:
                flag = ((Flag) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }


                return;
            case 7:
                // Variant 7 is the NoteLabel-typed form of the note_label delete that variant 8
                // performs through Flag.
                flag = ((NoteLabel) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }


                return;
            case 8:
                flag = ((Flag) entity).getFlag();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }


                return;
            case 9:
                // Variant 9 removes a plan_table row by its string id, the only value read from
                // the PlanEntity.
                flag = ((PlanEntity) entity).getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }


                return;
            case 10: {
                // Variants 10 and 13 share this two-column binding but target different tables,
                // read_record and recent_read. Each deletes every row of that book and piece
                // rather than a single record.
                app.dao.BookPieceKey key = (app.dao.BookPieceKey) entity;
                flag = key.bookId;
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = key.pieceId;
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }
                return;
            }
            case 11:
                // Variants 11 and 12 key read_record and recent_read by a numeric id instead,
                // bound straight through bindLong with no null branch.
                statement.bindLong(1, ((ReadRecord) entity).getId());
                return;
            case 12:
                statement.bindLong(1, ((RecentRead) entity).getId());
                return;
            case 13: {
                app.dao.BookPieceKey key = (app.dao.BookPieceKey) entity;
                flag = key.bookId;
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = key.pieceId;
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                return;
            }
            case 14:
                // Variant 14 deletes one plan_reminder row by its string id.
                flag = ((ReminderEntity) entity).getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            case 15:
                // Variant 15 deletes an Album by rowId; variant 16 below updates the row found by
                // the same key.
                flag = ((Album) entity).getRowId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            case 16:
                // Variant 16 binds all fourteen Album columns in SET order, then rowId again at
                // placeholder 15 for the WHERE clause. Because rowId is also in the SET list, the
                // update rewrites the key with its own value. With OR IGNORE, a row whose new
                // values would break a constraint is skipped and the statement carries on.
                Album album = (Album) entity;
                flag = album.getRowId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = album.getId();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = album.getTitle();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                flag = album.getDetailTitle();
                if (flag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, flag);
                }

                // count, renewMark, deleteMark, orderNumber and needUpdate are numeric, so they
                // are bound directly as longs with no null branch.
                statement.bindLong(5, album.getCount());
                flag = album.getImageUrl();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                flag = album.getChapter();
                if (flag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, flag);
                }

                flag = album.getCategory();
                if (flag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, flag);
                }

                statement.bindLong(9, album.getRenewMark());
                statement.bindLong(10, album.getDeleteMark());
                statement.bindLong(11, album.getOrderNumber());
                flag = album.getLan();
                if (flag == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, flag);
                }

                flag = album.getVersion();
                if (flag == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, flag);
                }

                statement.bindLong(14, album.getNeedUpdate());
                // Placeholder 15 repeats the key read for placeholder 1. If it came from a
                // different value, the WHERE clause would target a row other than the one whose
                // values were bound.
                flag = album.getRowId();
                if (flag == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, flag);
                }
                return;
            case 17:
                // Variant 17 updates an AlbumImage: five SET columns keyed by row_id, with the key
                // bound again at placeholder 6.
                AlbumImage albumImage = (AlbumImage) entity;
                flag = albumImage.getRowId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = albumImage.getId();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = albumImage.getType();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                flag = albumImage.getPicName();
                if (flag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, flag);
                }

                flag = albumImage.getLan();
                if (flag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, flag);
                }

                flag = albumImage.getRowId();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                return;
            case 18:
                // Variant 18 updates a DownloadJob keyed by its string id: nine SET columns, with
                // id repeated at placeholder 10 for the WHERE clause.
                DownloadJob downloadJob = (DownloadJob) entity;
                flag = downloadJob.getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = downloadJob.getTitle();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = downloadJob.getFileName();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                // downloadId and size are numeric and go in at placeholders 4 and 5, between the
                // string columns, matching their place in the SET list.
                statement.bindLong(4, downloadJob.getDownloadId());
                statement.bindLong(5, downloadJob.getSize());
                flag = downloadJob.getUrl();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                flag = downloadJob.getSavePath();
                if (flag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, flag);
                }

                flag = downloadJob.getType();
                if (flag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, flag);
                }

                flag = downloadJob.getLan();
                if (flag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, flag);
                }

                flag = downloadJob.getId();
                if (flag == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, flag);
                }


                return;
            case 19:
                // Variant 19 updates a RecentPlayTrack keyed by trackId, which fills both
                // placeholder 1 and placeholder 5.
                RecentPlayTrack recentPlayTrack = (RecentPlayTrack) entity;
                flag = recentPlayTrack.getTrackId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                // row is numeric and sits at placeholder 2 to match the SET order trackId, row,
                // category, lan.
                statement.bindLong(2, recentPlayTrack.getRow());
                flag = recentPlayTrack.getCategory();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                flag = recentPlayTrack.getLan();
                if (flag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, flag);
                }

                flag = recentPlayTrack.getTrackId();
                if (flag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, flag);
                }

                return;
            case 20:
                // Variant 20 deletes a SongSheet by id; variant 21 updates the row with that id.
                flag = ((SongSheet) entity).getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            case 21:
                // Variant 21 uses OR REPLACE. If the new values collide with a uniqueness
                // constraint on another row, SQLite deletes that other row and completes this
                // update, instead of skipping or failing.
                SongSheet songSheet = (SongSheet) entity;
                flag = songSheet.getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = songSheet.getTitle();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                // orderNumber and status are the numeric columns at placeholders 3 and 4.
                statement.bindLong(3, songSheet.getOrderNumber());
                statement.bindLong(4, songSheet.getStatus());
                flag = songSheet.getLan();
                if (flag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, flag);
                }

                flag = songSheet.getId();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                return;
            case 22:
                // Variant 22 binds all 26 Track columns in SET order and repeats row_id at
                // placeholder 27. Its query is OR IGNORE, so a constraint conflict leaves that row
                // unchanged without raising an error.
                Track track = (Track) entity;
                flag = track.getRowId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = track.getId();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = track.getAlbumId();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                // orderNumberInt, duration, size_low, size_high, downloadQuality, lastModified and
                // the four numeric marks near the end are bound without null branches. Each goes
                // at the index of its column in the SET list.
                statement.bindLong(4, track.getOrderNumberInt());
                flag = track.getTitle();
                if (flag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, flag);
                }

                flag = track.getAlbumTitle();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                flag = track.getAlbumDetailTitle();
                if (flag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, flag);
                }

                statement.bindLong(8, track.getDuration());
                statement.bindLong(9, track.getSizeLow());
                statement.bindLong(10, track.getSizeHigh());
                flag = track.getLowUrl();
                if (flag == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, flag);
                }

                flag = track.getHighUrl();
                if (flag == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, flag);
                }

                statement.bindLong(13, track.getDownloadQuality());
                flag = track.getShare();
                if (flag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, flag);
                }

                flag = track.getVideoId();
                if (flag == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, flag);
                }

                statement.bindLong(16, track.getLastModified());
                flag = track.getHymnAlbum();
                if (flag == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, flag);
                }

                flag = track.getType();
                if (flag == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, flag);
                }

                flag = track.getOfflineTitle();
                if (flag == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, flag);
                }

                flag = track.getName();
                if (flag == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, flag);
                }

                flag = track.getOfflineName();
                if (flag == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, flag);
                }

                statement.bindLong(22, track.getDownloaded());
                statement.bindLong(23, track.getRenewMark());
                statement.bindLong(24, track.getLrcRenew());
                statement.bindLong(25, track.getDeleteMark());
                flag = track.getLan();
                if (flag == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, flag);
                }

                flag = track.getRowId();
                if (flag == null) {
                    statement.bindNull(27);

                } else {
                    statement.bindString(27, flag);
                }
                return;
            case 23:
                // Variant 23 is bound exactly like variant 22; only its query differs. It uses OR
                // ABORT, so a constraint conflict raises an error and undoes the statement's
                // changes instead of being skipped.
                Track track1 = (Track) entity;
                flag = track1.getRowId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = track1.getId();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = track1.getAlbumId();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                statement.bindLong(4, track1.getOrderNumberInt());
                flag = track1.getTitle();
                if (flag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, flag);
                }

                flag = track1.getAlbumTitle();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                flag = track1.getAlbumDetailTitle();
                if (flag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, flag);
                }

                statement.bindLong(8, track1.getDuration());
                statement.bindLong(9, track1.getSizeLow());
                statement.bindLong(10, track1.getSizeHigh());
                flag = track1.getLowUrl();
                if (flag == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, flag);
                }

                flag = track1.getHighUrl();
                if (flag == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, flag);
                }

                statement.bindLong(13, track1.getDownloadQuality());
                flag = track1.getShare();
                if (flag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, flag);
                }

                flag = track1.getVideoId();
                if (flag == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, flag);
                }

                statement.bindLong(16, track1.getLastModified());
                flag = track1.getHymnAlbum();
                if (flag == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, flag);
                }

                flag = track1.getType();
                if (flag == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, flag);
                }

                flag = track1.getOfflineTitle();
                if (flag == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, flag);
                }

                flag = track1.getName();
                if (flag == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, flag);
                }

                flag = track1.getOfflineName();
                if (flag == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, flag);
                }

                statement.bindLong(22, track1.getDownloaded());
                statement.bindLong(23, track1.getRenewMark());
                statement.bindLong(24, track1.getLrcRenew());
                statement.bindLong(25, track1.getDeleteMark());
                flag = track1.getLan();
                if (flag == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, flag);
                }

                // Placeholder 27 must repeat row_id from placeholder 1. The 26 SET values plus
                // this key make 27 bindings, the number of question marks in the query.
                flag = track1.getRowId();
                if (flag == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, flag);
                }

                return;
            case 24:
                // Variant 24 deletes a user_message row by its numeric id.
                statement.bindLong(1, ((UserMessage) entity).getId());
                return;
            case 25:
                // Variant 25 deletes a video_playlist row by its string id.
                flag = ((CustomPlaylist) entity).getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                return;
            default:
                // Every variant not handled above, including negatives and numbers over 25,
                // updates a CustomPlaylist with OR ABORT. It binds four string columns and status,
                // then id again at placeholder 6.
                CustomPlaylist playlist = (CustomPlaylist) entity;
                flag = playlist.getId();
                if (flag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, flag);
                }

                flag = playlist.getPlaylistName();
                if (flag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flag);
                }

                flag = playlist.getLan();
                if (flag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, flag);
                }

                flag = playlist.getVideoIds();
                if (flag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, flag);
                }

                // status is this branch's only numeric column and lands at placeholder 5.
                statement.bindLong(5, playlist.getStatus());
                flag = playlist.getId();
                if (flag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, flag);
                }

                return;
        }
    }

    /**
     * Returns the SQL for this variant, which the base class compiles into the statement that bind
     * then fills. Each string's placeholder count must equal the highest index bind uses for the
     * same variant: variant 0 has three question marks, and bind uses indexes 1 to 3.
     */
    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM `Bookmark` WHERE `book_id` = ? AND `piece_id` = ? AND `position` = ?";
            case 1:
                return "DELETE FROM `Bookmark` WHERE `flag` = ?";
            case 2:
                return "DELETE FROM `Label` WHERE `flag` = ?";
            case 3:
                return "DELETE FROM `Label` WHERE `flag` = ?";
            case 4:
                // Variant 4 sets flag back to the value it is matched on, so only status changes
                // in effect. OR ABORT makes a constraint conflict fail the statement.
                return "UPDATE OR ABORT `Label` SET `flag` = ?,`status` = ? WHERE `flag` = ?";
            case 5:
                return "DELETE FROM `Note` WHERE `book_id` = ? AND `piece_id` = ? AND `offset_start` = ? AND `offset_end` = ?";
            case 6:
                return "DELETE FROM `Note` WHERE `flag` = ?";
            case 7:
                return "DELETE FROM `note_label` WHERE `flag` = ?";
            case 8:
                return "DELETE FROM `note_label` WHERE `flag` = ?";
            case 9:
                return "DELETE FROM `plan_table` WHERE `id` = ?";
            case 10:
                return "DELETE FROM `read_record` WHERE `book_id` = ? AND `piece_id` = ?";
            case 11:
                return "DELETE FROM `read_record` WHERE `id` = ?";
            case 12:
                return "DELETE FROM `recent_read` WHERE `id` = ?";
            case 13:
                return "DELETE FROM `recent_read` WHERE `book_id` = ? AND `piece_id` = ?";
            case 14:
                return "DELETE FROM `plan_reminder` WHERE `id` = ?";
            case 15:
                return "DELETE FROM `Album` WHERE `rowId` = ?";
            case 16:
                // This SET list fixes the bind indexes 1 to 14 used in case 16, and the WHERE key
                // is index 15.
                return "UPDATE OR IGNORE `Album` SET `rowId` = ?,`id` = ?,`title` = ?,`detailTitle` = ?,`count` = ?,`imageUrl` = ?,`chapter` = ?,`category` = ?,`renewMark` = ?,`deleteMark` = ?,`orderNumber` = ?,`lan` = ?,`version` = ?,`needUpdate` = ? WHERE `rowId` = ?";
            case 17:
                return "UPDATE OR IGNORE `AlbumImage` SET `row_id` = ?,`id` = ?,`type` = ?,`picName` = ?,`lan` = ? WHERE `row_id` = ?";
            case 18:
                return "UPDATE OR IGNORE `DownloadJob` SET `id` = ?,`title` = ?,`fileName` = ?,`downloadId` = ?,`size` = ?,`url` = ?,`savePath` = ?,`type` = ?,`lan` = ? WHERE `id` = ?";
            case 19:
                return "UPDATE OR IGNORE `RecentPlayTrack` SET `trackId` = ?,`row` = ?,`category` = ?,`lan` = ? WHERE `trackId` = ?";
            case 20:
                return "DELETE FROM `SongSheet` WHERE `id` = ?";
            case 21:
                // OR REPLACE appears only here; the other updates use IGNORE or ABORT.
                return "UPDATE OR REPLACE `SongSheet` SET `id` = ?,`title` = ?,`orderNumber` = ?,`status` = ?,`lan` = ? WHERE `id` = ?";
            case 22:
                return "UPDATE OR IGNORE `Track` SET `row_id` = ?,`id` = ?,`albumId` = ?,`orderNumberInt` = ?,`title` = ?,`album_title` = ?,`album_detail_title` = ?,`duration` = ?,`size_low` = ?,`size_high` = ?,`lowUrl` = ?,`high_url` = ?,`downloadQuality` = ?,`share` = ?,`videoId` = ?,`lastModified` = ?,`hymn_album` = ?,`type` = ?,`offlineTitle` = ?,`name` = ?,`offline_name` = ?,`downloaded` = ?,`renew_mark` = ?,`lrc_renew` = ?,`delete_mark` = ?,`lan` = ? WHERE `row_id` = ?";
            case 23:
                return "UPDATE OR ABORT `Track` SET `row_id` = ?,`id` = ?,`albumId` = ?,`orderNumberInt` = ?,`title` = ?,`album_title` = ?,`album_detail_title` = ?,`duration` = ?,`size_low` = ?,`size_high` = ?,`lowUrl` = ?,`high_url` = ?,`downloadQuality` = ?,`share` = ?,`videoId` = ?,`lastModified` = ?,`hymn_album` = ?,`type` = ?,`offlineTitle` = ?,`name` = ?,`offline_name` = ?,`downloaded` = ?,`renew_mark` = ?,`lrc_renew` = ?,`delete_mark` = ?,`lan` = ? WHERE `row_id` = ?";
            case 24:
                return "DELETE FROM `user_message` WHERE `id` = ?";
            case 25:
                return "DELETE FROM `video_playlist` WHERE `id` = ?";
            default:
                // The default string pairs with the default branch of bind, and both switches must
                // send the same variant numbers to the same branch.
                return "UPDATE OR ABORT `video_playlist` SET `id` = ?,`playlist_name` = ?,`lan` = ?,`video_ids` = ?,`status` = ? WHERE `id` = ?";
        }
    }
}
