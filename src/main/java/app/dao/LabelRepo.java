/*
 * Holds eight public Object fields that each constructor fills differently. The Context
 * constructor reads MaterialCalendar day and year style resources from the theme and builds a
 * Paint for the range fill colour. The BookDatabase_Impl constructor stores the database with one
 * insertion adapter and several update helpers. The empty constructor leaves every field null for
 * callers to assign before buildExitInfo. findLabel, getActiveLabels and insertLabel cast database
 * back to BookDatabase_Impl, so they only work on an instance built with the database constructor.
 * Each query acquires a RoomSQLiteQuery, maps cursor rows to Label and releases cursor and
 * statement in a finally block.
 */
package app.dao;

import androidx.room.util.CursorUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;

import androidx.room.RoomSQLiteQuery;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;

import o9.x_2;

import org.elvanor.arch.api.model.Label;
import org.elvanor.arch.dao.BookDatabase_Impl;
import org.elvanor.plan.PlanViewUtils;

/**
 * 标签的数据库读写。字段同时被日历样式构造函数和退出信息构建方法复用，
 * 因此统一声明为 Object。
 */
public final class LabelRepo {

    /**
     * In the database constructor this is the BookDatabase_Impl that every query method casts
     * back, while buildExitInfo expects an Integer here and reports it as pid.
     */
    public Object database;
    public Object dayInvalidStyle;
    public Object mLabelInserter;
    public Object dayTodayStyle;
    public Object yearStyle;
    public Object yearSelectedStyle;
    public Object yearTodayStyle;
    public Object rangeFillColor1;

    public LabelRepo(Context context) {
        // The style is looked up through requireThemeAttribute with this attribute and the
        // canonical class name, and the MaterialCalendar styleable is then read from the style it
        // returns.
        int styleAttr = R.attr.materialCalendarStyle;
        String calendarStyle = MaterialCalendar.class.getCanonicalName();
        TypedArray a =
                context.obtainStyledAttributes(
                        PlanViewUtils.requireThemeAttribute(context, styleAttr, calendarStyle),
                        R.styleable.MaterialCalendar);
        // Each style id comes from getResourceId, which gives 0 when the attribute is absent from
        // the style, and is then passed with the context to a2.n_2.b.
        database = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        dayInvalidStyle = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        mLabelInserter = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        dayTodayStyle = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));
        // Only the default colour of this ColorStateList is kept, copied into the Paint stored in
        // rangeFillColor1.
        ColorStateList rangeFillColor = qb.a_2.l(context, a, R.styleable.MaterialCalendar_rangeFillColor);
        yearStyle = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        yearSelectedStyle = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        yearTodayStyle = a2.n_2.b(context, a.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));
        Paint paint = new Paint();
        rangeFillColor1 = paint;
        paint.setColor(rangeFillColor.getDefaultColor());

        // A recycled TypedArray must not be read again, so every attribute read above has to come
        // before this call.
        a.recycle();
    }

    /**
     * Every helper gets this same database plus a distinct integer; mLabelInserter is the adapter
     * insertLabel casts and calls.
     */
    public LabelRepo(BookDatabase_Impl database) {
        this.database = database;
        this.mLabelInserter = new MultiEntityInsertionAdapter(database, 1);
        this.dayTodayStyle = new MultiEntityDeleteUpdateAdapter(database, 2);
        this.yearStyle = new MultiEntityDeleteUpdateAdapter(database, 3);
        this.yearSelectedStyle = new MultiEntityDeleteUpdateAdapter(database, 4);
        this.yearTodayStyle = new StatusUpdateStatement(database, 5);
        this.dayInvalidStyle = new StatusUpdateStatement(database, 6);
        this.rangeFillColor1 = new StatusUpdateStatement(database, 7);
    }

    /**
     * Leaves every field null so a caller can assign the boxed values that buildExitInfo checks.
     */
    public LabelRepo() {
    }

    /**
     * Collects the name of each null field among the seven checked ones; rangeFillColor1 is passed
     * through unchecked and may be null. A field holding another type, such as the objects set by
     * the other constructors, makes its cast throw ClassCastException.
     */
    public x_2 buildExitInfo() {
        // Example: if only pid is null, missing becomes " pid" and the exception reads "Missing
        // required properties: pid".
        String missing = "";
        if ((Integer) this.database == null) {
            missing += " pid";
        }
        if ((String) this.mLabelInserter == null) {
            missing += " processName";
        }
        if ((Integer) this.dayTodayStyle == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " reasonCode");
        }
        if ((Integer) this.yearStyle == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " importance");
        }
        if ((Long) this.yearSelectedStyle == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " pss");
        }
        if ((Long) this.yearTodayStyle == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " rss");
        }
        if ((Long) this.dayInvalidStyle == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " timestamp");
        }
        // Only an empty missing string reaches the x_2 constructor, with the eight values in this
        // fixed order.
        if (missing.isEmpty()) {
            return new x_2((Integer) this.database, (String) this.mLabelInserter, (Integer) this.dayTodayStyle,
                    (Integer) this.yearStyle, (Long) this.yearSelectedStyle, (Long) this.yearTodayStyle,
                    (Long) this.dayInvalidStyle, (String) this.rangeFillColor1);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * The limit gives at most one Label whose flag equals id, or null when no row matches.
     */
    public Label findLabel(String id) {
        // select * from label
        final String _sql = "select * from label where flag=? order by flag desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds SQL NULL, and flag = NULL is never true, so no row matches and the
        // method returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        // Room check that rejects a blocking query issued from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null means no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        Label label = null;
        try {
            // Columns are found by name, with IllegalArgumentException if one is absent, so the
            // table's column order does not matter.
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int langIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            if (_cursor.moveToFirst()) {
                // Text columns are tested for SQL NULL first so that a null stays null in the
                // Label.
                final String flag = _cursor.isNull(flagIndex) ? null : _cursor.getString(flagIndex);
                final String name = _cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex);
                final String lang = _cursor.isNull(langIndex) ? null : _cursor.getString(langIndex);
                final int status = _cursor.getInt(statusIndex);
                label = new Label(flag, name, lang, status);
            }
        } finally {
            // Running this in finally closes the cursor and hands the pooled query back even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
        return label;
    }

    public ArrayList<Label> getActiveLabels() {
        // Rows with a NULL status are also left out, because NULL != 0 is not true in SQL.
        final String _sql = "select * from label where status != 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        ArrayList<Label> labels  = null;
        try {
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int langIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is sized from the row count and created before the loop, so no rows gives
            // an empty list rather than null.
            labels = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while(_cursor.moveToNext()) {
                final String flag = _cursor.isNull(flagIndex) ? null : _cursor.getString(flagIndex);
                final String name = _cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex);
                final String lang = _cursor.isNull(langIndex) ? null : _cursor.getString(langIndex);
                final int status = _cursor.getInt(statusIndex);
                labels.add(new Label(flag, name, lang, status));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return labels;
    }

    /**
     * setTransactionSuccessful is reached only if the adapter's f returns normally, so
     * endTransaction commits in that case and rolls back if f throws.
     */
    public void insertLabel(Label label) {
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            ((MultiEntityInsertionAdapter) this.mLabelInserter).f(label);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
