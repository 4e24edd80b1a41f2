/*
 * Gathers static helpers for unrelated parts of an Android app: resource-ID view lookups,
 * temp-file and stream copying, an emoji font config found through a system content provider,
 * Custom Tabs session setup and URL prefetch, formatted logging, OkHttp response reading and
 * building, conversion of share content into Bundles, crash and ANR log records, and saving cloud
 * bridge settings. Most helpers stand alone, but some chains matter: copyRawResourceToFile goes
 * through copyStreamToFile and closeQuietly, logError and logWarning go through logFormatted, and
 * createResponse falls back to createCacheOnlyResponse. Every createShareBundle branch starts from
 * buildCommonShareParams. prefetchUrl calls initCustomTabSession first, and both touch the shared
 * CustomTabPrefetchHelper.c only between d.lock() and d.unlock().
 */
package com.facebook.appevents.cloudbridge

import android.app.Activity
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.Utility
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.support.customtabs.ICustomTabsService
import android.util.Log
import android.util.TypedValue
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import carbon.custom.LoadingLayout

import androidx.core.util.Preconditions as Requirements


import com.blankj.utilcode.util.ActivityUtils
import com.facebook.FacebookException
import com.facebook.LoggingBehavior
import com.facebook.internal.instrument.InstrumentData
import com.facebook.login.CustomTabPrefetchHelper
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout


import customtabs.TabsCallback

import font.FontMetadataLoader

import app.helper.AppViewUtils

import app.events.InstrumentUtils


import com.facebook.internal.Logger as SdkLogger


import reports.InstrumentLog

import com.facebook.FacebookSdk

import share.CameraEffectJson
import share.ShareAttachments

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.Locale
import java.util.UUID

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.reflect.jvm.internal.impl.resolve.scopes.a_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.j_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.l_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.m_2
import kotlin.reflect.jvm.internal.impl.types.v_2
import kotlin.reflect.jvm.internal.impl.utils.SmartList

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.EMPTY_RESPONSE
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.app.MyAppGlideModule
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.AudioRoom.AudioLrcLoader
import org.elvanor.audio.AudioRoom.MediaEventRelay
import androidx.core.provider.FontRequest
import org.elvanor.audio.StorageSettingActivity
import org.elvanor.more.user.UserModifyPwdActivity
import org.elvanor.plan.ReminderSettingFragment
import org.elvanor.plan.ReminderTimePicker
import org.elvanor.video.R
import org.elvanor.video.VideoPlaylistActivity
import org.elvanor.video.player.SideFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses must supply getRatio, setPosition and verifyPeerChain. Everything in the companion is
 * static, so callers use it without an instance.
 */
abstract class AppHelpers {
		abstract fun getRatio(): Float

		abstract fun setPosition(x: Float, y: Float)

		@Throws(SSLPeerUnverifiedException::class)
		abstract fun verifyPeerChain(authType: String, chain: List<X509Certificate>): List<X509Certificate>

		/**
		 * Checks the runtime type, so it returns false for MyAppGlideModule and for any subclass
		 * of it.
		 */
		open fun isNotGlideModule(): Boolean = this !is MyAppGlideModule

		/**
		 * The default does nothing to the builder; subclasses override it to apply their own Glide
		 * settings.
		 */
		open fun applyGlideOptions(context: Context, builder: com.bumptech.glide.GlideBuilder) {
		}

		/**
		 * Default is a no-op, so calling it on a subclass that doesn't override it is harmless.
		 */
		open fun reset() {

		}

		companion object {
				@JvmField
				var sdkEnabled: Boolean = false

				/**
				 * Starts null; no method in this companion reads or sets it, so whoever assigns it
				 * also owns clearing it.
				 */
				@JvmField
				var pendingRequest: MediaEventRelay? = null

				/**
				 * fragment.view is null before the view is created and after it is destroyed, so
				 * this returns null then, as well as when the ID is absent.
				 */
				@JvmStatic
				fun findLoadingLayout(fragment: Fragment): LoadingLayout? {
						return fragment.view?.findViewById(R.id.loading_layout)
				}

				/**
				 * The inferred return type is a platform type, so a missing ID gives a null that
				 * Kotlin callers are not forced to check; the same holds for every
				 * expression-bodied Activity lookup below.
				 */
				@JvmStatic
				fun findExternalRadio(activity: StorageSettingActivity) = activity.findViewById<RadioButton>(org.elvanor.audio.R.id.rb_external)

				@JvmStatic
				fun findSdCardRadio(activity: StorageSettingActivity) = activity.findViewById<RadioButton>(org.elvanor.audio.R.id.rb_sdCard)

				/**
				 * Once a ViewStub is inflated it replaces itself in the hierarchy, so after that
				 * this lookup returns null.
				 */
				@JvmStatic
				fun findViewStub(reminderSettingFragment: ReminderSettingFragment): ViewStub? {
						return reminderSettingFragment.view?.findViewById(org.elvanor.plan.R.id.view_stub)
				}

				/**
				 * Uses the imported R, so the ID must exist in that package's resources, not in
				 * the fragment's own module.
				 */
				@JvmStatic
				fun findRecyclerView(fragment: Fragment): RecyclerView? {
						return fragment.view?.findViewById(R.id.rv_list)
				}

				/**
				 * These password-screen lookups accept any Activity but use IDs from the more
				 * package's R; on an activity whose layout lacks them they return null.
				 */
				@JvmStatic
				fun findOldPwdLayout(activity: Activity) = activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_old_pwd)

				@JvmStatic
				fun findNewPwdLayout(activity: Activity) = activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_new_pwd)

				@JvmStatic
				fun findEnsurePwdLayout(activity: Activity) = activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_ensure_pwd)

				@JvmStatic
				fun findOldPwdEditText(activity: Activity) = activity.findViewById<EditText>(org.elvanor.more.R.id.et_old_pwd)

				@JvmStatic
				fun findNewPwdEditText(activity: Activity) = activity.findViewById<EditText>(org.elvanor.more.R.id.et_new_pwd)

				@JvmStatic
				fun findEnsurePwdEditText(activity: Activity) = activity.findViewById<EditText>(org.elvanor.more.R.id.et_ensure_pwd)

				@JvmStatic
				fun findLoadButton(activity: Activity) = activity.findViewById<LoadButton>(org.elvanor.more.R.id.btn_load)

				/**
				 * Same null rules as findLoadingLayout: no fragment view means no result.
				 */
				@JvmStatic
				fun findRefreshLayout(fragment: Fragment): SmartRefreshLayout? {
						return fragment.view?.findViewById(R.id.refresh_layout)
				}

				/**
				 * Only ReminderSettingFragment is accepted, although the lookup itself would work
				 * on any fragment view.
				 */
				@JvmStatic
				fun findTimePicker(fragment: ReminderSettingFragment): ReminderTimePicker? {
						return fragment.view?.findViewById(org.elvanor.plan.R.id.tp_choose_time)
				}

				/**
				 * Accepts any Fragment; returns null unless its current view contains this
				 * plan-package ID.
				 */
				@JvmStatic
				fun findReminderLabelEditText(fragment: Fragment): EditText? {
						return fragment.view?.findViewById(org.elvanor.plan.R.id.et_reminder_label)
				}

				/**
				 * Expects the carbon LinearLayout type, so the view under this ID must be that
				 * class, not android.widget.LinearLayout.
				 */
				@JvmStatic
				fun findContentLayout(activity: UserModifyPwdActivity) = activity.findViewById<carbon.widget.LinearLayout>(org.elvanor.more.R.id.ll_content)

				/**
				 * Unlike findContentLayout, this one expects the platform LinearLayout type.
				 */
				@JvmStatic
				fun findToolbarLayout(activity: Activity) = activity.findViewById<LinearLayout>(org.elvanor.more.R.id.layout_toolbar)

				/**
				 * Searches only inside holder.itemView, so it finds the checkbox of this one row
				 * and never of another row.
				 */
				@JvmStatic
				fun findSelectCheckBox(holder: RecyclerView.ViewHolder): CheckBox? {
						return holder.itemView.findViewById<CheckBox?>(R.id.cb_select)
				}

				/**
				 * AppCompatResources can inflate vector and compat drawables on older API levels;
				 * the result is nullable.
				 */
				@JvmStatic
				fun getCompatDrawable(context: Context, drawable: Int): Drawable? {
						return AppCompatResources.getDrawable(context, drawable)
				}

				@JvmStatic
				fun findTitleText(holder: RecyclerView.ViewHolder): TextView? {
						return holder.itemView.findViewById<TextView?>(org.elvanor.home.R.id.tv_title)
				}

				/**
				 * Typed as carbon's TextView, so the view under this ID must be that class.
				 */
				@JvmStatic
				fun findNumberText(holder: RecyclerView.ViewHolder): carbon.widget.TextView? {
						return holder.itemView.findViewById<carbon.widget.TextView?>(org.elvanor.home.R.id.tv_number)
				}

				@JvmStatic
				fun findNextPlayLandText(fragment: SideFragment): TextView? {
						return fragment.view?.findViewById(R.id.tv_next_play_land)
				}

				/**
				 * Searches only this holder's itemView, so each bound row gets its own thumbnail
				 * view.
				 */
				@JvmStatic
				fun findThumbnailView(holder: ScreenViewHolder): CustomThumbnailView? {
						return holder.itemView.findViewById<CustomThumbnailView?>(R.id.iv_video_thumbnail)
				}

				@JvmStatic
				fun findViewPager(activity: Activity) = activity.findViewById<ViewPager2>(org.elvanor.more.R.id.view_pager)

				@JvmStatic
				fun findDownloadImage(activity: Activity) = activity.findViewById<ImageView>(org.elvanor.more.R.id.iv_download)

				@JvmStatic
				fun findShareImage(activity: Activity) = activity.findViewById<ImageView>(org.elvanor.more.R.id.iv_share)

				// Creates a uniquely named empty file in the cache directory for temporary font data.
				@JvmStatic
				fun createTempFontFile(context: Context): File? {
						// Returns null at once when there is no cache directory.
						val cacheDir: File = context.cacheDir ?: return null
						// With process ID 1234 and thread ID 5678 the candidates are
						// ".font1234-5678-0" through ".font1234-5678-99", so concurrent threads
						// use different names.
						val prefix =
								".font" + Process.myPid().toString() + "-" + Process.myTid().toString() + "-"
						// createNewFile returns false when the name already exists, and an
						// IOException is ignored too; either way the next index is tried.
						for (i in 0..99) {
								val file = File(cacheDir, prefix + i)
								try {
										if (file.createNewFile()) {
												return file
										}
								} catch (ignored: IOException) {
								}
						}
						// Reached only after all 100 names fail, so callers must handle null.
						return null
				}

				// Resolves an attribute from the platform activity animation style.
				@JvmStatic
				fun getActivityAnimationResource(context: Context, attr: Int): Int {
						// The attribute array has one entry, so index 0 below refers to attr.
						val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
						// -1 is returned when the style doesn't define the attribute; the value is
						// read before recycle because the array can't be used afterwards.
						val resourceId = typedArray.getResourceId(0, -1)
						typedArray.recycle()
						return resourceId
				}

				// Stream and file helpers
				@JvmStatic
				fun closeQuietly(closeable: Closeable?) {
						// A null argument is ignored, and an IOException from close is swallowed;
						// other exceptions still propagate.
						if (closeable != null) {
								try {
										closeable.close()
								} catch (ignored: IOException) {
								}
						}
				}

				/**
				 * Returns true only when the whole stream was written; the input stream is neither
				 * closed nor reset here, so the caller owns it.
				 */
				@JvmStatic
				fun copyStreamToFile(file: File, stream: InputStream): Boolean {
						// Lets this thread write to disk even under a StrictMode policy that
						// forbids it; the previous policy is returned and restored in finally, on
						// success or failure.
						val oldPolicy = StrictMode.allowThreadDiskWrites()
						var outStream: FileOutputStream? = null
						return try {
								// false means an existing file is truncated, not appended to.
								outStream = FileOutputStream(file, false)
								// Copies in 1024-byte chunks: a 2500-byte stream is written as
								// 1024, 1024 and 452 bytes, then read returns -1 and the loop
								// ends.
								val buffer = ByteArray(1024)
								var bytesRead = stream.read(buffer)
								while (bytesRead != -1) {
										outStream.write(buffer, 0, bytesRead)
										bytesRead = stream.read(buffer)
								}
								true
						} catch (e: IOException) {
								Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
								false
						} finally {
								// The output is closed before the old thread policy is restored,
								// so the close also runs under the relaxed policy.
								closeQuietly(outStream)
								StrictMode.setThreadPolicy(oldPolicy)
						}
				}

				/**
				 * Owns the raw resource stream it opens and closes it in finally, whatever
				 * copyStreamToFile returns.
				 */
				@JvmStatic
				fun copyRawResourceToFile(file: File, res: Resources, id: Int): Boolean {
						var `is`: InputStream? = null
						return try {
								// An invalid id makes openRawResource throw
								// Resources.NotFoundException, which is not caught here; `is`
								// stays null and closeQuietly ignores it.
								`is` = res.openRawResource(id)
								copyStreamToFile(file, `is`)
						} finally {
								closeQuietly(`is`)
						}
				}

				/**
				 * Maps the whole file behind the URI read-only; a null descriptor or an
				 * IOException, such as a missing file, gives null.
				 */
				@JvmStatic
				fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
						return try {
								context.getContentResolver().openFileDescriptor(uri, "r", null)
										.use { fd ->
												if (fd == null) {
														return null
												}
												// Both `use` blocks close the stream and the
												// descriptor after mapping; the NIO mapping stays
												// valid after its channel is closed.
												val `in` = FileInputStream(fd.fileDescriptor)
												return `in`.use {
														it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.channel.size())
								}
								}
						} catch (e: IOException) {
								null
						}
				}

				/**
				 * Looks for a system-installed emoji font provider and builds a font-request
				 * config bound to that provider's signatures; returns null when none is found or
				 * its package can't be looked up.
				 */
				@JvmStatic
				fun createEmojiCompatConfig(context: Context): FontRequestEmojiCompatConfig? {
						// API 28 and above use the API28 helper, earlier levels the API19 one;
						// both provide getSigningSignatures below.
						val emojiCompatConfigHelper =
								if (Build.VERSION.SDK_INT >= 28) DefaultEmojiCompatConfigHelper_API28() else DefaultEmojiCompatConfigHelper_API19()
						val packageManager = context.getPackageManager()
						// Throws NullPointerException with this message when there is no package
						// manager.
						Requirements.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
						val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
						var providerInfo: ProviderInfo? = null
						// Use the first font provider that belongs to a system app.
						for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
								val currentInfo = resolveInfo.providerInfo ?: continue
								val applicationInfo = currentInfo.applicationInfo
								// Infix `and` binds tighter than `==`, so the flags are masked
								// first; a provider whose application lacks FLAG_SYSTEM is
								// skipped.
								if (applicationInfo != null
										&& applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
								) {
										providerInfo = currentInfo
										break
								}
						}
						// With no system provider there is nothing to request from, so no config
						// is built.
						if (providerInfo == null) {
								return null
						}
						return try {
								val signatures =
										emojiCompatConfigHelper.getSigningSignatures(
												packageManager,
												providerInfo.packageName
										)
								// Each Signature becomes its raw bytes; singletonList then gives
								// the request one certificate set that holds all of the provider's
								// signatures.
								val signaturesList = mutableListOf<ByteArray>()
								signatures.forEach {
										signaturesList.add(it.toByteArray())
								}

								val request = FontRequest(
										providerInfo.authority, providerInfo.packageName,
										"emojicompat-emoji-font", Collections.singletonList(signaturesList)
								)
								FontRequestEmojiCompatConfig(FontMetadataLoader(context, request))
						} catch (e: PackageManager.NameNotFoundException) {
								Log.wtf("emoji2.text.DefaultEmojiConfig", e)
								null
						}
				}

				/**
				 * Tells the browser a URL may be opened soon; without a session nothing is sent.
				 */
				@JvmStatic
				fun prefetchUrl(url: Uri) {
						// Runs first and releases d before this method takes it again, so the two
						// calls hold d one after the other, not nested.
						initCustomTabSession()
						CustomTabPrefetchHelper.d.lock()
						// c stays null when no connection exists or session creation failed, so
						// the hint is skipped and no error is reported.
						val session = CustomTabPrefetchHelper.c
						if (session != null) {
								try {
										(session.service as ICustomTabsService).mayLaunchUrl(session.callback as TabsCallback, url, null, null)
								} catch (ignored: android.os.RemoteException) {
								}
						}
						CustomTabPrefetchHelper.d.unlock()
				}

				/**
				 * Creates the shared session at most once; while a is null, c stays null and a
				 * later call tries again.
				 */
				@JvmStatic
				fun initCustomTabSession() {
						CustomTabPrefetchHelper.d.lock()
						if (CustomTabPrefetchHelper.c == null) {
								val connection = CustomTabPrefetchHelper.a
								if (connection != null) {
										val service = connection.service
										val callback = TabsCallback()
										Handler(Looper.getMainLooper())
										// A RemoteException counts as a failed newSession, the
										// same as a false result.
										val created = try {
												service.newSession(callback)
										} catch (ignored: android.os.RemoteException) {
												false
										}
										// A failed creation leaves c null, so the next call
										// retries; a created session is built with the
										// connection's service, callback and component name.
										CustomTabPrefetchHelper.c =
												if (created) AudioLrcLoader(service, 27, callback, connection.componentName) else null
								}
						}
						CustomTabPrefetchHelper.d.unlock()
				}

				// Only warnings and more severe messages are printed.
				@JvmStatic
				fun logFormatted(priority: Int, tag: Any?, exception: Exception?, format: String, vararg args: Any?) {
						if (priority >= 5) {
								val aClazz = if (tag is Class<*>) tag else tag!!.javaClass
								val tagValue = "FileDownloader." + aClazz.simpleName
								
								// Locale.ENGLISH keeps number formatting the same on every device
								// locale.
								Log.println(priority, tagValue, String.format(Locale.ENGLISH, format, *args))
								// The stack trace goes to standard error after the log line, not
								// into the same log entry.
								exception?.printStackTrace()
						}
				}

				/**
				 * Passes priority 5, which meets logFormatted's threshold, so the message is
				 * always printed, with no exception.
				 */
				@JvmStatic
				fun logError(tag: Any?, format: String, vararg args: Any?) {
						logFormatted(5, tag, null, format, *args)
				}

				/**
				 * Log.WARN equals 5, so warnings pass logFormatted's threshold as well.
				 */
				@JvmStatic
				fun logWarning(tag: Any?, format: String, vararg args: Any?) {
						logFormatted(Log.WARN, tag, null, format, *args)
				}

				/**
				 * Reads the full body as text without consuming it; a response with no body throws
				 * at `!!`.
				 */
				@JvmStatic
				@Throws(IOException::class)
				fun readResponseBody(response: Response): String = response.body!!.run {
						val source: BufferedSource = this.source()
						source.request(Long.MAX_VALUE) // Buffer the entire body.
						// Reading a clone below leaves this buffer untouched, so the body can
						// still be read by others afterwards.
						var buffer = source.buffer()

						// The header is compared ignoring case, so "GZIP" also matches; the
						// compressed copy is inflated into a fresh Buffer, and the GzipSource is
						// closed in finally.
						if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
								var gzippedResponseBody: GzipSource? = null
								try {
										gzippedResponseBody = GzipSource(buffer.clone())
										buffer = Buffer()
										buffer.writeAll(gzippedResponseBody)
								} catch (e: Exception) {
										throw e
								} finally {
										gzippedResponseBody?.close()
								}
						}

						// The text is always decoded as UTF-8, whatever charset the Content-Type
						// names.
						buffer.clone().readString(Charset.forName("UTF-8"))
				}

				/**
				 * Blank info, such as an empty or all-space string, gives the 504 cache-only
				 * response; any other text becomes a 200 JSON response for the given request.
				 */
				@JvmStatic
				fun createResponse(interceptorChain: Request, info: String): Response =
						if (info.isBlank()) createCacheOnlyResponse(interceptorChain) else
								Response.Builder().run {
										// If the media type can't be parsed, the body is created
										// with a null media type instead of failing.
										val mediaType: MediaType? = try {
												"application/json".toMediaType()
										} catch (e: IllegalArgumentException) {
												null
										}
										this.body(ResponseBody.create(mediaType, info))
										this.request(interceptorChain)
										// Response.Builder.build requires a request, protocol,
										// non-null message and a non-negative code, so each is set
										// even though the message is empty.
										this.message("")
										this.protocol(Protocol.HTTP_1_1)
										this.code(200)
										this.build()
								}

				/**
				 * Builds the 504 response returned when a request may only be served from cache;
				 * the body is OkHttp's shared empty body.
				 */
				@JvmStatic
				fun createCacheOnlyResponse(interceptorChain: Request): Response =
						Response.Builder().run {
								this.request(interceptorChain)
								this.protocol(Protocol.HTTP_1_1)
								this.code(504)
								this.message("Unsatisfiable Request (only-if-cached)")
								this.body(EMPTY_RESPONSE)
								// -1 for the send time marks that no request went out; the receive
								// time is the current clock.
								this.sentRequestAtMillis(-1L)
								this.receivedResponseAtMillis(System.currentTimeMillis())
								this.build()
						}

				/**
				 * Starts VideoPlaylistActivity through ActivityUtils with extras under "title",
				 * "playlistId" and "isHome"; null title or id are stored as nulls, not left out.
				 */
				@JvmStatic
				fun openPlaylist(title: String?, id: String?, fromHome: Boolean) {
						val bundle = Bundle()
						bundle.putString("title", title)
						bundle.putString("playlistId", id)
						bundle.putBoolean("isHome", fromHome)
						ActivityUtils.startActivity(bundle, VideoPlaylistActivity::class.java)
				}

				/**
				 * resolveRefs is true, so references are followed to a final value; if the
				 * attribute isn't in the theme the TypedValue keeps its default data of 0, which
				 * is returned.
				 */
				@JvmStatic
				fun resolveThemeColor(attrRes: Int, theme: Resources.Theme): Int {
						val typedValue: TypedValue = TypedValue()
						theme.resolveAttribute(attrRes, typedValue, true)
						return typedValue.data
				}

				/**
				 * Dispatches on the concrete share type; each branch starts from
				 * buildCommonShareParams, adds type-specific keys and registers any local media
				 * with NativeAppCallAttachmentStore under appCallId. Any other ShareContent
				 * subclass gives null.
				 */
				@JvmStatic
				fun createShareBundle(
						appCallId: UUID,
						shareContent: ShareContent<*, *>,
						shouldFailOnDataError: Boolean
				): Bundle? {
						if (shareContent is ShareLinkContent) {
								val linkContent = shareContent

								val parameters = buildCommonShareParams(linkContent, shouldFailOnDataError)
								Utility.putNonEmptyString(parameters, "QUOTE", linkContent.quote)
								// Together with LINK from the common params, a content URL ends up
								// under three keys: LINK, MESSENGER_LINK and TARGET_DISPLAY.
								if (linkContent.contentUrl != null) {
										Utility.putNonEmptyString(parameters, "MESSENGER_LINK", linkContent.contentUrl.toString())
								}
								if (linkContent.contentUrl != null) {
										Utility.putNonEmptyString(parameters, "TARGET_DISPLAY", linkContent.contentUrl.toString())
								}

								return parameters
						} else if (shareContent is SharePhotoContent) {
								val photoContent = shareContent

								// A null photo-URL list becomes empty, so PHOTOS is always
								// present, even when empty.
								val photos = ShareAttachments.getPhotoUrls(photoContent, appCallId) ?: emptyList()
								val pictures = buildCommonShareParams(photoContent, shouldFailOnDataError)
								val pictureUrls = ArrayList<String>(photos)
								pictures.putStringArrayList("PHOTOS", pictureUrls)

								return pictures
						} else if (shareContent is ShareVideoContent) {
								val videoContent = shareContent
								var videoUrl: String? = null
								val video = videoContent.video
								// Only a video with a local URL gets an attachment, registered at
								// once; otherwise videoUrl stays null for the VIDEO key.
								if (video != null) {
										val localUrl = video.localUrl
										if (localUrl != null) {
												val attachment = NativeAppCallAttachmentStore.createAttachment(appCallId, localUrl)
												val attachments = AppViewUtils.singletonList2(attachment)
												NativeAppCallAttachmentStore.addAttachments(attachments)
												videoUrl = attachment.attachmentUrl
										}
								}

								val video1 =
										buildCommonShareParams(videoContent, shouldFailOnDataError)
								Utility.putNonEmptyString(video1, "TITLE", videoContent.contentTitle)
								Utility.putNonEmptyString(video1, "DESCRIPTION", videoContent.contentDescription)
								Utility.putNonEmptyString(video1, "VIDEO", videoUrl)

								return video1
						} else if (shareContent is ShareMediaContent) {
								val mediaContent = shareContent


								// Starts empty, so MEDIA is always put, even when there are no
								// media.
								var attachments: List<Bundle> = emptyList()
								val media: List<ShareMedia<*, *>> = mediaContent.media
								if (media != null) {
										val attachmentList = ArrayList<NativeAppCallAttachmentStore.Attachment>()
										val bundleList = ArrayList<Bundle>()
										for (medium in media) {
												var attachment: NativeAppCallAttachmentStore.Attachment? = null
												var mediaBitmap: Bitmap? = null
												var mediaUri: Uri? = null
												// For photos a bitmap wins over the image URL;
												// videos use only their local URL. A medium with
												// neither gets no attachment and no bundle, so
												// [bitmap photo, video without local URL, URL photo]
												// yields two entries.
												if (medium is SharePhoto) {
														mediaBitmap = medium.bitmap
														mediaUri = medium.imageUrl
												} else if (medium is ShareVideo) {
														mediaUri = medium.localUrl
												}
												if (mediaBitmap != null) {
														attachment = NativeAppCallAttachmentStore.createAttachment(appCallId, mediaBitmap)
												} else if (mediaUri != null) {
														attachment = NativeAppCallAttachmentStore.createAttachment(appCallId, mediaUri)
												}
												var bundle: Bundle? = null
												if (attachment != null) {
														attachmentList.add(attachment)
														bundle = Bundle()
														// Each entry records the media type's enum name and
														// the attachment URL.
														bundle.putString("type", medium.mediaType.name)
														bundle.putString("uri", attachment.attachmentUrl)
												}
												if (bundle != null) {
														bundleList.add(bundle)
												}
										}

										// The whole batch is registered once, after the loop, not
										// per medium.
										NativeAppCallAttachmentStore.addAttachments(attachmentList)
										attachments = bundleList
								}

								val media2 =
										buildCommonShareParams(mediaContent, shouldFailOnDataError)
								media2.putParcelableArrayList("MEDIA", ArrayList(attachments))

								return media2
						} else if (shareContent is ShareCameraEffectContent) {
								val arEffectContent = shareContent
								// Each texture key maps to one attachment URL, with the bitmap
								// preferred over the URI; a key with neither is left out. With
								// textures present, effect_textures is put even if it ends up
								// empty.
								val effectTextures = arEffectContent.textures
								var effectTexturesBundle: Bundle? = null
								if (effectTextures != null) {
										effectTexturesBundle = Bundle()
										val attachmentInfos = ArrayList<NativeAppCallAttachmentStore.Attachment>()
										for (key in effectTextures.keySet()) {
												val textureUri: Uri? = effectTextures.getTextureUri(key)
												val textureBitmap: Bitmap? = effectTextures.getTextureBitmap(key)
												val attachment = when {
														textureBitmap != null -> NativeAppCallAttachmentStore.createAttachment(
																appCallId,
																textureBitmap
														)
														textureUri != null -> NativeAppCallAttachmentStore.createAttachment(appCallId, textureUri)
														else -> null
												}
												if (attachment != null) {
														attachmentInfos.add(attachment)
														effectTexturesBundle.putString(key, attachment.attachmentUrl)
												}
										}
										NativeAppCallAttachmentStore.addAttachments(attachmentInfos)
								}

								val intendedData =
										buildCommonShareParams(arEffectContent, shouldFailOnDataError)
								Utility.putNonEmptyString(intendedData, "effect_id", arEffectContent.effectId)
								if (effectTexturesBundle != null) {
										intendedData.putBundle("effect_textures", effectTexturesBundle)
								}
								// Arguments are serialized to JSON; a JSONException is rethrown as
								// FacebookException carrying its message.
								try {
										val effectArgumentsJson: JSONObject? =
												CameraEffectJson.toJson(arEffectContent.arguments)
										if (effectArgumentsJson != null) {
												Utility.putNonEmptyString(intendedData, "effect_arguments", effectArgumentsJson.toString())
										}
								} catch (e: JSONException) {
										throw FacebookException(
												"Unable to create a JSON Object from the provided CameraEffectArguments: " + e.message
										)
								}

								return intendedData
						} else if (shareContent is ShareStoryContent) {
								val storyContent = shareContent
								var backgroundAssetData: Bundle? = null
								val backgroundAsset =
										storyContent.backgroundAsset
								// The background may be a photo (bitmap before image URL) or a
								// video (local URL); bg_asset gets type, uri and, when the
								// original URI has one, extension.
								if (backgroundAsset != null) {
										var backgroundAssetMediaPath: Uri? = null
										var backgroundAssetBitmap: Bitmap? = null
										var backgroundAttachment: NativeAppCallAttachmentStore.Attachment? =
												null
										if (backgroundAsset is SharePhoto) {
												backgroundAssetBitmap = backgroundAsset.bitmap
												backgroundAssetMediaPath = backgroundAsset.imageUrl
										} else if (backgroundAsset is ShareVideo) {
												backgroundAssetMediaPath = backgroundAsset.localUrl
										}
										if (backgroundAssetBitmap != null) {
												backgroundAttachment = NativeAppCallAttachmentStore.createAttachment(
														appCallId,
														backgroundAssetBitmap
												)
										} else if (backgroundAssetMediaPath != null) {
												backgroundAttachment = NativeAppCallAttachmentStore.createAttachment(
														appCallId,
														backgroundAssetMediaPath
												)
										}
										if (backgroundAttachment != null) {
												backgroundAssetData = Bundle()
												backgroundAssetData.putString("type", backgroundAsset.mediaType.name)
												backgroundAssetData.putString("uri", backgroundAttachment.attachmentUrl)
												val extension = ShareAttachments.getUriExtension(backgroundAttachment.originalUri)
												if (extension != null) {
														Utility.putNonEmptyString(backgroundAssetData, "extension", extension)
												}
												NativeAppCallAttachmentStore.addAttachments(AppViewUtils.singletonList2(backgroundAttachment))
										}
								}
								var stickerAssetData: Bundle? = null
								val stickerAsset =
										storyContent.stickerAsset
								// Only a SharePhoto sticker is handled; interactive_asset_uri
								// holds uri and extension but no type, unlike bg_asset.
								if (stickerAsset != null) {
										ArrayList<SharePhoto>().add(stickerAsset)
										var stickerAssetMediaPath: Uri? = null
										var stickerAssetBitmap: Bitmap? = null
										var stickerAttachment: NativeAppCallAttachmentStore.Attachment? =
												null
										if (stickerAsset is SharePhoto) {
												stickerAssetBitmap = stickerAsset.bitmap
												stickerAssetMediaPath = stickerAsset.imageUrl
										}
										if (stickerAssetBitmap != null) {
												stickerAttachment = NativeAppCallAttachmentStore.createAttachment(
														appCallId,
														stickerAssetBitmap
												)
										} else if (stickerAssetMediaPath != null) {
												stickerAttachment = NativeAppCallAttachmentStore.createAttachment(
														appCallId,
														stickerAssetMediaPath
												)
										}
										if (stickerAttachment != null) {
												stickerAssetData = Bundle()
												stickerAssetData.putString("uri", stickerAttachment.attachmentUrl)
												val extension = ShareAttachments.getUriExtension(stickerAttachment.originalUri)
												if (extension != null) {
														Utility.putNonEmptyString(stickerAssetData, "extension", extension)
												}
												NativeAppCallAttachmentStore.addAttachments(AppViewUtils.singletonList2(stickerAttachment))
										}
								}
								val intent = buildCommonShareParams(storyContent, shouldFailOnDataError)
								if (backgroundAssetData != null) {
										intent.putParcelable("bg_asset", backgroundAssetData)
								}
								if (stickerAssetData != null) {
										intent.putParcelable("interactive_asset_uri", stickerAssetData)
								}
								val backgroundColorList: List<String>? =
										storyContent.backgroundColorList
								// A null or empty color list leaves the key out.
								if (backgroundColorList != null && !backgroundColorList.isEmpty()) {
										intent.putStringArrayList("top_background_color_list", ArrayList(backgroundColorList))
								}
								Utility.putNonEmptyString(intent, "content_url", storyContent.attributionLink)

								return intent
						}

						return null
				}


				/**
				 * Returns a fresh Bundle on every call; DATA_FAILURES_FATAL is always present, and
				 * FRIENDS only when there is at least one person ID.
				 */
				@JvmStatic
				fun buildCommonShareParams(
						shareContent: ShareContent<*, *>,
						shouldFailOnDataError: Boolean
				): Bundle {
						val params = Bundle()

						if (shareContent.contentUrl != null) {
								Utility.putNonEmptyString(params, "LINK", shareContent.contentUrl.toString())
						}

						Utility.putNonEmptyString(params, "PLACE", shareContent.placeId)
						Utility.putNonEmptyString(params, "PAGE", shareContent.pageId)
						Utility.putNonEmptyString(params, "REF", shareContent.ref)
						Utility.putNonEmptyString(params, "REF", shareContent.ref)
						params.putBoolean("DATA_FAILURES_FATAL", shouldFailOnDataError)
						val peopleIds: List<String>? = shareContent.peopleIds
						if (peopleIds != null && !peopleIds.isEmpty()) {
								// Copied into an ArrayList because putStringArrayList accepts only
								// that type.
								val peopleIdsArrayList =
										ArrayList<String>(peopleIds)
								params.putStringArrayList(
										"FRIENDS",
										peopleIdsArrayList
								)
						}
						// A null hashtag object passes null through the safe call, not an
						// exception.
						Utility.putNonEmptyString(params, "HASHTAG", shareContent.shareHashtag?.hashtag)

						return params
				}

				/**
				 * Maps each type through n0() and picks a result by count: none gives l_2.b, one
				 * gives that scope as it is, and two or more are wrapped in a_2 with the message,
				 * then in j_2.
				 */
				@JvmStatic
				fun createChainedScope(
						types: Collection<v_2>,
						message: String
				): m_2 {
						val scopes: SmartList<m_2> = types.mapTo(SmartList()) { it.n0() }
						val chained: m_2 = when (scopes.size) {
								0 -> l_2.b
								1 -> scopes[0]
								else -> a_2(
										message,
										scopes.toTypedArray()
								)
						}
						// For three types: three scopes, then a_2 over all three, then j_2 around
						// it; one or zero scopes are returned unwrapped.
						return if (scopes.size <= 1) chained else j_2(chained)
				}

				/**
				 * Persists the dataset ID, URL and access key to private preferences only when all
				 * three are in the map; values are stored via toString, so an Int 42 becomes "42".
				 */
				@JvmStatic
				fun saveCloudBridgeSettings(settingsMap: HashMap<String, Any>) {


						val context = FacebookSdk.getApplicationContext()

						val prefs = context.getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
								?: // Bail if we couldn't get the prefs
								return

						val datasetId = settingsMap[SettingsAPIFields.DATASETID.rawValue]
						val url = settingsMap[SettingsAPIFields.URL.rawValue]
						val accessKey = settingsMap[SettingsAPIFields.ACCESSKEY.rawValue]
						if (datasetId == null || url == null || accessKey == null) {
								// Do not set anything if we are missing values.
								return
						}

						val editor = prefs.edit()
						editor.putString(SettingsAPIFields.DATASETID.rawValue, datasetId.toString())
						editor.putString(SettingsAPIFields.URL.rawValue, url.toString())
						editor.putString(
								SettingsAPIFields.ACCESSKEY.rawValue,
								accessKey.toString()
						)
						// apply updates the in-memory preferences at once and writes to disk in
						// the background, so no failure reaches the caller.
						editor.apply()

						// The access key is a credential and is not written to the log.
						SdkLogger.log(
								LoggingBehavior.APP_EVENTS,
								"com.facebook.appevents.cloudbridge.d",
								" \n\n" +
										"Saving Cloudbridge settings from saved Prefs: \n================\n" +
										" DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
								datasetId,
								url,
								"********"
						)
				}

				/**
				 * Builds a crash record: type, app version (null if the package lookup fails),
				 * cause, flattened stack trace, a timestamp in seconds and a file name made from
				 * the type's prefix.
				 */
				@JvmStatic
				fun createCrashLog(e: Throwable?, type: InstrumentData.Type): InstrumentLog {
						val builder = InstrumentLog()
						builder.type = type
						val context = FacebookSdk.getApplicationContext()
						val appId = context.packageName
						var versionName: String? = null
						try {
								val pi = context.packageManager.getPackageInfo(appId, 0)
								versionName = pi?.versionName
						} catch (nnfe: PackageManager.NameNotFoundException) {
						}

						builder.appVersion = versionName

						// Add reason and callstack to the log
						when {
								// With no cause, the throwable itself is described; otherwise only
								// the direct cause's string is kept, not the root.
								e == null -> {
										builder.cause = null
										builder.stackTrace = null
								}
								e.cause == null -> {
										builder.cause = e.toString()
								}
								else -> {
										builder.cause = e.cause.toString()
								}
						}

						// Frames of e and of each cause are appended in order, so e with 3 frames
						// and a cause with 2 gives a JSON array of 5 strings.
						builder.stackTrace =
								if (e == null) null else {
										var allCauses: Throwable? = e
										val array = JSONArray()
										var lastCause: Throwable? = null
										// Stops at the end of the chain or when a throwable's
										// cause is itself, which would otherwise loop forever.
										while (allCauses != null && allCauses !== lastCause) {
												for (stack in allCauses.stackTrace) {
														array.put(stack.toString())
												}
												lastCause = allCauses
												allCauses = allCauses.cause
										}
										array.toString()
								}

						// create the time of the report
						val timestamp = System.currentTimeMillis() / 1000
						// A clock of 5_000_999 ms gives timestamp 5000 and a file name of the
						// type's logPrefix followed by "5000.json".
						builder.timestamp = timestamp
						builder.fileName =
								StringBuffer().append(type.logPrefix).append(timestamp.toString())
										.append(".json").toString()

						return builder
				}

				/**
				 * Rebuilds a record from a saved log; the type comes only from the file name
				 * prefix, and the other fields come from the JSON that InstrumentUtils.readFile
				 * returns for that name.
				 */
				@JvmStatic
				fun parseLogFile(file: File): InstrumentLog {
						val eventLog = InstrumentLog()
						val filename = file.name
						eventLog.fileName = filename
						eventLog.type = when {
								// The prefixes don't overlap, so the order of checks doesn't
								// change the result; "anr_log_5000.json" maps to AnrReport and an
								// unknown prefix to Unknown.
								filename.startsWith("crash_log_") -> InstrumentData.Type.CrashReport
								filename.startsWith("shield_log_") -> InstrumentData.Type.CrashShield
								filename.startsWith("thread_check_log_") -> InstrumentData.Type.ThreadCheck
								filename.startsWith("analysis_log_") -> InstrumentData.Type.Analysis
								filename.startsWith("anr_log_") -> InstrumentData.Type.AnrReport
								else -> InstrumentData.Type.Unknown
						}

						val json = InstrumentUtils.readFile(filename)

						// Without JSON only fileName and type are set; missing keys give 0 or
						// null, and a missing or non-array feature_names gives null.
						if (json != null) {
								eventLog.timestamp = json.optLong("timestamp", 0)
								eventLog.appVersion = json.optString("app_version", null)
								eventLog.cause = json.optString("reason", null)
								eventLog.stackTrace = json.optString("callstack", null)
								eventLog.featureNames = json.optJSONArray("feature_names")
						}
						return eventLog
				}

				/**
				 * Builds an ANR record from text the caller supplies; the fixed "anr_log_" prefix
				 * is the one parseLogFile maps back to AnrReport.
				 */
				@JvmStatic
				fun createAnrLog(processErrors: String?, stackTrace: String?): InstrumentLog {
						val builder = InstrumentLog()

						builder.type = InstrumentData.Type.AnrReport
						val context = FacebookSdk.getApplicationContext()
						val appId = context.packageName
						var versionName: String? = null
						try {
								val pi = context.packageManager.getPackageInfo(appId, 0)
								versionName = pi?.versionName
						} catch (nnfe: PackageManager.NameNotFoundException) {
						}

						builder.appVersion = versionName
						builder.cause = processErrors
						builder.stackTrace = stackTrace

						// create the time of the report
						val timestamp = System.currentTimeMillis() / 1000
						builder.timestamp = timestamp
						builder.fileName =
								StringBuffer("anr_log_").append(timestamp.toString())
										.append(".json").toString()

						return builder
				}

				/**
				 * Appendable.append declares IOException, so it is rethrown unchecked; callers
				 * appending to a StringBuilder never hit that path.
				 */
				@JvmStatic
				fun appendChar(sb: Appendable, ch: Char) {
						try {
								sb.append(ch)
						} catch (e: IOException) {
								throw RuntimeException(e)
						}
				}
		}
}
