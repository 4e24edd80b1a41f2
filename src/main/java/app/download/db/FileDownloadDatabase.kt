/*
 * Acts as one adapter object that plays one of many unrelated roles, chosen by the constructor
 * used, with every interface method reaching its work through the single delegate field. Its
 * largest role is a download store backed by the two SQLite tables filedownloader and
 * filedownloaderConnection: findById, save and the update methods read and write rows there, and
 * the update methods share updateById. Other roles forward to a ServiceProxy, fill a ContentInfo
 * builder, build Gson instances, react to insets, menus, pager focus, radio checks, permissions
 * and HTTP callbacks, or create reflection objects from descriptors. Most methods cast delegate
 * without checking it, so calling a method meant for another role throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.download.db

import accessibility.ViewCommand
import com.facebook.internal.Utility
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Checkable

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ContentInfoBuilderCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.PageAwareAccessibilityProvider
import androidx.viewpager3.widget.PageAccessibilityProvider
import androidx.viewpager3.widget.ViewPager3

import callback.Action

import carbon.widget.OnCheckedChangeListener
import carbon.widget.RadioButton

import com.blankj.utilcode.util.LogUtils
import com.facebook.internal.GamingAction
import com.facebook.internal.ServerProtocol
import com.facebook.login.j0_2
import com.google.android.material.internal.ScrimInsetsAccess
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonIOException
import com.google.gson.internal.j_2
import com.google.gson.internal.reflect.ReflectionHelper
import com.hjq.permissions.OnPermissionCallback
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.service.playback.PlaybackManager

import config.DownloadConfig



import database.DownloadStore

import descriptors.BuiltFunction

import factory.Factory

import androidx.core.graphics.Insets

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.Locale

import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.a0_2
import kotlin.reflect.jvm.internal.c0_2
import kotlin.reflect.jvm.internal.i0
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.l0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.x_2
import kotlin.reflect.jvm.internal.impl.descriptors.m_2
import kotlin.reflect.jvm.internal.impl.descriptors.o0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t_2
import kotlin.reflect.jvm.internal.impl.descriptors.u
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.k_2
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.k0_2
import kotlin.reflect.jvm.internal.m0_2
import kotlin.reflect.jvm.internal.v_2
import kotlin.reflect.jvm.internal.y_2

import menu.MenuCallback

import okhttp3.Response

import org.apache.lucene.index.q0_2
import org.apache.lucene.index.z1_2
import org.elvanor.arch.view.FlexboxRadioGroup
import org.elvanor.audio.SongHelper.AudioMethodUtil

import proxy.BoundServiceProxy
import proxy.DirectServiceProxy
import proxy.ServiceProxy

import com.facebook.FacebookSdk

import org.elvanor.audio.AudioRoom.AudioDataSource
import storage.AudioDatabaseProvider

open class FileDownloadDatabase : MenuCallback, ContentInfoBuilderCompat, ViewCommand, OnPermissionCallback, j0_2,
    OnApplyWindowInsetsListener, j_2, okhttp3.Callback, ServiceProxy, t_2, OnCheckedChangeListener,
    DownloadStore, m_2 {

    // Selects which of the shared behaviours the methods below follow.
    @JvmField
    val kind: Int

    /**
     * Holds the object the current role works on; its type depends on the constructor or caller
     * that set it. onDenied is the only method that accepts a null delegate.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * The Boolean is not stored and delegate stays null until the caller assigns it, as
     * getSharedInstance does.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Pairs an already-built delegate with a kind, for roles whose delegate no other constructor
     * creates, such as those that cast it to Activity, PlaybackManager, FlexboxRadioGroup or
     * ScrimInsetsFrameLayout.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Fixes kind 29 and keeps the container that B and w pass into every object they create.
     */
    constructor(container: v_2) {
        kind = 29
        delegate = container
    }

    /**
     * Kind 8: builds the dialog Uri. A null bundle is replaced by an empty one. A url equal to a
     * GamingAction raw value goes under "fb.gg" as "/dialog/<url>". Any other url goes under the
     * host from ServerProtocol.getDialogAuthority() with the API version in front, e.g. "<version>/dialog/share".
     */
    constructor(url: String, bundle: Bundle?) {
        kind = 8
        var parameters = bundle
        if (parameters == null) {
            parameters = Bundle()
        }
        val actions = GamingAction.values()
        val rawValues = ArrayList<String>(actions.size)
        for (action in actions) {
            rawValues.add(action.rawValue)
        }
        val uri: Uri
        if (rawValues.contains(url)) {
            uri = Utility.buildUri(String.format("%s", "fb.gg"), "/dialog/" + url, parameters)
        } else {
            uri = Utility.buildUri(ServerProtocol.getDialogAuthority(), FacebookSdk.getGraphApiVersion() + "/dialog/" + url, parameters)
        }
        delegate = uri
    }

    /**
     * The proxy choice for kind 22 reads DownloadConfig once, so a later change to useDirectProxy
     * does not switch an existing instance. Kind 28 opens the writable database right away, so
     * construction does disk work and can throw if the database cannot be opened. Every other kind
     * starts with an empty HashSet, which snapshot reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> delegate = if (DownloadConfig.instance.useDirectProxy) DirectServiceProxy() else BoundServiceProxy()
            28 -> delegate = com.liulishuo.filedownloader.database.SqliteDatabaseOpenHelper(com.bumptech.glide.e.b)
                .writableDatabase
            else -> delegate = HashSet<Any?>()
        }
    }

    /**
     * Kind 21 builds one flag per element of source.l, and reads source.g at the same indexes, so
     * g must be at least as long as l. An entry with no items keeps allMatch true, so it is
     * flagged true. For example, with two entries where only the second has a mismatching item,
     * the flags are [true, false].
     */
    constructor(source: z1_2) {
        kind = 21
        val length = source.l.size
        val flags = BooleanArray(length)
        delegate = flags
        var i = 0
        while (i < length) {
            // An entry is flagged only when every item has an equal counterpart in the lookup.
            var allMatch = true
            val iterator = source.g[i].s.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as q0_2
                val counterpart = source.b.a(entry.b)
                // A missing counterpart and a counterpart whose a differs by equals() both clear
                // the flag, and break skips the remaining items.
                if (counterpart == null || !counterpart.a.equals(entry.a)) {
                    allMatch = false
                    break
                }
            }
            if (allMatch) {
                flags[i] = true
            }
            i++
        }
        source.m.javaClass
    }

    /**
     * Kind 14 makes the field accessible once at construction, so later reflective access needs no
     * further call; this step can throw if the runtime refuses access.
     */
    constructor(field: Field) {
        kind = 14
        delegate = field
        field.isAccessible = true
    }

    /**
     * Kind 2 forces data to be non-null, so a null ClipData throws NullPointerException here.
     * ContentInfo.Builder exists only from API 31.
     */
    constructor(data: ClipData?, flags: Int) {
        kind = 2
        delegate = ContentInfo.Builder(data!!, flags)
    }

    companion object {

        @Volatile
        @JvmField
        var activeInstance: FileDownloadDatabase? = null

        @JvmField
        var sharedInstance: FileDownloadDatabase? = null

        /**
         * Creates the instance on the first call and returns the same one afterward. Its delegate
         * is a MutableLiveData that starts at 0.
         */
        @JvmStatic
        fun getSharedInstance(): FileDownloadDatabase? {
            if (sharedInstance == null) {
                val instance = FileDownloadDatabase(20, false)
                instance.delegate = MutableLiveData(0)
                sharedInstance = instance
            }
            return sharedInstance
        }

        /**
         * The cursor must already sit on a row, and every column named here must exist, because an
         * index of -1 makes the getter throw. pathAsDirectory is true only when it is stored as
         * exactly 1. The short status is narrowed to a byte.
         */
        @JvmStatic
        fun cursorToModel(cursor: Cursor): FileDownloadModel {
            val model = FileDownloadModel()
            model.id = cursor.getInt(cursor.getColumnIndex("_id"))
            model.url = cursor.getString(cursor.getColumnIndex("url"))
            model.setPath(
                cursor.getString(cursor.getColumnIndex("path")),
                cursor.getShort(cursor.getColumnIndex("pathAsDirectory")) == 1.toShort()
            )
            model.status = cursor.getShort(cursor.getColumnIndex("status")).toByte()
            model.soFar = cursor.getLong(cursor.getColumnIndex("sofar"))
            model.total = cursor.getLong(cursor.getColumnIndex("total"))
            model.errMsg = cursor.getString(cursor.getColumnIndex("errMsg"))
            model.eTag = cursor.getString(cursor.getColumnIndex("etag"))
            model.filename = cursor.getString(cursor.getColumnIndex("filename"))
            model.connectionCount = cursor.getInt(cursor.getColumnIndex("connectionCount"))
            return model
        }
    }

    private fun onMenuBuilderChanged(builder: MenuBuilder) {
    }

    override fun A(descriptor: x_2, data: Any?): Any? {
        return null
    }

    /**
     * Adds one for each of E and F that is non-null, giving 0, 1 or 2. When i is true that count
     * picks y_2, a0_2 or c0_2, otherwise i0, k0_2 or m0_2. For example, with only F set and i
     * false, the result is k0_2(container, descriptor). The delegate must be the v_2 container
     * from the kind 29 constructor.
     */
    override fun B(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.j0_2, data: Any?): Any? {
        val receiverCount = (if (descriptor.E != null) 1 else 0) + (if (descriptor.F != null) 1 else 0)
        val isVar = descriptor.i
        val container = delegate as v_2
        if (isVar) {
            if (receiverCount == 0) {
                return y_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return a0_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return c0_2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return i0(container, descriptor)
            }
            if (receiverCount == 1) {
                return k0_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return m0_2(container, descriptor)
            }
        }
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * This and the other t_2-returning methods ignore their argument and return this, so a chain
     * of such calls leaves the object unchanged.
     */
    override fun C(): t_2 = this

    override fun D(modality: Modality): t_2 = this

    /**
     * Passes the id as a bound argument and maps only the first matching row. It returns null when
     * no row matches, and the finally block closes the cursor even when mapping throws. save
     * relies on this lookup.
     */
    override fun findById(downloadId: Int): FileDownloadModel? {
        val db2 = delegate as SQLiteDatabase
        var cursor: Cursor? = null
        try {
            cursor = db2.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM filedownloader WHERE _id = ?"),
                arrayOf(downloadId.toString())
            )
            val model: FileDownloadModel
            if (cursor.moveToNext()) {
                model = cursorToModel(cursor)
                return model
            }
            return null
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    override fun E(kind: CallableMemberDescriptor.Kind): t_2 = this

    /**
     * The layout's inset Rect is created on first use and reused after that. Drawing is skipped
     * when the insets are empty or the layout has no inset foreground.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = delegate as ScrimInsetsFrameLayout
        // The Rect must hold the new values before onInsetsChanged runs, so the callback sees
        // current insets.
        ScrimInsetsAccess.insets(layout).set(
            insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
            insets.systemWindowInsetRight, insets.systemWindowInsetBottom
        )
        ScrimInsetsAccess.onInsetsChanged(layout, insets)
        // willNotDraw becomes true when there are no system window insets or no inset foreground,
        // which skips the layout's own drawing. For example, insets of (0, 48, 0, 0) together with
        // a foreground keep drawing enabled.
        layout.setWillNotDraw(!insets.hasSystemWindowInsets() || !ScrimInsetsAccess.hasInsetForeground(layout))
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(layout)
        // Returns the insets with their system window part marked consumed.
        return insets.consumeSystemWindowInsets()
    }

    override fun G(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.e, data: Any?): Any? {
        return null
    }

    /**
     * Changes only the connectionCount column; if no row has this id, the update affects zero rows
     * and nothing reports it.
     */
    override fun updateConnectionCount(downloadId: Int, connectionCount: Int) {
        val db2 = delegate as SQLiteDatabase
        val values = ContentValues()
        values.put("connectionCount", connectionCount)
        db2.update(
            "filedownloader",
            values,
            "_id = ? ",
            arrayOf(downloadId.toString())
        )
    }

    /**
     * The return value of insert is ignored, so a failed insert, which yields -1, goes unnoticed
     * here.
     */
    override fun insertConnection(connectionModel: ConnectionModel) {
        val db2 = delegate as SQLiteDatabase
        db2.insert("filedownloaderConnection", null, connectionModel.toContentValues())
    }

    override fun I(descriptor: o0_2): t_2 = this

    override fun J(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.a0_2, data: Any?): Any? {
        return null
    }

    /**
     * Stores status -2 together with the paused offset through the shared updateById path.
     */
    override fun updatePaused(downloadId: Int, sofar: Long) {
        val values = ContentValues()
        values.put("status", (-2).toByte())
        values.put("sofar", sofar)
        updateById(downloadId, values)
    }

    override fun K(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.b0_2, data: Any?): Any? {
        return null
    }

    override fun L(): t_2 = this

    /**
     * Always returns false, so the selection is never reported as handled. For kinds other than 1,
     * the cast throws when delegate is not a NavigationView.
     */
    override fun onMenuItemSelected(builder: MenuBuilder, item: MenuItem): Boolean {
        return when (kind) {
            1 -> false
            else -> {
                delegate as NavigationView
                false
            }
        }
    }

    override fun N(additionalAnnotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2): t_2 = this

    override fun O(owner: kotlin.reflect.jvm.internal.impl.descriptors.f_2): t_2 = this

    /**
     * This and bind, pause, getStatus, getSoFar, clearTaskData, isForeground, getTotal, pauseAll,
     * clearAll, isConnected, unbind and start only forward to the ServiceProxy that the kind 22
     * constructor chose.
     */
    override fun shouldAllowLayout(): Boolean {
        return (delegate as ServiceProxy).shouldAllowLayout()
    }

    /**
     * A null model is logged and ignored. Otherwise this does an upsert: if findById finds the id,
     * it updates that row with all model columns; if not, it inserts a new row. For example, when
     * id 5 is already stored, its row is overwritten.
     */
    override fun save(model: FileDownloadModel?) {
        if (model == null) {
            FileDownloadLog.w(this, "update but model == null!")
            return
        }
        val existing = findById(model.id)
        val db2 = delegate as SQLiteDatabase
        if (existing != null) {
            db2.update("filedownloader", model.toContentValues(), "_id = ? ", arrayOf(model.id.toString()))
        } else {
            db2.insert("filedownloader", null, model.toContentValues())
        }
    }

    override fun R(descriptor: s0_2, data: Any?): Any? {
        return null
    }

    /**
     * S, setExtras, setFlags and a work on the kind 2 builder. Each setter changes the one shared
     * builder, so its value carries into every later build.
     */
    override fun S(uri: Uri?) {
        (delegate as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun T(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.j_2, data: Any?): Any? {
        return null
    }

    override fun U(type: kotlin.reflect.jvm.internal.impl.types.v_2): t_2 = this

    /**
     * Only kind 1 reacts. When the overflow menu is showing, it reports panel 108 closed.
     * Otherwise it asks the window callback to prepare panel 0 and reports the menu opened only if
     * that returns true. Every other kind does nothing.
     */
    override fun onPanelClosed(builder: MenuBuilder) {
        when (kind) {
            1 -> {
                val actionBar = delegate
                val overflowMenuShowing = androidx.appcompat.app.ToolbarActionBarAccess.isOverflowMenuShowing(actionBar)
                val callback: Window.Callback = androidx.appcompat.app.ToolbarActionBarAccess.windowCallback(actionBar)
                if (overflowMenuShowing) {
                    callback.onPanelClosed(108, builder)
                } else if (callback.onPreparePanel(0, null, builder)) {
                    callback.onMenuOpened(108, builder)
                }
            }
            else -> {
            }
        }
    }

    override fun W(descriptor: d0_2, data: Any?): Any? {
        return null
    }

    /**
     * Kind 15 needs a ParameterizedType whose first argument is a Class. For example,
     * EnumMap<Color, String> gives a map keyed by Color.class, while a raw EnumMap or a
     * type-variable argument throws JsonIOException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun X(): Any {
        when (kind) {
            15 -> {
                val type = delegate as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                return EnumMap<Nothing, Any>(elementType as Class<Nothing>)
            }
            else -> {
                // Every other kind needs a no-argument Constructor. Each caught failure becomes a
                // RuntimeException, and for InvocationTargetException the cause thrown inside the
                // constructor is kept in place of the wrapper.
                val constructor = delegate as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    override fun Y(): t_2 = this

    override fun Z(): t_2 = this

    override fun a_4(): u = delegate as BuiltFunction

    override fun bind(context: Context) {
        (delegate as ServiceProxy).bind(context)
    }

    override fun pause(id: Int): Boolean = (delegate as ServiceProxy).pause(id)

    /**
     * b0, o and z all forward to w, so they give the same result for the same descriptor.
     */
    override fun b0(descriptor: l0_2, data: Any?): Any? {
        return w(descriptor, data)
    }

    override fun getStatus(id: Int): Byte = (delegate as ServiceProxy).getStatus(id)

    /**
     * Updates offset, total, etag and connection count together and leaves status unchanged.
     */
    override fun updateDownloadInfo(
        downloadId: Int,
        etag: String?,
        sofar: Long,
        total: Long,
        connectionCount: Int
    ) {
        val values = ContentValues()
        values.put("sofar", sofar)
        values.put("total", total)
        values.put("etag", etag)
        values.put("connectionCount", connectionCount)
        updateById(downloadId, values)
    }

    /**
     * Deletes every row from both tables as two separate statements.
     */
    override fun clear() {
        val db2 = delegate as SQLiteDatabase
        db2.delete("filedownloader", null, null)
        db2.delete("filedownloaderConnection", null, null)
    }

    override fun getSoFar(soFar: Int): Long = (delegate as ServiceProxy).getSoFar(soFar)

    /**
     * Ignores the Boolean result of remove and leaves the connection rows for this id in place.
     */
    override fun discardTask(downloadId: Int) {
        remove(downloadId)
    }

    override fun clearTaskData(id: Int): Boolean = (delegate as ServiceProxy).clearTaskData(id)

    override fun isForeground(): Boolean = (delegate as ServiceProxy).isForeground()

    override fun getTotal(taskId: Int): Long = (delegate as ServiceProxy).getTotal(taskId)

    override fun f0(): t_2 = this

    override fun pauseAll() {
        (delegate as ServiceProxy).pauseAll()
    }

    override fun clearAll() {
        (delegate as ServiceProxy).clearAll()
    }

    /**
     * The delegate must be a Map keyed by Class, and a type with no entry gives null.
     */
    fun getFactory(type: Class<*>): Factory? {
        return (delegate as Map<*, *>)[type] as Factory?
    }

    override fun onTaskStarted(downloadId: Int) {
    }

    override fun isConnected(): Boolean = (delegate as ServiceProxy).isConnected()

    /**
     * Stores status -1, the exception's toString() text (class name plus message) and the offset
     * reached.
     */
    override fun updateError(downloadId: Int, ex: Exception, sofar: Long) {
        val values = ContentValues()
        values.put("errMsg", ex.toString())
        values.put("status", (-1).toByte())
        values.put("sofar", sofar)
        updateById(downloadId, values)
    }

    /**
     * Returns a read-only view of the live set rather than a copy, so later changes to the set
     * show through. The lock is held only while the view is created.
     */
    val snapshot: Set<*>
        get() = synchronized(delegate as HashSet<*>) {
            Collections.unmodifiableSet(delegate as HashSet<*>)
        }

    override fun k(): t_2 = this

    /**
     * Removes every connection row of the download in one statement and returns nothing.
     */
    override fun deleteConnections(id: Int) {
        val sqlString = "DELETE FROM filedownloaderConnection WHERE id = $id"
        val db2 = delegate as SQLiteDatabase
        db2.execSQL(sqlString)
    }

    /**
     * A class that has a declaring class is resolved by first resolving the declaring class
     * recursively, then looking up g() in that result's b0() scope. For example, for A.B, A is
     * resolved first and B is then looked up inside it. The result is null when that lookup fails
     * or does not give an f_2. A top-level class goes through the first k_2 that the delegate
     * returns for the parent of its fqName.
     */
    fun findClassDescriptor(
        javaClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.h
    ): kotlin.reflect.jvm.internal.impl.descriptors.f_2? {
        val fqName = javaClass.d()
        val originKind = LightClassOriginKind.SOURCE
        var result: kotlin.reflect.jvm.internal.impl.descriptors.f_2? = null
        if (originKind == null) {
            return null
        }
        val declaringClass = javaClass.a.declaringClass
        val outerClass = if (declaringClass != null) {
            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.h(declaringClass)
        } else {
            null
        }
        if (outerClass != null) {
            val outerDescriptor = findClassDescriptor(outerClass)
            val scope = outerDescriptor?.b0()
            val classifier = scope?.a(javaClass.g(), NoLookupLocation.FROM_JAVA_LOADER)
            return if (classifier is kotlin.reflect.jvm.internal.impl.descriptors.f_2) classifier else result
        }
        val parent = fqName.parent()
        val packageFragment = (delegate as kotlin.reflect.jvm.internal.impl.load.java.lazy.e).b(parent)
            .firstOrNull() as k_2?
        if (packageFragment != null) {
            val scope = packageFragment.v.d
            result = scope.w(javaClass.g(), javaClass)
        }
        return result
    }

    override fun m(name: Name): t_2 = this

    /**
     * Shared by every status and progress update: it writes only the given columns to the row with
     * this _id and does nothing when no such row exists.
     */
    fun updateById(downloadId: Int, values: ContentValues) {
        val db2 = delegate as SQLiteDatabase
        db2.update(
            "filedownloader",
            values,
            "_id = ? ",
            arrayOf(downloadId.toString())
        )
    }

    /**
     * Moves back one page with smooth scrolling, but only while user input is enabled, and returns
     * true in either case. For example, with currentItem 4 the target is page 3. Kind 3 drives a
     * ViewPager2 and every other kind drives a ViewPager3.
     */
    override fun onFocusChanged(stat: View): Boolean {
        when (kind) {
            3 -> {
                val position = (stat as ViewPager2).currentItem - 1
                val pager = (delegate as PageAwareAccessibilityProvider).host
                if (pager.isUserInputEnabled()) {
                    pager.setCurrentItem(position, true)
                }
                return true
            }
            else -> {
                val position = (stat as ViewPager3).currentItem - 1
                val pager = (delegate as PageAccessibilityProvider).host
                if (pager.userInputEnabled) {
                    pager.setCurrentItemInternal(position, true)
                }
                return true
            }
        }
    }

    override fun o(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.k_2, data: Any?): Any? {
        return w(descriptor, data)
    }

    override fun onCheckedChanged(checkable: Checkable, isChecked: Boolean) {
        val group = delegate as FlexboxRadioGroup
        // The isUpdatingChecks guard returns early for nested calls made while the previously
        // checked button is being unchecked.
        if (group.isUpdatingChecks) {
            return
        }
        group.isUpdatingChecks = true
        val checkedId = group.checkedId
        if (checkedId != -1) {
            val view = group.findViewById<View>(checkedId)
            if (view != null && view is RadioButton) {
                view.setChecked(false)
            }
        }
        group.isUpdatingChecks = false
        // The guard is cleared before applyCheckedId runs, so the group then records the id of the
        // newly checked view.
        FlexboxRadioGroup.applyCheckedId(group, (checkable as View).id)
    }

    /**
     * Runs the optional Action first, and does nothing else when delegate is null except log.
     */
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        (delegate as Action?)?.invoke()
        LogUtils.d("\u62d2\u7edd")
    }

    /**
     * Always clears the playing or loading state. The error is reported only while isErrorPlay is
     * still false, and the flag is then set, so repeated failures report one error.
     */
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        (delegate as PlaybackManager).apply {
            isPlayOrLoading = false
            if (!isErrorPlay) {
                mService?.onPlayError("unknown", mCurrentTrack)
                isErrorPlay = true
            }
        }
    }

    override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) {
        LogUtils.d("\u5141\u8bb8")
    }

    /**
     * Only a 404 response is handled; every other code is ignored. Without a current track, only
     * the UI-thread task is posted.
     */
    override fun onResponse(call: okhttp3.Call, response: Response) {
        if (response.code == 404) {
            val manager = delegate as PlaybackManager
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(androidx.activity.b_2(manager, 11))
            val database = AudioDatabaseProvider.getDatabase()
            val track = manager.mCurrentTrack
            if (track != null) {
                val trackDao = database.trackDao
                if (trackDao != null) {
                    trackDao.setState(1, track.rowId)
                }
                // The AudioMethodUtil singleton is created on first need, before resolveSource
                // reads from the track.
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance as AudioMethodUtil
                database.saveTrack(track, AudioMethodUtil.resolveSource(track), false)
            }
        }
    }

    override fun p(parameters: List<*>): t_2 = this

    override fun q(parameters: List<*>): t_2 = this

    /**
     * Matches on both the download id and connectionIndex, so only that one connection's offset
     * changes.
     */
    override fun updateConnectionOffset(id: Int, index: Int, newCurrentOffset: Long) {
        val db2 = delegate as SQLiteDatabase
        val values = ContentValues()
        values.put("currentOffset", newCurrentOffset)
        db2.update(
            "filedownloaderConnection",
            values,
            "id = ? AND connectionIndex = ?",
            arrayOf(
                id.toString(),
                index.toString()
            )
        )
    }

    override fun unbind() {
        (delegate as ServiceProxy).unbind()
    }

    /**
     * Returns true when at least one download row was deleted; connection rows are not touched.
     */
    override fun remove(downloadId: Int): Boolean {
        val db2 = delegate as SQLiteDatabase
        val delete = db2.delete(
            "filedownloader",
            "_id = ?",
            arrayOf(downloadId.toString())
        )
        return delete != 0
    }

    /**
     * s and startActivityForResult need an Activity as the delegate.
     */
    override fun s(): Activity = delegate as Activity

    override fun setExtras(bundle: Bundle?) {
        (delegate as ContentInfo.Builder).setExtras(bundle)
    }

    override fun setFlags(flags: Int) {
        (delegate as ContentInfo.Builder).setFlags(flags)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        (delegate as Activity).startActivityForResult(intent, requestCode)
    }

    override fun start(url: String, path: String, pathAsDirectory: Int, callback: Boolean): Boolean =
        (delegate as ServiceProxy).start(url, path, pathAsDirectory, callback)

    /**
     * Stores status 3 with the current offset. updateRetry stores status 5 and the message without
     * touching the offset, and updateFileInfo stores status 2.
     */
    override fun updateProgress(downloadId: Int, sofar: Long) {
        val values = ContentValues()
        values.put("status", 3.toByte())
        values.put("sofar", sofar)
        updateById(downloadId, values)
    }

    override fun updateRetry(downloadId: Int, ex: Exception) {
        val values = ContentValues()
        values.put("errMsg", ex.toString())
        values.put("status", 5.toByte())
        updateById(downloadId, values)
    }

    override fun onTaskWaiting(downloadId: Int) {
    }

    override fun updateFileInfo(id: Int, total: Long, eTag: String?, filename: String?) {
        val values = ContentValues()
        values.put("status", 2.toByte())
        values.put("total", total)
        values.put("etag", eTag)
        values.put("filename", filename)
        updateById(id, values)
    }

    /**
     * Ignores data and wraps the kind 29 container together with the descriptor in a new w_2.
     */
    override fun w(descriptor: u, data: Any?): Any? {
        return kotlin.reflect.jvm.internal.w_2(delegate as v_2, descriptor)
    }

    override fun x(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.y_2, data: Any?): Any? {
        return null
    }

    override fun y(visibility: kotlin.reflect.jvm.internal.impl.descriptors.q_2): t_2 = this

    /**
     * Returns every connection row for the download, or an empty list when there is none. Each
     * model's id comes from the parameter, and the other fields come from the row. The cursor is
     * closed in finally.
     */
    override fun getConnections(downloadId: Int): ArrayList<ConnectionModel> {
        val list = ArrayList<ConnectionModel>()
        var cursor: Cursor? = null
        try {
            val db2 = delegate as SQLiteDatabase
            cursor = db2.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM filedownloaderConnection WHERE id = ?"),
                arrayOf(downloadId.toString())
            )
            while (cursor.moveToNext()) {
                val connectionModel = ConnectionModel()
                connectionModel.id = downloadId
                connectionModel.index =
                    cursor.getInt(cursor.getColumnIndex("connectionIndex"))
                connectionModel.startOffset =
                    cursor.getLong(cursor.getColumnIndex("startOffset"))
                connectionModel.currentOffset =
                    cursor.getLong(cursor.getColumnIndex("currentOffset"))
                connectionModel.endOffset =
                    cursor.getLong(cursor.getColumnIndex("endOffset"))
                list.add(connectionModel)
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return list
    }

    override fun z(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.k0_2, data: Any?): Any? {
        return w(descriptor, data)
    }

    /**
     * Builds a new ContentInfo from the builder's current state on every call and wraps it in the
     * compat type.
     */
    override fun a(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((delegate as ContentInfo.Builder).build())
    }
}
