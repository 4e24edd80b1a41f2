/*
 * Runs one prepared Album query against the database held by an AlbumDao and turns every result
 * row into an Album, returning them as a List in cursor order. The task is built from the DAO, an
 * already bound RoomSQLiteQuery and a queryIndex. call() switches on the index, but every branch
 * does the same work: it opens a cursor, looks up the fourteen Album columns by name, copies each
 * row into a new Album and closes the cursor. The query stays acquired between calls and goes back
 * to Room's pool only in finalize(), so call() can run more than once on the same task.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.elvanor.arch.api.entity.Album;

import app.room.cursor.ViewHelpers;
import androidx.room.util.DBUtil;

/**
 * Implements the raw Callable type, so callers receive the list as a plain Object and must cast it
 * to List<Album>. Unlike the reads in AlbumDao, call() opens no transaction and does no
 * assertNotSuspendingTransaction check.
 */
public final class AlbumQueryTask implements Callable {
    // Tells the album queries apart; every query maps its rows to Album objects the same way.
    public final int queryIndex;

    /**
     * Only its __db field is read, cast to AudioDataBase_Impl. The DAO must therefore come from
     * the database constructor and must not have had setTopLeftCorner called, or the cast throws
     * ClassCastException.
     */
    public final AlbumDao dao;
    /**
     * Owned by this task from construction on. call() only reads it, and finalize() is the only
     * place that releases it back to Room's query pool.
     */
    public final RoomSQLiteQuery query;

    /**
     * Keeps the three references as given and runs nothing. The query's arguments must already be
     * bound, because call() binds none.
     */
    public AlbumQueryTask(AlbumDao dao, RoomSQLiteQuery query, int queryIndex) {
        this.queryIndex = queryIndex;
        this.dao = dao;
        this.query = query;
    }


    /**
     * Each call opens a fresh cursor on the same query, so two calls return two separate lists
     * from two separate reads. When no row matches, the result is an empty list, not null.
     */
    @Override
    public final Object call() {
        // Declared once outside the switch so that each branch can assign it before its own try
        // block.
        Cursor cursor;
        // Every case returns, or throws, from inside its try block, so control never falls through
        // to the next label. Removing a return would run the next case's query as well.
        switch (queryIndex) {
            case 0:
                // maybeCopy false keeps the live cursor, and the null signal makes the read
                // uncancellable. The cursor is opened before try, so if opening throws there is
                // nothing to close.
                cursor = DBUtil.query((AudioDataBase_Impl) dao.__db, query, false, null);
                try {
                    // Indexes are looked up once per call, before the loop, so each row only pays
                    // for the getters and the mapping does not depend on column order.
                    int _cursorIndexOfRowId = ViewHelpers.getColumnIndexOrThrow(cursor, "rowId");
                    int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDetailTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "detailTitle");
                    int _cursorIndexOfCount = ViewHelpers.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfImageUrl = ViewHelpers.getColumnIndexOrThrow(cursor, "imageUrl");
                    int _cursorIndexOfChapter = ViewHelpers.getColumnIndexOrThrow(cursor, "chapter");
                    int _cursorIndexOfCategory = ViewHelpers.getColumnIndexOrThrow(cursor, "category");
                    int _cursorIndexOfRenewMark = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
                    int _cursorIndexOfDeleteMark = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
                    int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumber");
                    int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int _cursorIndexOfVersion = ViewHelpers.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfNeedUpdate = ViewHelpers.getColumnIndexOrThrow(cursor, "needUpdate");
                    // Presized with the row count so adding never regrows the list. For example, a
                    // three-row result starts with capacity 3 and ends holding three Albums.
                    final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                    // A new cursor sits before its first row, so the first moveToNext lands on row
                    // 0. The loop stops once moveToNext returns false after the last row, and zero
                    // rows skip it entirely.
                    while (cursor.moveToNext()) {
                        final Album _item;
                        // A fresh Album per row, so no two entries in the list share an object.
                        _item = new Album();
                        final String _tmpRowId;
                        // Text columns are checked with isNull first so that SQL NULL reaches the
                        // Album as a Java null. A row whose rowId is NULL gives an Album with a
                        // null rowId.
                        if (cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetailTitle;
                        if (cursor.isNull(_cursorIndexOfDetailTitle)) {
                            _tmpDetailTitle = null;
                        } else {
                            _tmpDetailTitle = cursor.getString(_cursorIndexOfDetailTitle);
                        }
                        _item.setDetailTitle(_tmpDetailTitle);
                        final int _tmpCount;
                        // count and the other integer columns go through getInt with no isNull
                        // check, unlike the text columns. A stored count of 12 yields an Album
                        // whose count is 12.
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final String _tmpImageUrl;
                        if (cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpChapter;
                        if (cursor.isNull(_cursorIndexOfChapter)) {
                            _tmpChapter = null;
                        } else {
                            _tmpChapter = cursor.getString(_cursorIndexOfChapter);
                        }
                        _item.setChapter(_tmpChapter);
                        final String _tmpCategory;
                        if (cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpRenewMark;
                        _tmpRenewMark = cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final String _tmpLan;
                        if (cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        final String _tmpVersion;
                        if (cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = cursor.getString(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final int _tmpNeedUpdate;
                        _tmpNeedUpdate = cursor.getInt(_cursorIndexOfNeedUpdate);
                        _item.setNeedUpdate(_tmpNeedUpdate);
                        // Appended in cursor order, so the list order is whatever order the
                        // query's SQL produces.
                        _result.add(_item);
                    }
                    // The return runs inside try, so the finally block closes the cursor before
                    // the list reaches the caller. The list keeps no reference to the cursor.
                    return _result;
                } finally {
                    // Closes the cursor but leaves the query acquired, which is what allows call()
                    // to run again; the release is left to finalize().
                    cursor.close();
                }
            // A copy of the case 0 mapping that differs only in its label. When a column is added
            // or renamed, both copies have to change together.
            case 1:
                // Opens its own cursor; nothing from an earlier call or another branch is reused.
                cursor = DBUtil.query((AudioDataBase_Impl) dao.__db, query, false, null);
                try {
                    int _cursorIndexOfRowId = ViewHelpers.getColumnIndexOrThrow(cursor, "rowId");
                    int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDetailTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "detailTitle");
                    int _cursorIndexOfCount = ViewHelpers.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfImageUrl = ViewHelpers.getColumnIndexOrThrow(cursor, "imageUrl");
                    int _cursorIndexOfChapter = ViewHelpers.getColumnIndexOrThrow(cursor, "chapter");
                    int _cursorIndexOfCategory = ViewHelpers.getColumnIndexOrThrow(cursor, "category");
                    int _cursorIndexOfRenewMark = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
                    int _cursorIndexOfDeleteMark = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
                    int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumber");
                    int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int _cursorIndexOfVersion = ViewHelpers.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfNeedUpdate = ViewHelpers.getColumnIndexOrThrow(cursor, "needUpdate");
                    // An empty result gives a list of capacity 0, the loop body never runs, and
                    // the empty list is returned.
                    final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                    // Two result rows would give a two-element list whose first entry comes from
                    // the first row the cursor visits.
                    while (cursor.moveToNext()) {
                        final Album _item;
                        _item = new Album();
                        final String _tmpRowId;
                        if (cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetailTitle;
                        if (cursor.isNull(_cursorIndexOfDetailTitle)) {
                            _tmpDetailTitle = null;
                        } else {
                            _tmpDetailTitle = cursor.getString(_cursorIndexOfDetailTitle);
                        }
                        _item.setDetailTitle(_tmpDetailTitle);
                        final int _tmpCount;
                        // The stored number is copied unchanged into the Album's count.
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final String _tmpImageUrl;
                        if (cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpChapter;
                        if (cursor.isNull(_cursorIndexOfChapter)) {
                            _tmpChapter = null;
                        } else {
                            _tmpChapter = cursor.getString(_cursorIndexOfChapter);
                        }
                        _item.setChapter(_tmpChapter);
                        final String _tmpCategory;
                        if (cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpRenewMark;
                        _tmpRenewMark = cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final String _tmpLan;
                        // lan is copied like the other text columns, with NULL kept as null.
                        if (cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        final String _tmpVersion;
                        if (cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = cursor.getString(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final int _tmpNeedUpdate;
                        _tmpNeedUpdate = cursor.getInt(_cursorIndexOfNeedUpdate);
                        _item.setNeedUpdate(_tmpNeedUpdate);
                        _result.add(_item);
                    }
                    // Returned from inside try, like case 0, so this branch never reaches case 2.
                    return _result;
                } finally {
                    // Releases only the cursor; the query is left for finalize().
                    cursor.close();
                }

            // A third identical copy of the row mapping, selected when queryIndex is 2.
            case 2:
                // The extra parentheses do not change the cast, which still needs __db to hold the
                // database.
                cursor = DBUtil.query(((AudioDataBase_Impl) dao.__db), query, false, null);
                try {
                    int _cursorIndexOfRowId = ViewHelpers.getColumnIndexOrThrow(cursor, "rowId");
                    int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDetailTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "detailTitle");
                    int _cursorIndexOfCount = ViewHelpers.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfImageUrl = ViewHelpers.getColumnIndexOrThrow(cursor, "imageUrl");
                    int _cursorIndexOfChapter = ViewHelpers.getColumnIndexOrThrow(cursor, "chapter");
                    int _cursorIndexOfCategory = ViewHelpers.getColumnIndexOrThrow(cursor, "category");
                    int _cursorIndexOfRenewMark = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
                    int _cursorIndexOfDeleteMark = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
                    int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumber");
                    int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int _cursorIndexOfVersion = ViewHelpers.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfNeedUpdate = ViewHelpers.getColumnIndexOrThrow(cursor, "needUpdate");
                    // The list is presized to the cursor's row count, exactly as in the other
                    // branches.
                    final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                    // Each pass of the loop handles exactly one row, and each row produces one
                    // Album.
                    while (cursor.moveToNext()) {
                        final Album _item;
                        _item = new Album();
                        final String _tmpRowId;
                        if (cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = cursor.getString(_cursorIndexOfRowId);
                        }
                        // Each setter runs right after its column is read. If a later getter
                        // throws, the partly filled Album is never added to the list and the
                        // finally block still closes the cursor.
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetailTitle;
                        if (cursor.isNull(_cursorIndexOfDetailTitle)) {
                            _tmpDetailTitle = null;
                        } else {
                            _tmpDetailTitle = cursor.getString(_cursorIndexOfDetailTitle);
                        }
                        _item.setDetailTitle(_tmpDetailTitle);
                        final int _tmpCount;
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final String _tmpImageUrl;
                        if (cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpChapter;
                        if (cursor.isNull(_cursorIndexOfChapter)) {
                            _tmpChapter = null;
                        } else {
                            _tmpChapter = cursor.getString(_cursorIndexOfChapter);
                        }
                        _item.setChapter(_tmpChapter);
                        final String _tmpCategory;
                        if (cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpRenewMark;
                        _tmpRenewMark = cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final String _tmpLan;
                        if (cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        final String _tmpVersion;
                        if (cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = cursor.getString(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final int _tmpNeedUpdate;
                        _tmpNeedUpdate = cursor.getInt(_cursorIndexOfNeedUpdate);
                        _item.setNeedUpdate(_tmpNeedUpdate);
                        _result.add(_item);
                    }
                    // The list goes back to the caller only after every row has been copied.
                    return _result;
                } finally {
                    // Runs on both the normal return and an exception thrown while mapping.
                    cursor.close();
                }
            // A fourth copy, selected when queryIndex is 3; its mapping matches cases 0 to 2 field
            // for field.
            case 3:
                // Reads through the same DAO database as every other branch.
                cursor = DBUtil.query((AudioDataBase_Impl) dao.__db, query, false, null);
                try {
                    int _cursorIndexOfRowId = ViewHelpers.getColumnIndexOrThrow(cursor, "rowId");
                    int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDetailTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "detailTitle");
                    int _cursorIndexOfCount = ViewHelpers.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfImageUrl = ViewHelpers.getColumnIndexOrThrow(cursor, "imageUrl");
                    int _cursorIndexOfChapter = ViewHelpers.getColumnIndexOrThrow(cursor, "chapter");
                    int _cursorIndexOfCategory = ViewHelpers.getColumnIndexOrThrow(cursor, "category");
                    int _cursorIndexOfRenewMark = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
                    int _cursorIndexOfDeleteMark = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
                    int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumber");
                    int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int _cursorIndexOfVersion = ViewHelpers.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfNeedUpdate = ViewHelpers.getColumnIndexOrThrow(cursor, "needUpdate");
                    // Capacity equals the number of rows the cursor reports.
                    final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                    // Stops after the last row. An exception from a getter leaves the loop early,
                    // and finally still closes the cursor.
                    while (cursor.moveToNext()) {
                        final Album _item;
                        _item = new Album();
                        final String _tmpRowId;
                        if (cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetailTitle;
                        if (cursor.isNull(_cursorIndexOfDetailTitle)) {
                            _tmpDetailTitle = null;
                        } else {
                            _tmpDetailTitle = cursor.getString(_cursorIndexOfDetailTitle);
                        }
                        _item.setDetailTitle(_tmpDetailTitle);
                        final int _tmpCount;
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final String _tmpImageUrl;
                        if (cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpChapter;
                        if (cursor.isNull(_cursorIndexOfChapter)) {
                            _tmpChapter = null;
                        } else {
                            _tmpChapter = cursor.getString(_cursorIndexOfChapter);
                        }
                        _item.setChapter(_tmpChapter);
                        final String _tmpCategory;
                        if (cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpRenewMark;
                        _tmpRenewMark = cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = cursor.getInt(_cursorIndexOfOrderNumber);
                        // orderNumber is copied as stored, and nothing here sorts the list by it.
                        _item.setOrderNumber(_tmpOrderNumber);
                        final String _tmpLan;
                        if (cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        final String _tmpVersion;
                        if (cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = cursor.getString(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final int _tmpNeedUpdate;
                        _tmpNeedUpdate = cursor.getInt(_cursorIndexOfNeedUpdate);
                        _item.setNeedUpdate(_tmpNeedUpdate);
                        _result.add(_item);
                    }
                    // Returned inside try, so this branch never falls into the default label.
                    return _result;
                } finally {
                    // The cursor is closed here on every path out of this branch.
                    cursor.close();
                }

            // Handles any queryIndex other than 0 to 3 with the same mapping, so no index makes
            // call() fail by choosing a branch.
            default:
                // Same read as the numbered cases: a live cursor with no cancellation signal.
                cursor = DBUtil.query(((AudioDataBase_Impl) dao.__db), query, false, null);
                try {
                    int _cursorIndexOfRowId = ViewHelpers.getColumnIndexOrThrow(cursor, "rowId");
                    int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDetailTitle = ViewHelpers.getColumnIndexOrThrow(cursor, "detailTitle");
                    int _cursorIndexOfCount = ViewHelpers.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfImageUrl = ViewHelpers.getColumnIndexOrThrow(cursor, "imageUrl");
                    int _cursorIndexOfChapter = ViewHelpers.getColumnIndexOrThrow(cursor, "chapter");
                    int _cursorIndexOfCategory = ViewHelpers.getColumnIndexOrThrow(cursor, "category");
                    int _cursorIndexOfRenewMark = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
                    int _cursorIndexOfDeleteMark = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
                    int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumber");
                    int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int _cursorIndexOfVersion = ViewHelpers.getColumnIndexOrThrow(cursor, "version");
                    int _cursorIndexOfNeedUpdate = ViewHelpers.getColumnIndexOrThrow(cursor, "needUpdate");
                    // For a result of five rows, this starts with capacity 5 and ends holding five
                    // Albums.
                    final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                    // Visits every row once, from the first to the last.
                    while (cursor.moveToNext()) {
                        final Album _item;
                        _item = new Album();
                        final String _tmpRowId;
                        if (cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetailTitle;
                        if (cursor.isNull(_cursorIndexOfDetailTitle)) {
                            _tmpDetailTitle = null;
                        } else {
                            _tmpDetailTitle = cursor.getString(_cursorIndexOfDetailTitle);
                        }
                        _item.setDetailTitle(_tmpDetailTitle);
                        final int _tmpCount;
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final String _tmpImageUrl;
                        if (cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpChapter;
                        if (cursor.isNull(_cursorIndexOfChapter)) {
                            _tmpChapter = null;
                        } else {
                            _tmpChapter = cursor.getString(_cursorIndexOfChapter);
                        }
                        _item.setChapter(_tmpChapter);
                        final String _tmpCategory;
                        if (cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpRenewMark;
                        _tmpRenewMark = cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final String _tmpLan;
                        if (cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        final String _tmpVersion;
                        if (cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = cursor.getString(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final int _tmpNeedUpdate;
                        _tmpNeedUpdate = cursor.getInt(_cursorIndexOfNeedUpdate);
                        // needUpdate is the last of the fourteen columns copied, so the Album is
                        // complete before it is added.
                        _item.setNeedUpdate(_tmpNeedUpdate);
                        _result.add(_item);
                    }
                    // Last return of the switch. Every path through call() either returns a list
                    // here or in a case above, or throws.
                    return _result;
                } finally {
                    // Closes this branch's cursor while the query stays acquired for later calls.
                    cursor.close();
                }

        }
    }

    /**
     * The garbage collector calls this at most once, when the task becomes unreachable, not when
     * call() finishes. The query stays out of Room's pool until then, and is never released if the
     * task is never finalized.
     */
    @Override
    public final void finalize() {
        // Every branch performs the same single release, with cases 0 and 1 sharing one. Whatever
        // the index, release runs once per finalization.
        switch (queryIndex) {
            case 0:
            case 1:
                // Returns the query to Room's pool, where a later acquire may reuse it.
                query.release();
                break;
            case 2:
                // Same release for index 2.
                query.release();
                break;
            case 3:
                // Same release for index 3.
                query.release();
                break;
            default:
                // Same release for every other index, so no queryIndex value leaves the query
                // unreleased.
                query.release();
                break;

        }
    }
}
