/*
 * A ContentProvider used only for its startup hook. Its onCreate stores the application context in
 * d_2.appContext, which ScreenAdaptManager and ScreenAdaptInterceptor read with non-null
 * assertions.
 */
package org.lorsavan.screenadapt

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.bumptech.glide.d_2

/**
 * A provider's onCreate runs at process start, before any Activity, so d_2.appContext is set before code
 * that reads it with !!.
 */
class ScreenAdaptInitProvider : ContentProvider() {

    /**
     * Returning true reports that the provider loaded. The application context is stored so that
     * no single Activity is retained.
     */
    override fun onCreate(): Boolean {
        d_2.appContext = context!!.applicationContext
        return true
    }

    /**
     * All data operations, and getType below, throw. The provider serves no data.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }
}
