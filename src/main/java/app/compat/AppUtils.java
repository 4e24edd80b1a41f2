package app.compat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

/** The resolver query that takes a cancellation signal, for {@link ContextCompat#queryWithCancel}. */
final class AppUtils {
    private AppUtils() {
    }

    static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }
}
