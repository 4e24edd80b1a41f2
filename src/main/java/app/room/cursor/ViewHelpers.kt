/*
 * Collects static helpers in the companion of an abstract class. They cover drawable, font,
 * layout-suppression and soft-keyboard compatibility shims, look-ups of views by resource id, Room
 * cursor column resolution, Kotlin reflection helpers that build and take apart function types,
 * and note sync, model-config parsing and cache-file handling. The layout-direction helpers cache
 * their reflected Drawable methods in companion fields, each paired with a "fetched" flag so the
 * lookup is not repeated. The function-type helpers share one type-argument layout: context
 * receivers, then the optional extension receiver, then value parameters, then the return type.
 * createFunctionClassType writes that layout, and the getters read it back through type
 * annotations. upsertNote and deleteNote both find the local note by book, piece and offset range
 * before deciding what to write.
 */
package app.room.cursor

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dao.NoteRangeKey
import app.dao.NoteRepo
import app.dispatch.ActivityRunnable
import app.dispatch.TaskDispatcher
import com.facebook.appevents.internal.FileDownloadTask
import app.view.attr.ThemeAware
import carbon.custom.LoadingLayout
import carbon.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belbedor.StickyHeadContainer
import components.ComponentRegistry
import components.Dependency
import crashes.CrashShield
import androidx.core.graphics.drawable.TintAwareDrawable
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.FontResourcesParserCompat
import fontrequest.FontCallback
import models.DownloadRecord
import models.FileHelper
import models.ModelRegistry
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.fragment.MineFragment
import org.elvanor.book.view.BookMenuDialog
import org.elvanor.home.GospelQAListActivity
import org.elvanor.more.R
import org.elvanor.more.user.RecoveryEmailActivity
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import records.ReadRecords
import styles.StyleSet
import typeface.FontLoader
import versions.LibraryVersion
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKindExtractor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameUnsafe
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.toDefaultAttributes
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.utils.addIfNotNull

abstract class ViewHelpers {

    /**
     * Per-type lookups that a concrete subclass must supply; the companion helpers below do not
     * depend on them.
     */
    abstract fun componentNames(type: Class<*>): Array<String>

    abstract fun isSupported(type: Class<*>): Boolean

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    companion object {
        // View look-ups of the audio search pages and of the player's album page.
        @JvmStatic fun recyclerView(fragment: Fragment): RecyclerView? =
            fragment.view?.findViewById(org.elvanor.audio.R.id.rv_audio_search_list)

        // Like the search-list lookup above, this returns null until the fragment's view has been
        // created, because fragment.view is null before then.
        @JvmStatic fun loadingLayout(fragment: Fragment): carbon.custom.LoadingLayout? =
            fragment.view?.findViewById(org.elvanor.audio.R.id.loading_layout)

        /** The index of [name] in the cursor's columns; throws when the query has no such column. */
        @JvmStatic fun getColumnIndexOrThrow(cursor: android.database.Cursor, name: String): Int =
            androidx.room.util.getColumnIndexOrThrow(cursor, name)
        // Unlike the lrc lookup below, this is typed non-null, so the caller must pass the album
        // page that contains the collect icon.
        @JvmStatic fun getCollectView(albumPage: android.view.View): ImageView =
            albumPage.findViewById(org.elvanor.audio.R.id.iv_player_collect)
        @JvmStatic fun getLrcView(albumPage: android.view.View): com.dralenor.lyricview.SongLrcView? =
            albumPage.findViewById(org.elvanor.audio.R.id.view_player_lrc)

        const val DEFAULT_INDEX: Int = 0

        @JvmField
        var reflectedField: Field? = null

        @JvmField
        var reflectedFieldFetched: Boolean = false

        // This field and its flag below cache Drawable.setLayoutDirection(int) for pre-23 devices;
        // the flag stays true even when the lookup failed, so the reflection lookup runs only
        // once.
        @JvmField
        var sSetLayoutDirectionMethod: Method? = null

        @JvmField
        var sSetLayoutDirectionMethodFetched: Boolean = false

        // Same caching pair for Drawable.getLayoutDirection(), used by getLayoutDirectionCompat.
        @JvmField
        var sGetLayoutDirectionMethod: Method? = null

        @JvmField
        var sGetLayoutDirectionMethodFetched: Boolean = false

        // Starts true and is turned off for good after the first NoSuchMethodError in
        // suppressLayoutCompat.
        @JvmField
        var suppressLayoutAvailable: Boolean = true

        @JvmField
        var reflectedMethod: Method? = null

        @JvmField
        var reflectedMethodFetched: Boolean = false

        // Sets a drawable's layout direction and reports whether the call went through. On API 23+
        // it delegates to DrawableCompat. Below that it invokes the cached reflected method. It
        // returns false when the method could not be found or when invoking it threw.
        @JvmStatic
        fun setDrawableLayoutDirection(
            drawable: Drawable, layoutDirection: Int
        ): Boolean {
            if (Build.VERSION.SDK_INT >= 23) {
                return DrawableCompat.setLayoutDirection(drawable, layoutDirection)
            } else {
                // The lookup runs only on the first call; a NoSuchMethodException leaves the
                // cached method null, and the flag set below still marks the lookup as done.
                if (!sSetLayoutDirectionMethodFetched) {
                    try {
                        sSetLayoutDirectionMethod =
                            Drawable::class.java.getDeclaredMethod(
                                "setLayoutDirection", Int::class.javaPrimitiveType
                            )
                        // Needed because getDeclaredMethod may return a method that is not public
                        // on that platform level.
                        sSetLayoutDirectionMethod!!.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e)
                    }
                    sSetLayoutDirectionMethodFetched = true
                }
                val method = sSetLayoutDirectionMethod
                if (method != null) {
                    try {
                        method.invoke(drawable, layoutDirection)
                        return true
                    } catch (e: Exception) {
                        Log.i(
                            "DrawableCompat",
                            "Failed to invoke setLayoutDirection(int) via reflection",
                            e
                        )
                        // After one failed invocation the method is dropped while the fetched flag
                        // stays true, so every later call skips reflection and returns false.
                        sSetLayoutDirectionMethod = null
                        return false
                    }
                }
            }
            return false
        }

        // Below API 23, a drawable that does not implement TintAwareDrawable is wrapped by
        // DrawableCompat so tint calls can be applied to it. Otherwise the same instance is
        // returned, and callers must use the return value.
        @JvmStatic
        fun wrapDrawable(drawable: Drawable): Drawable {
            if (Build.VERSION.SDK_INT < 23 && drawable !is TintAwareDrawable) {
                return DrawableCompat.wrap(drawable)
            }
            return drawable
        }

        // Clears the color filter on the drawable itself. Below API 23 it also walks into the
        // inner drawables of inset, wrapped and container drawables, so a filter set on a child is
        // removed as well.
        @JvmStatic
        fun clearColorFilterRecursively(drawable: Drawable) {
            if (Build.VERSION.SDK_INT >= 23) {
                drawable.clearColorFilter()
            } else {
                drawable.clearColorFilter()
                if (drawable is InsetDrawable) {
                    // The !! throws if an InsetDrawable has no inner drawable.
                    clearColorFilterRecursively(drawable.drawable!!)
                } else if (drawable is WrappedDrawable) {
                    clearColorFilterRecursively(drawable.wrappedDrawable)
                } else if (drawable is DrawableContainer) {
                    // Children are read from the container's constant state; a null state or a
                    // null child slot is skipped rather than treated as an error.
                    val constantState =
                        drawable.constantState as DrawableContainer.DrawableContainerState?
                    if (constantState != null) {
                        val drawableCount = constantState.childCount
                        for (i in 0 until drawableCount) {
                            val child = constantState.getChild(i)
                            if (child != null) {
                                clearColorFilterRecursively(child)
                            }
                        }
                    }
                }
            }
        }

        // Resolves a font resource to a Typeface and reports the outcome to fontCallback. A
        // restricted context returns null without calling the callback. A cached typeface is
        // returned at once. Otherwise the font is built from a font-family XML or from a font
        // file, and failures are reported as onFontFailed(-3) with a null result.
        @JvmStatic
        fun loadFont(
            context: Context,
            id: Int,
            typedValue: TypedValue,
            style: Int,
            weight: Int,
            fontCallback: FontCallback
        ): Typeface? {
            if (context.isRestricted) {
                return null
            } else {
                val resources = context.resources
                // The final true resolves references, so an id that points at another resource
                // yields the target's file path in typedValue.string.
                resources.getValue(id, typedValue, true)
                val string: CharSequence? = typedValue.string
                if (string == null) {
                    // A resource with no string value is not backed by a file, so this throws
                    // instead of calling the callback.
                    throw Resources.NotFoundException(
                        "Resource \"" + resources.getResourceName(id) + "\" (" + Integer.toHexString(
                            id
                        ) + ") is not a Font: " + typedValue
                    )
                } else {
                    val path = string.toString()
                    // Only paths packaged under res/ are handled; any other value fails through
                    // the callback.
                    if (!path.startsWith("res/")) {
                        fontCallback.onFontFailed(-3)
                        return null
                    } else {
                        // The bit with value 2 in style is read as italic. Together with the
                        // resource id and weight it forms the cache key, so the same font id in
                        // two weights is cached twice.
                        val isItalic = style and 2 != 0
                        val lookupKey = FontLoader.createResourceUid(resources, id, isItalic, weight)
                        val typeface = FontLoader.typefaceCache.get(lookupKey) as Typeface?
                        if (typeface != null) {
                            fontCallback.onFontLoaded(typeface)
                            return typeface
                        } else {
                            try {
                                // The extension is compared in lower case, so both .xml and .XML
                                // take the family-XML path.
                                if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                                    val familyEntry = FontResourcesParserCompat.parse(resources.getXml(id), resources)
                                    if (familyEntry == null) {
                                        Log.e("ResourcesCompat", "Failed to find font-family tag")
                                        fontCallback.onFontFailed(-3)
                                        return null
                                    }

                                    // The callback is passed on, so this call and not this method
                                    // reports the result for family XML.
                                    return FontLoader.createFromFamilyXml(
                                        context, familyEntry, resources, id, style, weight, fontCallback
                                    )
                                } else {
                                    // A font file is loaded directly, and the callback is called
                                    // here with either the typeface or the failure code.
                                    val loaded = FontLoader.createFromFontFile(
                                        context, resources, id, isItalic, weight
                                    )
                                    if (loaded != null) {
                                        fontCallback.onFontLoaded(loaded)
                                    } else {
                                        fontCallback.onFontFailed(-3)
                                    }
                                    return loaded
                                }
                            } catch (e: XmlPullParserException) {
                                Log.e("ResourcesCompat", "Failed to parse xml resource $path", e)
                            } catch (e: IOException) {
                                Log.e("ResourcesCompat", "Failed to read xml resource $path", e)
                            }
                            // Reached only after an XML parse or read error has been logged; both
                            // cases end in the same failure report.
                            fontCallback.onFontFailed(-3)
                            return null
                        }
                    }
                }
            }
        }

        // Delegates to DrawableCompat on every API level and drops its boolean result, unlike
        // setDrawableLayoutDirection above.
        @JvmStatic
        fun setLayoutDirectionCompat(drawable: Drawable, layoutDirection: Int) {
            DrawableCompat.setLayoutDirection(drawable, layoutDirection)
        }

        // Reads a drawable's layout direction. Below API 23 it reflects once into
        // getLayoutDirection(). It returns 0 when the method is missing or the call fails, and
        // after a failed call the cached method is cleared so later calls return 0 at once.
        @JvmStatic
        fun getLayoutDirectionCompat(drawable: Drawable): Int {
            return if (Build.VERSION.SDK_INT >= 23) {
                DrawableCompat.getLayoutDirection(drawable)
            } else {
                if (!sGetLayoutDirectionMethodFetched) {
                    try {
                        sGetLayoutDirectionMethod =
                            Drawable::class.java.getDeclaredMethod("getLayoutDirection")
                        sGetLayoutDirectionMethod!!.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                    }
                    sGetLayoutDirectionMethodFetched = true
                }
                val method = sGetLayoutDirectionMethod
                if (method != null) {
                    try {
                        return method.invoke(drawable) as Int
                    } catch (e: Exception) {
                        Log.i(
                            "DrawableCompat",
                            "Failed to invoke getLayoutDirection() via reflection",
                            e
                        )
                        sGetLayoutDirectionMethod = null
                        return 0
                    }
                }
                0
            }
        }

        // On API 29+ this calls suppressLayout directly. Below that it tries the same call once
        // more and disables further attempts if the runtime lacks the method.
        @JvmStatic
        fun suppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutAvailable) {
                // 旧系统上该方法为隐藏 API，可能不存在
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutAvailable = false
                }
            }
        }

        // Hides the soft keyboard for the activity's window using the root view's window token. A
        // null activity is a no-op, and any exception is printed rather than thrown.
        @JvmStatic
        fun hideSoftInput(activity: Activity?) {
            if (activity == null) {
                return
            }
            val rootView = activity.window.decorView.rootView
            try {
                val systemService =
                    rootView.context.getSystemService("input_method") as InputMethodManager?
                systemService?.hideSoftInputFromWindow(rootView.windowToken, 2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Builds a registry entry with component id 1 for LibraryVersion, whose factory wraps a
        // LibraryVersion made from the two strings.
        @JvmStatic
        fun buildComponent(isEn: String, version: String): ComponentRegistry {
            val exec = LibraryVersion(isEn, version)
            val builder = ComponentRegistry.builder(LibraryVersion::class.java)
            builder.componentId = 1
            builder.factory = ActivityRunnable(
                exec, 11
            )
            return builder.build()
        }

        // Same registry shape as buildComponent, but it declares a Context dependency and uses a
        // TaskDispatcher built from endpoint and obj as the factory.
        @JvmStatic
        fun buildContextComponent(
            endpoint: String, obj: ThemeAware
        ): ComponentRegistry {
            val builder = ComponentRegistry.builder(LibraryVersion::class.java)
            builder.componentId = 1
            builder.add(
                Dependency(
                    1, 0, Context::class.java
                )
            )
            builder.factory = TaskDispatcher(
                20, endpoint, obj
            )
            return builder.build()
        }

        // Turns a model-config JSON object into a DownloadRecord, or returns null for a null
        // object or for any exception. A missing use_case, asset_uri, version_id or thresholds key
        // therefore yields null. rules_uri is optional and defaults to null.
        @JvmStatic
        fun parseModelConfig(jsonObject: JSONObject?): DownloadRecord? {
            val result: DownloadRecord? = null
            if (jsonObject != null) {
                try {
                    val modelName = jsonObject.getString("use_case")
                    val downloadUrl = jsonObject.getString("asset_uri")
                    val fingerprint = jsonObject.optString("rules_uri", null)
                    val version = jsonObject.getInt("version_id")
                    val computeValue = ModelRegistry.INSTANCE

                    // getJSONArray throws when the key is absent, so a config without thresholds
                    // is rejected as a whole, not given null scores.
                    val score = jsonObject.getJSONArray("thresholds")

                    var scoreFloats: FloatArray? = null
                    // Thresholds are converted only while CrashShield reports neither the
                    // ModelRegistry class nor its instance as crashing; otherwise the record is
                    // built with null scores.
                    if (!CrashShield.isObjectCrashing(ModelRegistry::class.java)) {
                        try {
                            if (!CrashShield.isObjectCrashing(computeValue) && score != null) {
                                try {
                                    scoreFloats = FloatArray(score.length())
                                    val numItems = score.length()
                                    for (i in 0 until numItems) {
                                        try {
                                            // An entry that getString rejects is skipped and its
                                            // slot keeps 0f. A string that toFloat cannot parse
                                            // throws NumberFormatException, which the outer catch
                                            // turns into null scores. For example, ["0.5","0.7"]
                                            // gives [0.5, 0.7], while ["0.5","x"] gives null.
                                            val scoreStr = score.getString(i)
                                            scoreFloats[i] = scoreStr.toFloat()
                                        } catch (e: JSONException) {
                                            // Ignore
                                        }
                                    }
                                } catch (th: Throwable) {
                                    CrashShield.handleThrowable(computeValue, th)
                                    scoreFloats = null
                                }
                            }
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(ModelRegistry::class.java, th)
                            scoreFloats = null
                        }
                    }

                    return DownloadRecord(
                        modelName, downloadUrl, fingerprint, version, scoreFloats
                    )
                } catch (e: Exception) {
                    // Do nothing
                }
            }
            return result
        }

        // Builds the not-null type for a function with optional context receivers and an extension
        // receiver, backed by a FunctionN or SuspendFunctionN class. Type arguments are ordered as
        // context receivers, receiver, parameters and then the return type. For one context
        // receiver, a receiver and two parameters the arity is 4 and Function4 gets five
        // arguments.
        @JvmStatic
        fun createFunctionClassType(
            builtIns: KotlinBuiltIns,
            baseAnnotations: Annotations,
            receiverType: KotlinType?,
            contextReceiverTypes: List<KotlinType>,
            parameterTypes: ArrayList<KotlinType>,
            returnType: KotlinType,
            suspendFunction: Boolean,
        ): SimpleType {
            val size1 = contextReceiverTypes.size + parameterTypes.size
            val receiverCount = if (receiverType != null) 1 else 0
            // Capacity covers every input type plus one slot for the return type.
            val arguments = ArrayList<TypeProjection>(size1 + receiverCount + 1)
            val arrayList = ArrayList<TypeProjection>(contextReceiverTypes.size)
            for (type in contextReceiverTypes) {
                arrayList.add(type.asTypeProjection())
            }
            arguments.addAll(arrayList)
            arguments.addIfNotNull(receiverType?.asTypeProjection())
            for (item in parameterTypes) {
                arguments.add(item.asTypeProjection())
            }
            arguments.add(returnType.asTypeProjection())
            // The return type is not counted, so the arity matches the class name; a plain (Int)
            // -> String gives 1 and Function1.
            val arity = parameterTypes.size + contextReceiverTypes.size + (if (receiverType != null) 1 else 0)
            val classDescriptor = if (suspendFunction) {
                builtIns.getSuspendFunction(arity)
            } else {
                builtIns.getBuiltInClassByName("Function$arity")
            }
            var annotations = baseAnnotations
            // A receiver is marked by adding the ExtensionFunctionType annotation if it is not
            // already present, because getExtensionReceiverType and getValueParameterTypes detect
            // the receiver only through that annotation.
            if (receiverType != null) {
                val extensionFunctionType = StandardNames.FqNames.extensionFunctionType
                if (!annotations.hasAnnotation(extensionFunctionType)) {
                    val extensionAnnotation = annotations + BuiltInAnnotationDescriptor(
                        builtIns, extensionFunctionType, emptyMap()
                    )
                    annotations = if (extensionAnnotation.isEmpty()) {
                        ReflectBridge.EMPTY_ANNOTATIONS
                    } else {
                        AnnotationsImpl(extensionAnnotation)
                    }
                }
            }
            // The context-receiver count is stored as an Int argument of the
            // ContextFunctionTypeParams annotation; getContextReceiverCount reads it back to know
            // how many leading arguments to skip.
            if (contextReceiverTypes.isNotEmpty()) {
                val contextReceiverTypeCount = contextReceiverTypes.size
                val contextFunctionTypeParams = StandardNames.FqNames.contextFunctionTypeParams
                if (!annotations.hasAnnotation(contextFunctionTypeParams)) {
                    val argumentName = StandardNames.CONTEXT_FUNCTION_TYPE_PARAMETER_COUNT_NAME
                    val integerConstant = IntValue(
                        contextReceiverTypeCount
                    )
                    val valueArguments = mapOf(
                        argumentName to integerConstant
                    )
                    val contextReceiverAnnotation = annotations + BuiltInAnnotationDescriptor(
                        builtIns, contextFunctionTypeParams, valueArguments
                    )
                    annotations = if (contextReceiverAnnotation.isNotEmpty()) {
                        AnnotationsImpl(contextReceiverAnnotation)
                    } else {
                        ReflectBridge.EMPTY_ANNOTATIONS
                    }
                }
            }
            return KotlinTypeFactory.simpleNotNullType(
                annotations.toDefaultAttributes(), classDescriptor, arguments
            )
        }

        // The caller configures the options first, and the options are locked before the renderer
        // is built, so the lambda is the only place they can be set.
        @JvmStatic
        fun createRenderer(
            changeOptions: (DescriptorRendererOptionsImpl) -> Unit
        ): DescriptorRendererImpl {
            val options = DescriptorRendererOptionsImpl()
            changeOptions(options)
            // 配置完成后锁定，渲染器不再允许修改选项
            options.lock()
            return DescriptorRendererImpl(options)
        }

        // Thin wrapper that hands the protobuf table to ReflectBridge to build the deserialized
        // form.
        @JvmStatic
        fun createVersionRequirementTable(
            table: ProtoBuf.VersionRequirementTable
        ): VersionRequirementTable {
            return ReflectBridge.createVersionRequirementTable(table)
        }

        // Makes sure the asset for a download record is cached as "useCase_versionId" in the
        // FileHelper directory. Files of other versions of the same use case are deleted first. An
        // existing file goes straight to onFileReady on the runnable built from obj. Otherwise a
        // FileDownloadTask is started for the asset URI with that runnable as its callback.
        @JvmStatic
        fun refreshCachedFile(book: DownloadRecord, obj: ArrayList<*>) {
            val zip = book.versionId
            val isEn = book.useCase
            deleteOldCacheFile(isEn, zip)
            val name = isEn + '_' + zip
            val fileDownloadTask = ActivityRunnable(obj, 18)
            val url = book.assetUri
            val file = File(FileHelper.getDirectory(), name)
            if (file.exists()) {
                fileDownloadTask.onFileReady(file)
            } else {
                val downloadTask = FileDownloadTask(url, file, fileDownloadTask)
                downloadTask.execute(*arrayOfNulls<String?>(0))
            }
        }

        /**
         * 删除同一 use case 下其他版本的缓存文件：
         * 以【useCase】开头但不以【useCase_versionId】开头的文件会被删除
         */
        private fun deleteOldCacheFile(useCase: String, versionId: Int) {
            // Quietly returns when there is no cache directory or it is empty or cannot be listed.
            val cachedBoolFile = FileHelper.getDirectory()
            if (cachedBoolFile == null) {
                return
            }
            val files = cachedBoolFile.listFiles()
            if (files == null || files.isEmpty()) {
                return
            }
            val currentPrefix = useCase + "_" + versionId
            files.forEach {
                val fileName = it.name
                // For useCase "ocr" and versionId 3, a file named ocr_2 matches the first test but
                // not the prefix ocr_3, so it is deleted, while ocr_3 is kept.
                if (fileName.startsWith(useCase)
                    && !fileName.startsWith(currentPrefix)
                ) {
                    it.delete()
                }
            }
        }

        // Merges named styles from styleMap. With no starting set, a single name returns the
        // mapped style itself, possibly null, and several names are added into a new StyleSet.
        // With a starting set, the looked-up styles are added to it in place and that same object
        // is returned.
        @JvmStatic
        fun collectStyles(
            styleSet: StyleSet?, names: Array<String>?, styleMap: Map<String, StyleSet>
        ): StyleSet? {
            if (styleSet == null) {
                if (names == null) {
                    return null
                } else if (names.size == 1) {
                    return styleMap[(names[0])]
                } else if (names.size > 1) {
                    val combined = StyleSet()
                    for (element in names) {
                        combined.add(styleMap[element])
                    }
                    return combined
                }
            } else if (names != null && names.size == 1) {
                styleSet.add(styleMap[(names[0])])
                return styleSet
            } else if (names != null && names.size > 1) {
                for (element in names) {
                    styleSet.add(styleMap[element])
                }
            }
            return styleSet
        }

        // Maps a classifier to its function-type kind, such as plain or suspend. It returns null
        // for anything that is not a class under the kotlin package or that has an unsafe or root
        // FqName. The package and short name, such as kotlin and Function2, are passed to
        // functionalClassKindWithArity.
        @JvmStatic
        fun getClassIdOfFunction(descriptor: ClassifierDescriptor): FunctionTypeKind? {
            if (descriptor !is ClassDescriptor) {
                return null
            }
            if (!KotlinBuiltIns.isUnderKotlinPackage(descriptor)) return null

            val fqName = descriptor.fqNameUnsafe
            if (!fqName.isSafe || fqName.isRoot) return null
            val packageFqName = fqName.toSafe().parent()
            val className = fqName.shortName().asString()
            return functionalClassKindWithArity(
                packageFqName = packageFqName, className = className
            )?.kind
        }

        // True when the type's classifier is a plain or suspend function class. The check looks
        // only at the classifier's kind and does not look at the ExtensionFunctionType annotation.
        @JvmStatic
        fun isExtensionFunction(type: KotlinType): Boolean {
            val classifierDescriptor = type.constructor.declarationDescriptor
            val kind = classifierDescriptor?.let {
                getClassIdOfFunction(
                    it
                )
            }
            return kind == ReflectBridge.FUNCTION || kind == ReflectBridge.SUSPEND_FUNCTION
        }

        @JvmStatic
        fun isSuspendFunctionType(type: KotlinType): Boolean {
            val classifierDescriptor = type.constructor.declarationDescriptor
            val kind = if (classifierDescriptor != null) getClassIdOfFunction(classifierDescriptor) else null
            return kind == ReflectBridge.SUSPEND_FUNCTION
        }

        // Returns the receiver argument of an annotated extension function type, or null when the
        // annotation is absent. The receiver sits right after the context receivers, so with two
        // context receivers it is arguments[2].
        @JvmStatic
        fun getExtensionReceiverType(type: KotlinType): KotlinType? {
            isExtensionFunction(type)
            if (type.annotations.findAnnotation(StandardNames.FqNames.extensionFunctionType) != null) {
                val i = getContextReceiverCount(type)
                val typeArgument = type.arguments[i]
                return typeArgument.type
            } else {
                return null
            }
        }

        // Returns 0 when the ContextFunctionTypeParams annotation is absent. When the annotation
        // is present, getValue throws if its count argument is missing, and the cast throws if
        // that argument is not an IntValue.
        @JvmStatic
        fun getContextReceiverCount(type: KotlinType): Int {
            val annotationDescriptor =
                type.annotations.findAnnotation(
                    StandardNames.FqNames.contextFunctionTypeParams
                ) ?: return 0

            val value = annotationDescriptor.allValueArguments.getValue(
                StandardNames.CONTEXT_FUNCTION_TYPE_PARAMETER_COUNT_NAME
            )
            return (value as IntValue).value
        }

        // The first count type arguments are the context receivers, matching the order written by
        // createFunctionClassType.
        @JvmStatic
        fun getContextReceiverTypes(type: KotlinType): List<KotlinType> {
            isExtensionFunction(type)
            val count = getContextReceiverCount(type)
            return if (count == 0) {
                emptyList()
            } else {
                type.arguments.subList(0, count).map { it.type }
            }
        }

        // Drops the context receivers, then the receiver if the type is a function class with the
        // extension annotation, and then the trailing return type. For arguments [C, R, P1, P2,
        // Ret] with one context receiver and the annotation, this is subList(2, 4), giving P1 and
        // P2.
        @JvmStatic
        fun getValueParameterTypes(type: KotlinType): List<TypeProjection> {
            isExtensionFunction(type)
            val list = type.arguments
            val i = getContextReceiverCount(type)
            return list.subList(
                i + (if (isExtensionFunction(type) && type.annotations.findAnnotation(
                        StandardNames.FqNames.extensionFunctionType
                    ) != null
                ) 1 else 0), list.size - 1
            )
        }

        // Reads a type's ParameterName annotation. It returns null unless that annotation has
        // exactly one argument, the argument is a string, and the string is a valid Kotlin
        // identifier.
        @JvmStatic
        fun extractParameterName(type: KotlinType): Name? {
            val annotationDescriptor =
                type.annotations.findAnnotation(StandardNames.FqNames.parameterName) ?: return null
            val value = annotationDescriptor.allValueArguments.values.singleOrNull() as? StringValue
            val name = value?.value ?: return null
            if (!Name.isValidIdentifier(name)) {
                return null
            }
            return Name.identifier(name)
        }

        // Merges a note received from elsewhere into the repository, matched by book, piece and
        // offset range. A zero-length range is ignored. A missing local note, or one with a blank
        // flag, is inserted with status 3. Otherwise the local flag is kept and the note is
        // rewritten only when the local status is 2 or a content field differs.
        @JvmStatic
        fun upsertNote(repo: NoteRepo, remoteNote: Note) {
            val book = remoteNote.bookId
            val contentPiece = remoteNote.pieceId
            val startIndex = remoteNote.offsetStart
            val endIndex = remoteNote.offsetEnd
            val localNote = repo.findNote(
                book, contentPiece, startIndex, endIndex
            )
            // The lookup runs before this check, so even an ignored zero-length note costs one
            // query.
            if (startIndex == endIndex) {
                return
            }
            if (localNote == null || localNote.flag.isNullOrBlank()) {
                // An empty flag is filled from com.bumptech.glide.e.k() with "*" appended before
                // insertion.
                if (remoteNote.flag.isEmpty()) {
                    remoteNote.flag = com.bumptech.glide.e.k() + "*"
                }
                remoteNote.status = 3
                repo.insertNote(remoteNote)
                return
            }
            var update = false
            // A local status of 2 forces a rewrite with status 0.
            if (localNote.status == 2) {
                update = true
                remoteNote.status = 0
            }
            remoteNote.flag = localNote.flag
            val localAnnotation = localNote.userNote
            // 当笔记内容有修改且之前没有编辑过时，标记为已编辑
            if (remoteNote.bookName != localNote.bookName || remoteNote.title != localNote.title
                || remoteNote.content != localNote.content || remoteNote.date != localNote.date
                || remoteNote.userNote != localAnnotation || remoteNote.color != localNote.color
            ) {
                update = true
                if (localNote.status == 0) {
                    remoteNote.status = 1
                }
            }
            if (update) {
                repo.insertNote(remoteNote)
            }
        }

        // Removes a note matched by book, piece and offset range, then clears read records keyed
        // by the passed note's flag. Nothing happens if the local copy is missing or has a blank
        // flag.
        @JvmStatic
        fun deleteNote(m: NoteRepo, note: Note) {
            val localNote = m.findNote(
                note.bookId, note.pieceId, note.offsetStart, note.offsetEnd
            )
            if (localNote == null || localNote.flag.isNullOrBlank()) {
                return
            }
            val database = m.database
            // A logged-in user whose local note is not in status 3 gets an in-place status update.
            // Otherwise, when logged out or when the status is 3, the row is deleted outright.
            if (AppUtils.isLoggedIn() && localNote.status != 3) {
                // A note already at status 2 is left untouched, but the read-record cleanup at the
                // end still runs.
                if (localNote.status != 2) {
                    val bookId = note.bookId
                    val pieceId = note.pieceId
                    val offsetStart = note.offsetStart
                    val offsetEnd = note.offsetEnd
                    database.assertNotSuspendingTransaction()
                    val updateStatement = m.updateStatusStatement
                    val statement = updateStatement.acquire()
                    // Binds the positional arguments of the shared update statement: 2 first, then
                    // book id and piece id (as SQL NULL when absent), then both offsets.
                    statement.bindLong(1, 2)
                    if (bookId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, bookId)
                    }
                    if (pieceId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, pieceId)
                    }
                    statement.bindLong(4, offsetStart.toLong())
                    statement.bindLong(5, offsetEnd.toLong())
                    // The outer finally returns the statement to its pool even if starting or
                    // ending the transaction throws.
                    try {
                        database.beginTransaction()
                        try {
                            statement.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        updateStatement.release(statement)
                    }
                }
            } else {
                val key = NoteRangeKey(
                    note.bookId,
                    note.pieceId,
                    note.offsetStart,
                    note.offsetEnd
                )
                // The delete runs through the delete adapter keyed by the same four range fields,
                // inside its own transaction.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    m.deleteAdapter.handle(key)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Uses note.flag from the argument, not the local note's flag, to find the records to
            // remove.
            ReadRecords.removeByFlag(BookDatabase.getInstance(), note.flag)
        }

        // Linear scan over every note from getNotes, keeping those whose book id and piece id both
        // equal the given values; the result is a new list and may be empty.
        @JvmStatic
        fun filterNotesByPiece(
            notes: NoteRepo,
            book: String,
            contentPiece: String
        ): ArrayList<Note> {
            val rst = ArrayList<Note>()
            for (i in notes.getNotes()) {
                if (i.bookId == book && i.pieceId == contentPiece) rst.add(i)
            }
            return rst
        }

        // Finds a column by its plain name, then by its backtick-quoted name. On API 25 and below
        // it also matches a table-prefixed name by suffix. It throws IllegalArgumentException that
        // lists the available columns when none match.
        @JvmStatic
        fun requireColumnIndex(cursor: Cursor, name: String): Int {
            var columnIndex = cursor.getColumnIndex(name)
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    columnIndex = -1
                    // 旧系统上的列名可能带有表名前缀，按后缀匹配
                    if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                        val columnNames = cursor.columnNames
                        val suffix = ".$name"
                        val quotedSuffix = ".$name`"
                        for ((index, columnName) in columnNames.withIndex()) {
                            // The length test needs room for at least a dot and one prefix
                            // character. For name "id", "note.id" matches through ".id", and
                            // "`note.id`" matches through its leading backtick and ".id`".
                            if (columnName.length >= name.length + 2 && (columnName.endsWith(suffix)
                                        || columnName[0] == '`' && columnName.endsWith(quotedSuffix))
                            ) {
                                columnIndex = index
                                break
                            }
                        }
                    }
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Reading column names for the error text may itself fail, in which case "unknown" is
            // reported instead.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $availableColumns"
            )
        }

        // Returns null before the fragment's view exists; the book save button is looked up in
        // that view.
        @JvmStatic
        fun findSaveButton(fragment: Fragment): TextView? {
            return fragment.view?.findViewById<TextView>(org.elvanor.book.R.id.btn_save)
        }

        // These activity lookups return whatever findViewById gives, typed non-null, so calling
        // them on an activity without the id fails when the value is used.
        @JvmStatic
        fun findLoadButton(activity: Activity) = activity.findViewById<LoadButton>(R.id.btn_load)

        @JvmStatic
        fun findLoadingLayout(activity: Activity) = activity.findViewById<LoadingLayout>(org.elvanor.home.R.id.loading_layout)

        @JvmStatic
        fun findViewModeTextView(dialog: BookMenuDialog) = dialog.findViewById<TextView>(org.elvanor.book.R.id.tv_view_mode)

        // Returns null before the fragment's view exists, like the other fragment lookups.
        @JvmStatic
        fun findUserNoteEditText(fragment: Fragment): EditText? {
            return fragment.view?.findViewById<EditText>(org.elvanor.book.R.id.et_user_note)
        }

        @JvmStatic
        fun findEmailEditText(activity: Activity) = activity.findViewById<EditText>(R.id.et_email)

        @JvmStatic
        fun findRefreshLayout(host: Activity) = host.findViewById<SmartRefreshLayout>(org.elvanor.home.R.id.refresh_layout)

        @JvmStatic
        fun findRecyclerView(host: Activity) = host.findViewById<RecyclerView>(org.elvanor.home.R.id.rv_list)

        // 计划
        @JvmStatic
        fun findInProgressImage(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<ImageView>(org.elvanor.plan.R.id.iv_in_progress)

        // 视频
        @JvmStatic
        fun findVideoThumbnail(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<CustomThumbnailView>(org.elvanor.video.R.id.iv_video_thumbnail)

        // Looked up in the item view of a bound holder, like the thumbnail lookup above.
        @JvmStatic
        fun findDefaultCoinImage(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<ImageView>(org.elvanor.video.R.id.iv_default_video_coin)

        // Opens the gospel QA list through ActivityUtils, passing the tag name as "title", the
        // type name as "category" and the gospel id as "tag"; null names are stored as null
        // extras.
        @JvmStatic
        fun openGospelQAList(tagName: String?, typeName: String?, gospelId: String) {
            val bundle = Bundle().apply {
                putString("title", tagName)
                putString("category", typeName)
                putString(
                    "tag", gospelId
                )
            }
            ActivityUtils.startActivity(bundle, GospelQAListActivity::class.java)
        }

        // 音频
        @JvmStatic
        fun findRecyclerViewInFragment(fragment: Fragment): RecyclerView? {
            return fragment.view?.findViewById<RecyclerView>(org.elvanor.audio.R.id.rv_mine_list)
        }

        // Typed to MineFragment, so it only accepts that fragment, and it returns null before its
        // view exists.
        @JvmStatic
        fun findStickyHeadContainer(fragment: MineFragment): StickyHeadContainer? {
            return fragment.view?.findViewById<StickyHeadContainer>(org.elvanor.audio.R.id.shc)
        }

        // Unlike the other activity lookups, this one accepts only a RecoveryEmailActivity.
        @JvmStatic
        fun findContentLayout(activity: RecoveryEmailActivity) = activity.findViewById<LinearLayout>(R.id.ll_content)
    }
}
