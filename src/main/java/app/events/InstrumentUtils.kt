/*
 * Collects static helpers that are called from other parts of the app. View look-ups find widgets
 * by resource id in fragments, activities and view holders. Other helpers persist JSON blobs and
 * serialized app events, upload instrument logs to the Graph API, load Glide modules and pick
 * request managers, build a code challenge from a code verifier, locate a zip end record and scale
 * Paths. The JSON helpers share the cache subdirectory from getInstrumentCacheDir, so
 * saveJsonFile, readJsonFile and deleteJsonFile all resolve keys against it and silently give up
 * when it cannot be created. Persisted events go through one private app file, which
 * savePersistedEvents rewrites and loadPersistedEvents consumes and deletes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.events

import android.app.Activity
import com.facebook.internal.Utility
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.media3.common.t_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i_2
import carbon.custom.AutoEllipsizeView
import carbon.custom.LoadingLayout
import carbon.widget.Button
import com.facebook.FacebookException
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.cloudbridge.d_2
import com.facebook.login.CodeChallengeMethod
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import imageloading.ManagerRetriever
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import com.bumptech.glide.module.GlideModule
import media.CueStyleUtil
import metadata.NameTable
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import org.apache.lucene.index.r1_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.BookStateView
import org.elvanor.audio.AudioRoom.AlbumImageDao
import org.elvanor.audio.fragment.HymnThemeFragment
import org.elvanor.more.AboutAppActivity
import org.elvanor.more.FcmSettingsActivity
import org.elvanor.more.LeaveMessageFragment
import org.elvanor.more.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.reflection.KClassRef
import kotlin.reflect.KClass
import com.facebook.GraphRequest
import com.facebook.GraphRequest.Callback
import com.facebook.FacebookSdk
import zip.StoragePaths
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Locale
import java.util.zip.ZipException
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2
import kotlin.text.Regex

/**
 * Holds static helpers in its companion plus abstract hooks, so only subclasses can be
 * instantiated.
 */
abstract class InstrumentUtils {

    companion object {
        // The look-ups below in the call form their callers use (InstrumentUtils.findX(target)).
        @JvmStatic @JvmName("findLabelFieldOf") fun findLabelField(holder: RecyclerView.ViewHolder): EditText = holder.findLabelField()!!
        /**
         * Renamed for the same clash; throws NullPointerException when sml_item_root is absent
         * from the item view.
         */
        @JvmStatic @JvmName("findItemRootMenuOf") fun findItemRootMenu(holder: RecyclerView.ViewHolder): SwipeMenuLayout = holder.findItemRootMenu()!!
        @JvmStatic @JvmName("findThumbnailViewOf") fun findThumbnailView(holder: ScreenViewHolder): CustomThumbnailView =
            holder.findThumbnailView()!!
        @JvmStatic @JvmName("findLogoViewOf") fun findLogoView(activity: AboutAppActivity): ImageView = activity.findLogoView()
        @JvmStatic fun getLoadingLayout(page: View): LoadingLayout? = page.findLoadingLayout()
        @JvmStatic @JvmName("findSendButtonOf") fun findSendButton(fragment: Fragment): Button? = fragment.findSendButton()
        /**
         * The receiver must be a LeaveMessageFragment because findTelephoneRadio and
         * findEmailRadio are declared on that type rather than on Fragment.
         */
        @JvmStatic @JvmName("findTelephoneRadioOf") fun findTelephoneRadio(fragment: LeaveMessageFragment): AppCompatRadioButton? =
            fragment.findTelephoneRadio()
        @JvmStatic @JvmName("findEmailRadioOf") fun findEmailRadio(fragment: LeaveMessageFragment): AppCompatRadioButton? =
            fragment.findEmailRadio()
        @JvmStatic @JvmName("findContactTypeGroupOf") fun findContactTypeGroup(fragment: Fragment): RadioGroup? =
            fragment.findContactTypeGroup()
        @JvmStatic @JvmName("findMessageFieldOf") fun findMessageField(fragment: Fragment): EditText? = fragment.findMessageField()
        @JvmStatic @JvmName("findContactInfoFieldOf") fun findContactInfoField(fragment: Fragment): EditText? =
            fragment.findContactInfoField()
        @JvmStatic @JvmName("findCountryCodeFieldOf") fun findCountryCodeField(fragment: Fragment): EditText? =
            fragment.findCountryCodeField()
        @JvmStatic @JvmName("findCountryCodeLayoutOf") fun findCountryCodeLayout(fragment: Fragment): LinearLayout? =
            fragment.findCountryCodeLayout()


        /**
         * Log tag used only by the persisted-events functions.
         */
        private const val TAG = "d6.d"
        /**
         * Name of the private file under the context's files directory; savePersistedEvents writes
         * it and loadPersistedEvents reads and then deletes it.
         */
        private const val PERSISTED_EVENTS_FILENAME = "AppEventsLogger.persistedevents"
        /**
         * Used only by isValidCodeVerifier: one or more letters, digits, '-', '.', '_' or '~',
         * with nothing else from start to end.
         */
        private const val VALID_JSON_REGEX = "^[-._~A-Za-z0-9]+$"

        /**
         * Resolves <cache>/instrument under the Facebook SDK application context and creates it
         * with parents on first use; returns null only when it is missing and mkdirs fails, which
         * each JSON helper treats as a silent no-op.
         */
        @JvmStatic
        fun getInstrumentCacheDir(): File? {
            val cacheDir = FacebookSdk.getApplicationContext().cacheDir

            // Locate or create the instrument directory within the app's cache
            val instrumentDir = File(cacheDir, "instrument")

            // Validate or create the directory as needed
            if (!instrumentDir.exists()) {
                if (!instrumentDir.mkdirs()) {
                    return null
                }
            }
            return instrumentDir
        }

        @JvmStatic
        fun Fragment.findCountryCodeField(): EditText? {
            // The fragment's view is null before onCreateView and after onDestroyView, so this
            // returns null then, as well as when et_country_code is absent; the other Fragment
            // finders below follow the same rule.
            return view?.findViewById(R.id.et_country_code)
        }

        /**
         * Writes dataJson as UTF-8 bytes to a file named fileKey in the instrument directory,
         * replacing earlier content; readJsonFile reads it back under the same key.
         */
        @JvmStatic
        fun saveJsonFile(fileKey: String?, dataJson: String?) {
            // Runs before the null checks, so the directory can be created even when nothing is
            // written.
            val storageDir = getInstrumentCacheDir() ?: return

            if (fileKey == null || dataJson == null) {
                return
            }

            val fileToSave = File(storageDir, fileKey)

            // Any failure, including failing to open the stream, is swallowed, so callers get no
            // signal that the write did not happen.
            try {
                val output = FileOutputStream(fileToSave)
                try {
                    output.write(dataJson.toByteArray(Charsets.UTF_8))
                } finally {
                    // close sits in finally so the descriptor is released even when write throws.
                    output.close()
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun Fragment.findContactInfoField(): EditText? {
            return view?.findViewById(R.id.et_contact_info)
        }

        @JvmStatic
        fun Fragment.findCountryCodeLayout(): LinearLayout? {
            return view?.findViewById(R.id.ll_country_code)
        }

        /**
         * Activity finders search the activity's window hierarchy and return null when the id is
         * absent.
         */
        @JvmStatic
        fun Activity.findNotificationSwitch(): SwitchCompat? {
            return findViewById(R.id.sc_notification)
        }

        @JvmStatic
        fun Fragment.findContactTypeGroup(): RadioGroup? {
            return view?.findViewById(R.id.rg_contact_type)
        }

        @JvmStatic
        fun Fragment.findSendButton(): Button? {
            return view?.findViewById(R.id.btn_send)
        }

        @JvmStatic
        fun Fragment.findMessageField(): EditText? {
            return view?.findViewById(R.id.et_message)
        }

        @JvmStatic
        fun AboutAppActivity.findLogoView() =
            findViewById<ImageView>(R.id.iv_logo)

        /**
         * Searches only the holder's itemView, using the book module's R instead of this module's.
         */
        @JvmStatic
        fun RecyclerView.ViewHolder.findItemRootMenu() =
            itemView.findViewById<SwipeMenuLayout?>(org.elvanor.book.R.id.sml_item_root)

        @JvmStatic
        fun Activity.findCollectAnalyticsSwitch() =
            findViewById<SwitchCompat?>(R.id.switch_collect_analytics)

        @JvmStatic
        fun FcmSettingsActivity.findNewsSwitch() =
            findViewById<SwitchCompat?>(R.id.sc_news)

        @JvmStatic
        fun RecyclerView.ViewHolder.findLabelField() =
            itemView.findViewById<EditText?>(org.elvanor.book.R.id.et_label)

        /**
         * Uses the audio module's R and, like the other Fragment finders, yields null when the
         * fragment has no view.
         */
        @JvmStatic
        fun HymnThemeFragment.findSongThemeList() =
            view?.findViewById<RecyclerView?>(org.elvanor.audio.R.id.rv_song_theme)

        @JvmStatic
        fun LeaveMessageFragment.findTelephoneRadio() =
            view?.findViewById<AppCompatRadioButton?>(R.id.rb_telephone)

        @JvmStatic
        fun FcmSettingsActivity.findSermonSwitch() =
            findViewById<SwitchCompat?>(R.id.sc_sermon)

        @JvmStatic
        fun View.findLoadingLayout() =
            findViewById<LoadingLayout?>(org.elvanor.audio.R.id.loading_layout)

        /**
         * Uses the home module's R to find the thumbnail inside the item view.
         */
        @JvmStatic
        fun ScreenViewHolder.findThumbnailView() =
            itemView.findViewById<CustomThumbnailView?>(org.elvanor.home.R.id.iv_video_thumbnail)

        @JvmStatic
        fun RecyclerView.ViewHolder.findBookStateView() =
            itemView.findViewById<BookStateView?>(org.elvanor.home.R.id.book_state)

        /**
         * Instantiates a GlideModule by class name. A missing class becomes
         * IllegalArgumentException, and reflective failures become RuntimeException through
         * throwGlideModuleError.
         */
        @JvmStatic
        fun loadGlideModule(className: String): GlideModule {
            val clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            val module = try {
                // getDeclaredConstructor() requests the zero-parameter constructor, so a class
                // without one lands in the NoSuchMethodException branch.
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                // throwGlideModuleError returns Nothing, which lets each catch branch type-check
                // as a value of the try expression.
                throwGlideModuleError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwGlideModuleError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwGlideModuleError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwGlideModuleError(clazz, e)
            }

            // an instantiated class that is no GlideModule is rejected
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        @JvmStatic
        fun FcmSettingsActivity.findPlanSwitch() =
            findViewById<SwitchCompat?>(R.id.sc_plan)

        /**
         * Reads the whole file for fileKey and parses it as one JSON object. Any failure, a
         * missing file included, deletes that key's file and returns null, so a corrupt entry is
         * not parsed again.
         */
        @JvmStatic
        fun readJsonFile(fileKey: String): JSONObject? {
            // Returns null without touching any file when the directory cannot be created.
            val storageDir = getInstrumentCacheDir() ?: return null
            val dataFile = File(storageDir, fileKey)

            return try {
                val data = Utility.readStreamToString(FileInputStream(dataFile))
                JSONObject(data) // Parse JSON content
            } catch (e: Exception) {
                deleteJsonFile(fileKey) // Remove corrupt or invalid file
                null
            }
        }

        /**
         * Forwards to readJsonFile and behaves identically, including deleting unreadable files.
         */
        @JvmStatic
        fun readFile(fileKey: String): JSONObject? = readJsonFile(fileKey)

        @JvmStatic
        fun Activity.findSyncSwitch() =
            findViewById<SwitchCompat?>(R.id.switch_sync)

        /**
         * Picks the Glide request manager whose lifecycle fits the view. It uses the application
         * scope on a background thread or when no activity is found, the fragment scope when the
         * view lies inside a fragment's view tree, and otherwise the activity scope. The final
         * cast throws ClassCastException if the retriever returned another type.
         */
        @JvmStatic
        fun requestManagerForView(view: ImageView): AppRequestManager {
            // The upward walk starts at the view itself, so a fragment's root view matches
            // directly.
            var current: View = view
            val retriever = ManagerRetriever.of(view.context)
            val manager: com.bumptech.glide.RequestManager
            // No lifecycle is tracked off the main thread, so the application context is used.
            if (Util.isOnBackgroundThread()) {
                manager = retriever.getForContext(view.context.applicationContext)
            } else {
                Preconditions.checkNotNull(view.context, "Unable to obtain a request manager for a view without a Context")
                // A null result here leads to the application-scoped branch at the end.
                val activity = ManagerRetriever.findActivity(view.context)
                if (activity != null) {
                    val hook = retriever.hook
                    if (activity is FragmentActivity) {
                        // This map is owned by the retriever and reused between calls. It is
                        // cleared before filling and again after the walk, so no views or
                        // fragments from this call stay referenced.
                        val supportFragments = retriever.supportFragmentsByView
                        supportFragments.clear()
                        ManagerRetriever.collectSupportFragments(activity.supportFragmentManager.fragments, supportFragments)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: Fragment? = null
                        // walk up from the view until a fragment's root view or the content view is reached
                        while (current != content) {
                            // Example: view → LinearLayout → fragment root → content. The loop
                            // stops at the fragment root if the map holds it; otherwise it reaches
                            // content and fragment stays null.
                            fragment = supportFragments.getOrDefault(current, null) as Fragment?
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        supportFragments.clear()
                        if (fragment != null) {
                            // Fails fast with this message when the fragment is detached and has
                            // no context.
                            Preconditions.checkNotNull(
                                fragment.context,
                                "You cannot start a load on a fragment before it is attached or after it is destroyed"
                            )
                            if (Util.isOnBackgroundThread()) {
                                manager = retriever.getForContext(fragment.context!!.applicationContext)
                            } else {
                                if (fragment.activity != null) {
                                    fragment.activity
                                    // null check on the retriever's hook
                                    hook.javaClass
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                // The manager is bound to the fragment's child fragment manager
                                // and told whether the fragment is currently visible.
                                manager = retriever.getForSupportFragment(
                                    fragment.context,
                                    childFragmentManager,
                                    fragment,
                                    fragment.isVisible
                                )
                            }
                        } else {
                            // No fragment contains the view, so the activity's lifecycle governs
                            // loads.
                            manager = retriever.getForFragmentActivity(activity)
                        }
                    } else {
                        // Same walk for a platform activity, using its fragment manager and the
                        // retriever's separate map.
                        val fragments = retriever.fragmentsByView
                        fragments.clear()
                        retriever.collectFragments(activity.fragmentManager, fragments)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: android.app.Fragment? = null
                        while (current != content) {
                            fragment = fragments.getOrDefault(current, null) as android.app.Fragment?
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        fragments.clear()
                        if (fragment == null) {
                            manager = retriever.getForActivity(activity)
                        } else {
                            // Unlike the support branch, attachment is checked through
                            // fragment.activity and reported with IllegalArgumentException.
                            if (fragment.activity == null) {
                                throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                            }
                            if (!Util.isOnBackgroundThread()) {
                                if (fragment.activity != null) {
                                    fragment.activity
                                    // null check on the retriever's hook
                                    hook.javaClass
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                manager = retriever.getForFragment(
                                    fragment.activity,
                                    childFragmentManager,
                                    fragment,
                                    fragment.isVisible
                                )
                            } else {
                                manager = retriever.getForContext(fragment.activity.applicationContext)
                            }
                        }
                    }
                } else {
                    // No activity could be derived from the context, so an application-scoped
                    // manager is returned.
                    manager = retriever.getForContext(view.context.applicationContext)
                }
            }
            return manager as AppRequestManager
        }

        /**
         * Wraps ViewModelLazy, which creates or fetches the ViewModel on first access from the
         * store and factory producers. The KClassRef cast throws at once if viewModelClass is not
         * a KClass. The function-type casts are unchecked and fail only when a producer returns
         * another type.
         */
        @JvmStatic
        fun Fragment.newViewModelProvider(
            viewModelClass: KClassRef,
            producerStoreOwner: Function0<*>,
            producerFactory: Function0<*>
        ): ViewModelLazy<*> {
            return ViewModelLazy(viewModelClass as KClass<androidx.lifecycle.ViewModel>, producerStoreOwner as () -> androidx.lifecycle.ViewModelStore, producerFactory as () -> androidx.lifecycle.ViewModelProvider.Factory)
        }

        @JvmStatic
        fun NameTable.getNameFromResource(identifier: Int) =
            Name.guessByFirstCharacter(getString(identifier))

        @JvmStatic
        fun NameTable.getClassIdAt(index: Int) =
            ClassIdParser.fromString(qualifiedClassName(index), isLocalName(index))

        @JvmStatic
        fun RecyclerView.ViewHolder.findSummaryView() =
            itemView.findViewById<AutoEllipsizeView?>(org.elvanor.home.R.id.tv_summary)

        /**
         * Formats an ARGB int as an rgba() string, with alpha scaled to 0..1 at three decimals.
         * Locale.US keeps the decimal separator a dot. Example: 0x80FF0000 gives alpha 128/255 and
         * "rgba(255,0,0,0.502)".
         */
        @JvmStatic
        fun colorToRgba(value: Int): String {
            val r = Color.red(value)
            val g = Color.green(value)
            val b = Color.blue(value)
            val a = Color.alpha(value) / 255.0
            CueStyleUtil.apiLevel
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
        }

        @JvmStatic
        @Synchronized
        fun loadPersistedEvents(): PersistedEvents {
            val context = FacebookSdk.getApplicationContext()
            var persistedEvents: PersistedEvents? = null
            var ois: ObjectInputStream? = null

            try {
                val fis = context.openFileInput(PERSISTED_EVENTS_FILENAME)
                ois = ObjectInputStream(BufferedInputStream(fis))
                // A file holding another type fails this cast, is logged, and is still deleted in
                // finally.
                persistedEvents = ois.readObject() as PersistedEvents
            } catch (ignored: FileNotFoundException) {
            } catch (e: Exception) {
                Log.w(TAG, "Got unexpected exception while reading events: ", e)
            } finally {
                Utility.closeQuietly(ois)
                try {
                    // Deleting in finally keeps an unreadable file from being read again on the
                    // next call.
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (e: Exception) {
                    Log.w(TAG, "Got unexpected exception when removing events file: ", e)
                }
            }

            return persistedEvents ?: PersistedEvents()
        }

        @JvmStatic
        fun LeaveMessageFragment.findEmailRadio(): AppCompatRadioButton? {
            return view?.findViewById(R.id.rb_email)
        }

        /**
         * Posts one asynchronous Graph API request carrying data under instrumentType plus the
         * Utility.dataProcessingOptions entries, and reports to logger. An empty array sends
         * nothing, and a JSONException while building drops the upload without calling logger.
         */
        @JvmStatic
        fun sendInstrumentLog(instrumentType: String, data: JSONArray, logger: Callback) {
            if (data.length() == 0)
                return

            val builder = JSONObject()

            try {
                // The array is stored as its JSON text, so the payload holds a string value such
                // as {"crash":"[...]"} rather than a nested array.
                builder.put(instrumentType, data.toString())

                // add the extra parameters to the payload
                val deviceInfo = Utility.dataProcessingOptions
                if (deviceInfo != null) {
                    // Options are copied after instrumentType, so an option with the same key
                    // overwrites it.
                    for (key in deviceInfo.keys()) {
                        val value = deviceInfo.get(key)
                        builder.put(key, value)
                    }
                }
            } catch (e: JSONException) {
                return
            }

            GraphRequest.Companion
            // The access token is passed as null, and the path is the SDK's Graph API version
            // string followed by /instruments.
            val request = GraphRequest.newPostRequest(
                null,
                String.format("%s/instruments", FacebookSdk.getGraphApiVersion()),
                builder,
                logger
            )

            request.executeAsync()
        }

        @JvmStatic
        fun Activity.findCollectCrashSwitch(): SwitchCompat? {
            return findViewById(R.id.switch_collect_crash)
        }

        /**
         * Returns the central directory's size and start offset read from the end record; throws
         * ZipException for files shorter than 22 bytes or when no signature is found in range.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun findZipEndRecord(raf: RandomAccessFile): StoragePaths {
            // Scan back for the End Of Central Directory record. If none is found,
            // the file is not a zip file.
            val fileLength = raf.length()
            // The lowest offset tried is length − 65558, clamped to 0. Example: a 100-byte file
            // tries offsets 78 down to 0, and a 200000-byte file tries 199978 down to 134442.
            var findMinRecord = fileLength - 65558L
            findMinRecord = if (findMinRecord >= 0) findMinRecord else 0
            var endRecordBegin = fileLength - 22

            if (endRecordBegin < 0) {
                throw ZipException("File too short to be a zip file: " + raf.length())
            }

            // reverse the bytes since we're opening as little endian
            val desiredMagic = java.lang.Integer.reverseBytes(101010256)
            // do-while tests endRecordBegin before decrementing, so the match nearest the end of
            // the file wins when the signature appears more than once.
            do {
                raf.seek(endRecordBegin)
                if (raf.readInt() == desiredMagic) {
                    raf.skipBytes(2) // skip diskNumber
                    raf.skipBytes(2) // skip diskWithCentralDir
                    raf.skipBytes(2) // skip numEntries
                    raf.skipBytes(2) // skip totalNumEntries
                    val zipEndRecord = StoragePaths(0)
                    // Size and start follow the eight skipped bytes. reverseBytes converts each
                    // little-endian field, and the mask keeps it unsigned: a field of all ones
                    // reads as -1 and becomes 4294967295 rather than a negative long.
                    zipEndRecord.centralDirSize = 0xffffffffL and (java.lang.Integer.reverseBytes(raf.readInt()).toLong())
                    zipEndRecord.centralDirStart = 0xffffffffL and (java.lang.Integer.reverseBytes(raf.readInt()).toLong())
                    return zipEndRecord
                }
            } while (--endRecordBegin >= findMinRecord)
            throw ZipException("End Of Central Directory signature not found")
        }

        /**
         * Serializes events into the private file, replacing its content for loadPersistedEvents
         * to consume. On any Throwable the partly written file is deleted, so a later load does
         * not meet a truncated stream; the error is only logged.
         */
        @JvmStatic
        fun savePersistedEvents(events: PersistedEvents) {
            val context = FacebookSdk.getApplicationContext()
            var oos: ObjectOutputStream? = null
            try {
                val fos = context.openFileOutput(PERSISTED_EVENTS_FILENAME, Context.MODE_PRIVATE)
                val bos = BufferedOutputStream(fos)
                oos = ObjectOutputStream(bos)
                oos.writeObject(events)
            } catch (e: Throwable) {
                Log.w(TAG, "Got unexpected exception while persisting events: ", e)
                try {
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (ex: Exception) {
                }
            } finally {
                Utility.closeQuietly(oos)
            }
        }

        /**
         * Rejects an invalid verifier, returns it unchanged for PLAIN, and otherwise returns the
         * SHA-256 digest of its ASCII bytes in URL-safe base64 without padding or line breaks. The
         * 32-byte digest always encodes to 43 characters.
         */
        @JvmStatic
        fun createCodeChallenge(
            codeVerifier: String,
            codeChallengeMethod: CodeChallengeMethod
        ): String {
            if (!isValidCodeVerifier(codeVerifier)) {
                throw FacebookException("Invalid Code Verifier.")
            }

            if (codeChallengeMethod == CodeChallengeMethod.PLAIN) {
                return codeVerifier
            }

            return try {
                val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(bytes, 0, bytes.size)
                val digest = messageDigest.digest()
                return Base64.encodeToString(
                    digest,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                )
            } catch (e: Exception) {
                // Digest or encoding failures are wrapped, so callers only ever see
                // FacebookException from this method.
                throw FacebookException(e)
            }
        }

        /**
         * True only for 43 to 128 characters, each a letter, digit, '-', '.', '_' or '~'. Example:
         * 42 letters are rejected, 43 are accepted, and a space anywhere fails the regex.
         */
        @JvmStatic
        fun isValidCodeVerifier(codeVerifier: String?): Boolean {
            return !codeVerifier.isNullOrEmpty() && (codeVerifier.length >= 43
                    && codeVerifier.length <= 128) && codeVerifier.matches(Regex(VALID_JSON_REGEX))
        }

        /**
         * Walks the thread's stack from the top and answers at the first SDK frame that
         * isFacebookFrame accepts. Example: an onClick frame in com.facebook.appevents.codeless is
         * passed over, while a run frame in that package returns true.
         */
        @JvmStatic
        fun hasFacebookFrame(thread: Thread): Boolean {
            val stackTrace = thread.stackTrace
            if (stackTrace != null) {
                for (element in stackTrace) {
                    if (isFacebookFrame(element)) {
                        if (!element.className.startsWith("com.facebook.appevents.codeless") &&
                            !element.className.startsWith("com.facebook.appevents.suggestedevents")
                        ) {
                            return true
                        }
                        // codeless and suggested-events frames inside click or touch handlers are skipped
                        if (element.methodName.startsWith("onClick") ||
                            element.methodName.startsWith("onItemClick") ||
                            element.methodName.startsWith("onTouch")
                        ) {
                            continue
                        }
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Finds Looper reflectively; each listed reflection failure yields false, a null main
         * looper also yields false, and any other exception propagates.
         */
        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            return try {
                val looperClass = Class.forName("android.os.Looper")
                val mainLooperMethod = looperClass.getDeclaredMethod("getMainLooper")
                mainLooperMethod.invoke(null) != null
            } catch (e: ClassNotFoundException) {
                false
            } catch (e: NoSuchMethodException) {
                false
            } catch (e: IllegalAccessException) {
                false
            } catch (e: InvocationTargetException) {
                false
            }
        }

        /**
         * Matches by class-name prefix; hasFacebookFrame relies on it to decide which frames
         * belong to the SDK.
         */
        @JvmStatic
        fun isFacebookFrame(frame: StackTraceElement): Boolean {
            return frame.className.startsWith("com.facebook") ||
                    frame.className.startsWith("com.meta")
        }

        /**
         * Returns the first annotation whose class, mapped through b_2.a and asSingleFqName,
         * equals fqName, wrapped in ReflectJavaAnnotation. Returns null when none matches or the
         * array is empty.
         */
        @JvmStatic
        fun Array<Annotation>.findAnnotation(fqName: FqName): ReflectJavaAnnotation? {
            var found: Annotation? = null
            for (annotation in this) {
                if (b_2.a(annotation.annotationClass.java).asSingleFqName() == fqName) {
                    found = annotation
                    break
                }
            }
            return if (found != null) ReflectJavaAnnotation(found) else null
        }

        /**
         * Wraps each annotation in array order; the list is presized to the array length.
         */
        @JvmStatic
        fun Array<Annotation>.toReflectAnnotations(): ArrayList<ReflectJavaAnnotation> {
            val list = ArrayList<ReflectJavaAnnotation>(size)
            for (annotation in this) {
                list.add(ReflectJavaAnnotation(annotation))
            }
            return list
        }

        /**
         * Always throws, naming the class in the message and keeping e as the cause.
         */
        @JvmStatic
        fun throwGlideModuleError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        /**
         * Does nothing for a null key or when the directory cannot be created. File.delete's
         * result is ignored, so deleting a missing file is harmless.
         */
        @JvmStatic
        fun deleteJsonFile(fileKey: String?) {
            val storageDir = getInstrumentCacheDir()

            if (storageDir != null && fileKey != null) {
                val fileToRemove = File(storageDir, fileKey)
                fileToRemove.delete()
            }
        }

        /**
         * Scales vertically about the bounds' center so the center stays fixed. Example: top 0 and
         * bottom 10 with sy 2 become -5 and 15.
         */
        @JvmStatic
        fun scalePathYAtCenter(p: Path, sy: Float) {
            val rect = RectF()
            p.computeBounds(rect, true)
            scalePathY(p, sy, rect.centerX(), rect.centerY())
        }

        /**
         * Horizontal counterpart: left 0 and right 10 with sx 0.5 become 2.5 and 7.5.
         */
        @JvmStatic
        fun scalePathXAtCenter(p: Path, sx: Float) {
            val rect = RectF()
            p.computeBounds(rect, true)
            scalePathX(p, sx, rect.centerX(), rect.centerY())
        }

        /**
         * Scales x about pivot px; py has no effect because y is scaled by 1. Example: sx 2 with
         * px 10 moves x 15 to 20 and leaves x 10 in place.
         */
        @JvmStatic
        fun scalePathX(p: Path, sx: Float, px: Float, py: Float) {
            val matrix = Matrix()
            matrix.setScale(sx, 1f, px, py)
            p.transform(matrix)
        }

        /**
         * Scales y about pivot py; px has no effect because x is scaled by 1.
         */
        @JvmStatic
        fun scalePathY(p: Path, sy: Float, px: Float, py: Float) {
            val matrix = Matrix()
            matrix.setScale(1f, sy, px, py)
            p.transform(matrix)
        }

        /**
         * Stretches the path so its bounds span newWidth while left, top and bottom stay fixed.
         * Example: bounds 10..30 with newWidth 40 become 10..50, a 2× x scale anchored at the left
         * edge.
         */
        @JvmStatic
        fun resizePathWidth(p: Path, newWidth: Float) {
            val bounds = RectF()
            p.computeBounds(bounds, true)
            val m = Matrix()
            m.setRectToRect(
                bounds,
                RectF(bounds.left, bounds.top, newWidth + bounds.left, bounds.bottom),
                Matrix.ScaleToFit.FILL
            )
            p.transform(m)
        }

        /**
         * Height counterpart: bounds top 0 to 20 with newHeight 10 become 0 to 10, halving y about
         * the top edge.
         */
        @JvmStatic
        fun resizePathHeight(p: Path, newHeight: Float) {
            val bounds = RectF()
            p.computeBounds(bounds, true)
            val m = Matrix()
            m.setRectToRect(
                bounds,
                RectF(bounds.left, bounds.top, bounds.right, newHeight + bounds.top),
                Matrix.ScaleToFit.FILL
            )
            p.transform(m)
        }
    }

    /**
     * Abstract hooks for subclasses; no code in the companion calls them.
     */
    abstract fun buildCloudEvents(
        lastMatrix: Float,
        sensitivity: i_2,
        vararg program: t_2?
    ): d_2

    abstract fun buildGlideRequest(
        source: d_2,
        options: r1_2
    ): com.bumptech.glide.e

    abstract fun onRoomChanged(room: AlbumImageDao)

    /**
     * The default ignores scaleRatio and returns 1.0 unless a subclass overrides it.
     */
    open fun getDefaultScale(scaleRatio: Float): Float = 1.0f

    /**
     * The default ignores both bounds and returns 1.0 unless a subclass overrides it.
     */
    open fun getDefaultRatio(
        boundWidth: Int, boundHeight: Int
    ): Float = 1.0f

    abstract fun onFailure(cause: Throwable)
}
