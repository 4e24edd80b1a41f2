/*
 * Serves two roles from one set of public Object fields, and the constructor picks which. Built
 * with an AudioDataBase_Impl, it reads one Album row by id and lan or by rowId, inserts a list of
 * albums in one transaction, and updates marks through a shared statement. Each of these calls
 * casts __db back to the database and casts another field to the adapter or statement it needs.
 * Built with no arguments, it holds corner treatments, corner sizes and edge treatments, which the
 * setters change and build() copies into a new ShapeModel. Methods of one role cast the fields of
 * the other, so an instance should only be used through the methods of its own role.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.cursor.ViewHelpers;
import corner.CornerTreatment;
import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;
import app.dao.UpdateStatement;
import androidx.room.util.DBUtil;
import shape.AbsoluteSize;
import shape.CornerSize;
import shape.CutCorner;
import shape.EdgeTreatment;
import shape.RoundedCorner;
import shape.ShapeModel;

import java.util.List;

import org.elvanor.arch.api.entity.Album;

public final class AlbumDao {
    // The fields hold either the database, adapters and statements of the album DAO
    // or the corners, corner sizes and edges of a shape being built, depending on the constructor.
    public Object __db;

    /** The audio database of the Room DAO role (getDatabase(), read as `database` from Kotlin). */
    public RoomDatabase getDatabase() {
        // Throws ClassCastException when __db holds a corner, which is the case after the
        // no-argument constructor or after setTopLeftCorner.
        return (RoomDatabase) __db;
    }
    /**
     * In the database role, topRightCorner and bottomRightCorner hold insertion adapters and
     * bottomLeftCorner holds a delete/update adapter. In the shape role all three hold
     * CornerTreatment values that build() casts.
     */
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    /**
     * In the database role these four hold UpdateStatement objects. In the shape role they hold
     * the AbsoluteSize values that the setters replace.
     */
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    /**
     * In the database role topEdge is the statement updateMarks acquires; the other three edges
     * hold statements that no method here reads.
     */
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    /**
     * Every adapter and statement is built on the same database that __db keeps. Of these fields,
     * only bottomRightCorner (in insertAll) and topEdge (in updateMarks) are read by this class's
     * database methods.
     */
    public AlbumDao(AudioDataBase_Impl db) {
        this.__db = db;
        topRightCorner = new MultiEntityInsertionAdapter(db, 10);
        bottomRightCorner = new MultiEntityInsertionAdapter(db, 11);
        bottomLeftCorner = new MultiEntityDeleteUpdateAdapter(db, 15);
        new MultiEntityDeleteUpdateAdapter(db, 16);
        topLeftCornerSize = new UpdateStatement(db, 6);
        topRightCornerSize = new UpdateStatement(db, 7);
        bottomRightCornerSize = new UpdateStatement(db, 8);
        bottomLeftCornerSize = new UpdateStatement(db, 9);
        topEdge = new UpdateStatement(db, 10);
        rightEdge = new UpdateStatement(db, 3);
        bottomEdge = new UpdateStatement(db, 4);
        leftEdge = new UpdateStatement(db, 5);
    }

    // Returns the size of a rounded or cut corner, or -1 for any other corner.
    public static float getCornerSize(CornerTreatment corner) {
        // The size field is read directly, so a RoundedCorner of size 6 returns 6.0, and a
        // CutCorner is handled the same way.
        if (corner instanceof RoundedCorner) {
            return ((RoundedCorner) corner).size;
        }
        if (corner instanceof CutCorner) {
            return ((CutCorner) corner).size;
        }
        // The setters treat -1 as "keep the current size". A rounded or cut corner whose own size
        // is exactly -1 is treated the same way.
        return -1.0F;
    }

    /**
     * Precondition: the instance came from the no-argument constructor, or every cast below
     * throws. The model gets the same references, so later setter calls replace this builder's
     * fields but not the ones in a model already built.
     */
    public ShapeModel build() {
        ShapeModel model = new ShapeModel(0);
        // The top-left corner is read from __db, because that is where setTopLeftCorner stores it.
        model.topLeftCorner = (CornerTreatment) __db;
        model.topRightCorner = (CornerTreatment) topRightCorner;
        model.bottomRightCorner = (CornerTreatment) bottomRightCorner;
        model.bottomLeftCorner = (CornerTreatment) bottomLeftCorner;
        model.topLeftCornerSize = (CornerSize) topLeftCornerSize;
        model.topRightCornerSize = (CornerSize) topRightCornerSize;
        model.bottomRightCornerSize = (CornerSize) bottomRightCornerSize;
        model.bottomLeftCornerSize = (CornerSize) bottomLeftCornerSize;
        model.topEdge = (EdgeTreatment) topEdge;
        model.rightEdge = (EdgeTreatment) rightEdge;
        model.bottomEdge = (EdgeTreatment) bottomEdge;
        model.leftEdge = (EdgeTreatment) leftEdge;
        return model;
    }

    /**
     * Returns the first row matching both id and lan as an Album, or null when nothing matches.
     * Both values are bound as parameters, not written into the SQL text.
     */
    public Album findAlbumByIdAndLan(String id, String lan) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE id=? and lan=?", 2);
        // A null id binds SQL NULL. In SQLite, id=NULL is never true, so a null id or a null lan
        // always makes this method return null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (lan == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, lan);
        }
        RoomDatabase db = (AudioDataBase_Impl) this.__db;
        // Room's guard that throws if this blocking read is made from inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        // maybeCopy false returns the live cursor, and the null signal means the read cannot be
        // cancelled. RoomDatabase rejects this on the main thread unless main-thread queries were
        // allowed.
        Cursor cursor = DBUtil.query(db, query, false, null);
        Album _result;
        try {
            // Columns are found by name rather than position, so the mapping does not depend on
            // the column order SELECT * returns.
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
            _result = null;
            // Only the first row is read. If several rows match, the rest are ignored.
            if (cursor.moveToFirst()) {
                _result = new Album();
                _result.setRowId(cursor.isNull(_cursorIndexOfRowId) ? null : cursor.getString(_cursorIndexOfRowId));
                _result.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
                _result.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
                _result.setDetailTitle(cursor.isNull(_cursorIndexOfDetailTitle) ? null : cursor.getString(_cursorIndexOfDetailTitle));
                // Integer columns are read with getInt and no isNull check, unlike the text
                // columns.
                _result.setCount(cursor.getInt(_cursorIndexOfCount));
                _result.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
                _result.setChapter(cursor.isNull(_cursorIndexOfChapter) ? null : cursor.getString(_cursorIndexOfChapter));
                _result.setCategory(cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory));
                _result.setRenewMark(cursor.getInt(_cursorIndexOfRenewMark));
                _result.setDeleteMark(cursor.getInt(_cursorIndexOfDeleteMark));
                _result.setOrderNumber(cursor.getInt(_cursorIndexOfOrderNumber));
                _result.setLan(cursor.isNull(_cursorIndexOfLan) ? null : cursor.getString(_cursorIndexOfLan));
                _result.setVersion(cursor.isNull(_cursorIndexOfVersion) ? null : cursor.getString(_cursorIndexOfVersion));
                _result.setNeedUpdate(cursor.getInt(_cursorIndexOfNeedUpdate));
            }
        } finally {
            // Runs even when mapping throws. It closes the cursor and returns the query to Room's
            // shared pool, so the query object must not be touched afterwards.
            cursor.close();
            query.release();
        }
        return _result;
    }

    /**
     * Works like findAlbumByIdAndLan but filters on rowId alone; the first matching row wins, and
     * null means no match.
     */
    public Album findAlbumByRowId(String rowId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Album where rowId=?", 1);
        // A null rowId binds NULL, which rowId=? never matches, so the result is null.
        if (rowId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, rowId);
        }
        RoomDatabase db = (AudioDataBase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        Album _result;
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
            _result = null;
            // For example, when the cursor is empty moveToFirst returns false and the method
            // returns the null set just above.
            if (cursor.moveToFirst()) {
                _result = new Album();
                _result.setRowId(cursor.isNull(_cursorIndexOfRowId) ? null : cursor.getString(_cursorIndexOfRowId));
                _result.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
                _result.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
                _result.setDetailTitle(cursor.isNull(_cursorIndexOfDetailTitle) ? null : cursor.getString(_cursorIndexOfDetailTitle));
                _result.setCount(cursor.getInt(_cursorIndexOfCount));
                _result.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
                _result.setChapter(cursor.isNull(_cursorIndexOfChapter) ? null : cursor.getString(_cursorIndexOfChapter));
                _result.setCategory(cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory));
                _result.setRenewMark(cursor.getInt(_cursorIndexOfRenewMark));
                _result.setDeleteMark(cursor.getInt(_cursorIndexOfDeleteMark));
                _result.setOrderNumber(cursor.getInt(_cursorIndexOfOrderNumber));
                _result.setLan(cursor.isNull(_cursorIndexOfLan) ? null : cursor.getString(_cursorIndexOfLan));
                _result.setVersion(cursor.isNull(_cursorIndexOfVersion) ? null : cursor.getString(_cursorIndexOfVersion));
                _result.setNeedUpdate(cursor.getInt(_cursorIndexOfNeedUpdate));
            }
        } finally {
            // Same cleanup order as the other lookup: close the cursor first, then release the
            // pooled query.
            cursor.close();
            query.release();
        }
        return _result;
    }

    /**
     * Writes the whole list through the adapter kept in bottomRightCorner inside one transaction.
     * Either every album is written, or, if the adapter throws, endTransaction rolls all of them
     * back.
     */
    public void insertAll(List<Album> albums) {
        RoomDatabase db = (AudioDataBase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) bottomRightCorner).insert(albums);
            // Only this flag makes endTransaction commit. An exception from insert skips this
            // line, and the transaction is rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Gives all four corners one absolute size and leaves the corner treatments alone. For
     * example, setAllCornerSizes(4f) followed by build() yields four sizes of AbsoluteSize(4.0).
     */
    public void setAllCornerSizes(float size) {
        topLeftCornerSize = new AbsoluteSize(size);
        this.topRightCornerSize = new AbsoluteSize(size);
        bottomRightCornerSize = new AbsoluteSize(size);
        bottomLeftCornerSize = new AbsoluteSize(size);
    }

    /**
     * Each setter also copies the size of a rounded or cut corner. So for those treatments this
     * call overwrites any sizes set earlier with setAllCornerSizes.
     */
    public void setAllCorners(CornerTreatment corner) {
        setTopLeftCorner(corner);
        setTopRightCorner(corner);
        setBottomRightCorner(corner);
        setBottomLeftCorner(corner);
    }

    /**
     * Stores the treatment, then derives the matching size from it. A RoundedCorner of size 8
     * leaves bottomLeftCornerSize as AbsoluteSize(8.0).
     */
    public void setBottomLeftCorner(CornerTreatment corner) {
        this.bottomLeftCorner = corner;
        float size = getCornerSize(corner);
        // For any other treatment getCornerSize gives -1, and the previous size is kept.
        if (size != -1.0F) {
            bottomLeftCornerSize = new AbsoluteSize(size);
        }
    }

    public void setBottomRightCorner(CornerTreatment corner) {
        bottomRightCorner = corner;
        float size = getCornerSize(corner);
        if (size != -1.0F) {
            bottomRightCornerSize = new AbsoluteSize(size);
        }
    }

    public void setTopLeftCorner(CornerTreatment corner) {
        // The top-left corner shares __db with the database role, which is why build() reads it
        // from there.
        this.__db = corner;
        float size = getCornerSize(corner);
        if (size != -1.0F) {
            topLeftCornerSize = new AbsoluteSize(size);
        }
    }

    public void setTopRightCorner(CornerTreatment corner) {
        topRightCorner = corner;
        float size = getCornerSize(corner);
        if (size != -1.0F) {
            topRightCornerSize = new AbsoluteSize(size);
        }
    }

    /**
     * Binds orderNumber to slot 1, deleteMark to slot 2 and rowId to slot 3 of the statement held
     * in topEdge, then runs that statement in its own transaction.
     */
    public void updateMarks(int orderNumber, int deleteMark, String rowId) {
        RoomDatabase db = (AudioDataBase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateStatement = (UpdateStatement) this.topEdge;
        // The acquired statement is shared, so it must be given back with release once the update
        // is done.
        SupportSQLiteStatement statement = updateStatement.acquire();
        // The int values widen to long for bindLong without any change in value.
        statement.bindLong(1, orderNumber);
        statement.bindLong(2, deleteMark);
        // A null rowId binds SQL NULL rather than failing.
        if (rowId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, rowId);
        }
        try {
            db.beginTransaction();
            try {
                // The count of affected rows is discarded. If this throws,
                // setTransactionSuccessful is skipped and the update is rolled back.
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // Sits in the outer finally, so the shared statement goes back to its owner even when
            // the transaction fails.
            updateStatement.release(statement);
        }
    }

    /**
     * Every corner starts as a RoundedCorner and every size as AbsoluteSize(0), so a model built
     * before any setter has zero-size corners.
     */
    public AlbumDao() {
        __db = new RoundedCorner();
        topRightCorner = new RoundedCorner();
        bottomRightCorner = new RoundedCorner();
        bottomLeftCorner = new RoundedCorner();
        topLeftCornerSize = new AbsoluteSize(0.0F);
        topRightCornerSize = new AbsoluteSize(0.0F);
        bottomRightCornerSize = new AbsoluteSize(0.0F);
        bottomLeftCornerSize = new AbsoluteSize(0.0F);
        topEdge = new EdgeTreatment(0);
        rightEdge = new EdgeTreatment(0);
        bottomEdge = new EdgeTreatment(0);
        leftEdge = new EdgeTreatment(0);
    }

    /**
     * Leaves every field null. build() would then copy nulls into the model, and the database
     * methods would fail on the cast of __db.
     */
    public AlbumDao(int unused) {}
}
