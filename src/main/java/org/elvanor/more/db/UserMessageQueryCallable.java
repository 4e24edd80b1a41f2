/*
 * Runs one prepared user_message query on demand and turns the cursor into either a list of
 * UserMessage objects or one nullable Integer. Each instance owns its RoomSQLiteQuery, and call()
 * reads it without releasing it, so the same callable can run again each time the query is
 * re-evaluated. The query is handed back only when the object is finalized.
 */
package org.elvanor.more.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.elvanor.arch.api.model.UserMessage;

import app.room.cursor.ViewHelpers;

import androidx.room.util.DBUtil;

public final class UserMessageQueryCallable implements Callable {
    // 0 reads a list of messages; any other value reads a single nullable int.
    public final int queryKind;
    public final UserMessageDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public UserMessageQueryCallable(UserMessageDaoImpl dao, RoomSQLiteQuery statement, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.queryKind) {
            case 0:
                Cursor cursor = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and are not
                    // looked up again for each row.
                    int idIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "user_id");
                    int titleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int messageIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "message");
                    int typeIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "type");
                    int timeIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "time");
                    int lanIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    int statusIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
                    // The list is sized from the row count, and it comes back empty, not null,
                    // when no row matches.
                    ArrayList messages = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        UserMessage userMessage = new UserMessage();
                        userMessage.setId(cursor.getInt(idIndex));
                        // Text columns are checked for NULL, so a missing value stays null instead
                        // of being read as a string.
                        userMessage.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
                        userMessage.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        userMessage.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                        userMessage.setType(cursor.getInt(typeIndex));
                        userMessage.setTime(cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex));
                        userMessage.setLan(cursor.isNull(lanIndex) ? null : cursor.getString(lanIndex));
                        userMessage.setStatus(cursor.getInt(statusIndex));
                        messages.add(userMessage);
                    }
                    return messages;
                } finally {
                    cursor.close();
                }
            default:
                Cursor valueCursor = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    // The result is null both when there is no row and when the first value is SQL
                    // NULL. Only the first column of the first row is read.
                    return (valueCursor.moveToFirst() && !valueCursor.isNull(0)) ? Integer.valueOf(valueCursor.getInt(0)) : null;
                } finally {
                    valueCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        switch (this.queryKind) {
            case 0:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }
}
