// Replacement of the lapism SearchView that the app's search screens use (library not served):
// a back arrow, a query field with a clear button, an optional tab strip, and a list of past
// queries kept per key (searchDbKey) in the table search_history. Only the members the screens
// call are here.
package com.lapism.searchview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends FrameLayout {

    /** Told of every change of the query text, and of a submitted query. */
    public interface OnQueryTextListener {
        void onQueryTextChange(String query);

        default boolean onQueryTextSubmit(String query) {
            return false;
        }
    }

    /** Told when the search opens (query field focused) or closes. */
    public interface OnOpenCloseListener {
        void onOpenClose();
    }

    private static final int HISTORY_LIMIT = 20;

    public final ImageView mImageViewArrow;
    public final EditText mSearchEditText;
    public final RecyclerView mRecyclerView;
    private final ImageView clearView;
    private SlidingTabLayout tabLayout;
    private final List<String> history = new ArrayList<>();
    private int searchDbKey;
    private OnQueryTextListener queryListener;
    private o_2 queryCallbacks;
    private OnOpenCloseListener openCloseListener;
    private boolean keepHistory = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int icon = SizeUtils.dp2px(48f);
        mImageViewArrow = new ImageView(context);
        mImageViewArrow.setScaleType(ImageView.ScaleType.CENTER);
        mImageViewArrow.setImageResource(android.R.drawable.ic_media_previous);
        mSearchEditText = new EditText(context);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setBackground(null);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearView = new ImageView(context);
        clearView.setScaleType(ImageView.ScaleType.CENTER);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setVisibility(GONE);
        bar.addView(mImageViewArrow, icon, icon);
        bar.addView(mSearchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearView, icon, icon);
        column.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, icon);

        boolean hasTabs = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, org.elvanor.arch.R.styleable.SearchView, defStyleAttr, 0);
            hasTabs = a.getBoolean(org.elvanor.arch.R.styleable.SearchView_search_has_tab_layout, false);
            keepHistory = a.getBoolean(org.elvanor.arch.R.styleable.SearchView_search_history, true);
            CharSequence hint = a.getText(org.elvanor.arch.R.styleable.SearchView_search_hint);
            if (hint != null) mSearchEditText.setHint(hint);
            if (a.hasValue(org.elvanor.arch.R.styleable.SearchView_search_navigation_icon)) {
                mImageViewArrow.setImageDrawable(a.getDrawable(org.elvanor.arch.R.styleable.SearchView_search_navigation_icon));
            }
            a.recycle();
        }
        if (hasTabs) {
            tabLayout = new SlidingTabLayout(context);
            column.addView(tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, icon);
        }
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new HistoryAdapter());
        mRecyclerView.setVisibility(GONE);
        column.addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mImageViewArrow.setOnClickListener(v -> {
            if (context instanceof Activity) ((Activity) context).onBackPressed();
        });
        clearView.setOnClickListener(v -> setQuery("", false));
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                clearView.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                showHistory(mSearchEditText.hasFocus() && query.isEmpty());
                if (queryListener != null) queryListener.onQueryTextChange(query);
                if (queryCallbacks != null) queryCallbacks.A(query);
            }
        });
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            showHistory(hasFocus && getQuery().isEmpty());
            if (openCloseListener != null) openCloseListener.onOpenClose();
        });
    }

    public String getQuery() {
        return mSearchEditText.getText().toString();
    }

    /** Sets the query text; with submit true it is also searched and kept in the history. */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchEditText.setText(query);
        mSearchEditText.setSelection(mSearchEditText.length());
        if (submit) submit();
    }

    public int getSearchDbKey() {
        return searchDbKey;
    }

    /** Selects whose past queries the list shows (each search screen passes its own key). */
    public void setSearchDbKey(int key) {
        searchDbKey = key;
        loadHistory();
    }

    public SlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnQueryTextListener(o_2 listener) {
        queryCallbacks = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        openCloseListener = listener;
    }

    public void setNavigationIconListener(View.OnClickListener listener) {
        mImageViewArrow.setOnClickListener(listener);
    }

    public void showKeyboard() {
        mSearchEditText.requestFocus();
        KeyboardUtils.showSoftInput(mSearchEditText);
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(mSearchEditText);
    }

    /** Hides the keyboard (the name the country list calls it by). */
    public void a() {
        hideSoftInput();
    }

    /** Leaves the query field: keyboard and history list go away, the query stays. */
    public void collapse() {
        hideSoftInput();
        mSearchEditText.clearFocus();
        showHistory(false);
    }

    /** Back to the resting state after the screen was hidden, with the history read again. */
    public void restoreState() {
        collapse();
        loadHistory();
    }

    /** The result of the voice search started for this view: the first match is searched. */
    public void c(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results != null && !results.isEmpty() && !TextUtils.isEmpty(results.get(0))) {
            setQuery(results.get(0), true);
        }
    }

    private void submit() {
        String query = getQuery().trim();
        hideSoftInput();
        showHistory(false);
        if (query.isEmpty()) return;
        if (keepHistory) saveHistory(query);
        if (queryListener != null) queryListener.onQueryTextSubmit(query);
        if (queryCallbacks != null) queryCallbacks.E(query);
    }

    private void showHistory(boolean show) {
        mRecyclerView.setVisibility(show && !history.isEmpty() ? VISIBLE : GONE);
    }

    private void loadHistory() {
        history.clear();
        try (Cursor cursor = HistoryDatabase.get(getContext()).getReadableDatabase().query(
                HistoryDatabase.TABLE, new String[]{"_text"}, "_key = ?",
                new String[]{String.valueOf(searchDbKey)}, null, null, "_id DESC", String.valueOf(HISTORY_LIMIT))) {
            while (cursor.moveToNext()) history.add(cursor.getString(0));
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void saveHistory(String query) {
        SQLiteDatabase db = HistoryDatabase.get(getContext()).getWritableDatabase();
        String key = String.valueOf(searchDbKey);
        db.delete(HistoryDatabase.TABLE, "_key = ? AND _text = ?", new String[]{key, query});
        ContentValues values = new ContentValues();
        values.put("_text", query);
        values.put("_key", key);
        db.insert(HistoryDatabase.TABLE, null, values);
        loadHistory();
    }

    private final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = SizeUtils.dp2px(16f);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String text = history.get(position);
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(v -> setQuery(text, true));
        }

        @Override
        public int getItemCount() {
            return history.size();
        }
    }

    /** The store of past queries: search_history(_id, _text, _key). */
    static final class HistoryDatabase extends SQLiteOpenHelper {
        static final String TABLE = "search_history";
        private static HistoryDatabase instance;

        private HistoryDatabase(Context context) {
            super(context, "searchHistoryDatabase.db", null, 1);
        }

        static synchronized HistoryDatabase get(Context context) {
            if (instance == null) instance = new HistoryDatabase(context.getApplicationContext());
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _text TEXT, _key TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
