/*
 * Crops a picked or captured image with a system crop activity and reports the cropped file's
 * path. A headless TakePhotoFragment, added by tag, receives the activity results and drives the
 * flow: an OK result for request 10 asks for a media permission, 11 starts cropping, 12 reports
 * captureFile, and a canceled 12 retries with the next crop handler. handleIntentData turns a
 * gallery result into a file path and passes it with targetFile to a FileCopyTask. The lateinit
 * fields must be set before the methods that read them, and the Activity constructor registers the
 * object so temp files are deleted on destroy.
 */
package com.blankj.utilcode.picturecropper

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.FileUtils
import java.io.File

import org.elvanor.book.view.DispatchRunnable

import photo.CropCallback
import photo.CropPermissionCallback

import task.FileCopyTask

/**
 * The no-argument constructor sets nothing and registers no observer, so a caller using it must
 * assign context and fragmentManager and add the lifecycle observer itself for cleanTempFiles to
 * run.
 */
class PictureCropper constructor() : LifecycleObserver {


    lateinit var context: Context
    lateinit var fragmentManager: FragmentManager
    /**
     * Image the crop activity reads; on API 24+ read and write access to it is granted to the crop
     * handlers.
     */
    lateinit var sourceUri: Uri

    /**
     * Crop output: its uri goes in EXTRA_OUTPUT, and its path is what onCropFinish receives when
     * request 12 returns OK and the file exists.
     */
    lateinit var captureFile: File
    /**
     * Destination passed to FileCopyTask by handleIntentData; the crop flow itself never reads it.
     */
    lateinit var targetFile: File

    /**
     * Null unless set or the Activity implements CropCallback; with null, a finished crop goes
     * unreported.
     */
    var callback: CropCallback? = null

    /**
     * Filled by getTakePhotoFragment on its first call and reused afterwards.
     */
    private var takePhotoFragment: TakePhotoFragment? = null

    /** A cropper for this screen: it reports to the screen when the screen is a CropCallback. */
    constructor(activity: androidx.fragment.app.FragmentActivity) : this() {
        context = activity
        fragmentManager = activity.supportFragmentManager
        callback = activity as? CropCallback
        activity.lifecycle.addObserver(this)
    }

    // The short names the profile screen uses: a the context, c the photo's uri, d the photo
    // file, e the cropped file, j() the fragment that takes the results, k(file) a file's uri,
    // l(intent) a picked image.
    val a: Context get() = context
    var c: Uri
        get() = sourceUri
        set(value) { sourceUri = value }
    /**
     * d reads and writes targetFile, the file handleIntentData passes to the copy task.
     */
    var d: File
        get() = targetFile
        set(value) { targetFile = value }
    /**
     * e reads and writes captureFile, the crop output whose path is reported.
     */
    var e: File
        get() = captureFile
        set(value) { captureFile = value }

    fun j(): TakePhotoFragment = getTakePhotoFragment()

    fun k(file: File): Uri = getUriForFile(file)

    fun l(intent: Intent) = handleIntentData(intent)

    /**
     * Index into the handlers from queryIntentActivities of the one last launched; a fresh crop
     * resets it to 0.
     */
    var candidateIndex = 0
    var outputWidth = 0
    var outputHeight = 0
    /**
     * outputWidth and outputHeight are sent as outputX/outputY only when this is true; otherwise
     * no output size extra is sent.
     */
    var hasOutputSize = false

    /**
     * 裁剪图片
     *
     * @param next true 上次选择裁剪无效，尝试使用下一个 Intent 继续裁剪
     */
    fun startCropActivity(next: Boolean) {
        // On API 24+ this is a FileProvider content uri, so the crop app can write it only through
        // the grants below.
        val outUri = getUriForFile(captureFile)
        val intent = Intent("com.android.camera.action.CROP")// 直接调用系统裁剪
        intent.setDataAndType(sourceUri, "image/*")
        intent.putExtra(/* name = */ "crop", "true")
        //aspectX aspectY 是宽高的比例
        intent.putExtra(/* name = */ "aspectX", 1)
        intent.putExtra(/* name = */ "aspectY", 1)
        if (hasOutputSize) {
            //outputX outputY 是裁剪图片宽高
            intent.putExtra(/* name = */ "outputX", outputWidth)
            intent.putExtra(/* name = */ "outputY", outputHeight)
        }
        intent.putExtra(/* name = */ "return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        intent.putExtra(/* name = */ "outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra(/* name = */ "noFaceDetection", true) // no face detection
        // Grants read/write on sourceUri to the package com.android.camera, in addition to the
        // chosen handler below.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.grantUriPermission(
                "com.android.camera", /*系统相机*/
                sourceUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        // 手动找一遍获得最终 Intent
        val resInfoList: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, 0)
        // The copy gets an explicit component so the chosen candidate runs instead of the system
        // resolving the action.
        val newIntent = Intent(intent)
        // Example with three handlers: a fresh call launches index 0; each canceled request 12
        // calls this with next = true, launching 1 and then 2; a further cancel finds 2 >= 2 and
        // returns without launching. With no handlers a retry also returns, since 0 >= -1.
        if (next) {
            if (candidateIndex >= resInfoList.size - 1) {
                return
            } else {
                candidateIndex++
            }
        } else {
            candidateIndex = 0
        }
        // Checked after the index step, so a fresh call with no crop handler does nothing.
        if (resInfoList.isEmpty()) {
            return
        }
        val resolveInfo: ResolveInfo = resInfoList[candidateIndex]
        val info = resolveInfo.activityInfo
        val component = ComponentName(info.packageName, info.name)
        newIntent.component = component
        // The intent flags cover its data uri, but outUri travels only as an extra, so both uris
        // are granted to the chosen package directly.
        if (Build.VERSION.SDK_INT >= 24) {
            newIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName /*选中的包名*/,
                sourceUri /*原始图片Uri*/,
                Intent.FLAG_GRANT_READ_URI_PERMISSION /*可读*/ or Intent.FLAG_GRANT_WRITE_URI_PERMISSION /*可写*/
            )
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName /*选中的包名*/,
                outUri /*输出路径*/,
                Intent.FLAG_GRANT_READ_URI_PERMISSION /*可读*/ or Intent.FLAG_GRANT_WRITE_URI_PERMISSION /*可写*/
            )
        }
        // The check uses the implicit intent, but newIntent is what starts, through the fragment
        // so its result comes back as request 12 in onActivityResult.
        if (intent.resolveActivity(context.packageManager) != null) {
            getTakePhotoFragment().startActivityForResult(
                newIntent,
                12
            )
        }
    }


    /**
     * 清除临时文件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanTempFiles() {
        // Any failure, including an unset context, is caught and printed so destruction continues.
        try {
            // The isInitialized guards stop an unset lateinit from throwing before the other
            // deletions run.
            if (this::targetFile.isInitialized && targetFile.exists()) {
                FileUtils.delete(targetFile)
            }
            if (this::captureFile.isInitialized && captureFile.exists()) {
                FileUtils.delete(captureFile)
            }
            // Also removes a share folder under the external cache directory.
            FileUtils.delete(File(context.externalCacheDir.toString() + "/share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the MediaStore DATA column of the first matching row, or null when there is no
     * cursor or no row. A missing DATA column throws from getColumnIndexOrThrow, and the finally
     * block still closes the cursor.
     */
    fun queryFilePath(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf<String>(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        } finally {
            closeCursor(cursor)
        }
        return null
    }

    /**
     * Close failures are printed, not thrown, so they never replace the query's result or
     * exception.
     */
    private fun closeCursor(cursor: Cursor?) {
        if (cursor != null) {
            try {
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates one fragment per cropper on first use. The tag lookup reuses a fragment already in
     * the manager, such as a retained one, and points it back at this cropper. commitNow attaches
     * the fragment at once, so startActivityForResult can be called right after.
     */
    fun getTakePhotoFragment(): TakePhotoFragment {
        if (takePhotoFragment == null) {
            val fm: FragmentManager = fragmentManager
            var fragment: Fragment? = fm.findFragmentByTag("TakePhotoFragment")
            if (fragment == null) {
                fragment = TakePhotoFragment()
                fragment.pictureCropper = this
                val transaction = fm.beginTransaction()
                transaction.add((fragment as TakePhotoFragment?)!!, "TakePhotoFragment")
                transaction.commitNow()
            } else {
                try {
                    (fragment as TakePhotoFragment).pictureCropper = this
                    if (!fragment.isAdded) {
                        val transaction = fm.beginTransaction()
                        transaction.add((fragment as TakePhotoFragment?)!!, "TakePhotoFragment")
                        transaction.commitNow()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            takePhotoFragment = fragment as TakePhotoFragment?
        }
        return takePhotoFragment!!
    }

    /**
     * FileProvider needs a provider declared with authority packageName + ".fileprovider" and
     * throws if the file lies outside its configured paths; older versions use a plain file uri.
     */
    fun getUriForFile(file: File): Uri {
        var fileUri: Uri? = null
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(
                context,
                context.packageName.toString() + ".fileprovider", file
            )
        } else {
            fileUri = Uri.fromFile(file)
        }
        return fileUri!!
    }

    /**
     * A fragment without UI that receives the results of the intents started through it and
     * forwards them to pictureCropper.
     */
    class TakePhotoFragment : Fragment() {
        var pictureCropper: PictureCropper? = null
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps the instance across configuration changes, so the tag lookup in
            // getTakePhotoFragment finds it again and rebinds pictureCropper.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
            super.onActivityResult(requestCode, resultCode, intent)
            val pictureCropper = pictureCropper
            pictureCropper?.let {
                // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK: a canceled crop tries the
                // next handler, and any other non-OK result is dropped.
                if (requestCode == 12 && resultCode == 0) {
                    pictureCropper.startCropActivity(true)
                } else if (resultCode != -1) {
                    return
                } else {
                    when (requestCode) {
                        // Only with an Activity context: asks for READ_MEDIA_IMAGES or
                        // WRITE_EXTERNAL_STORAGE, chosen by d0_2.W(), and hands the result intent
                        // to CropPermissionCallback.
                        10 -> if (pictureCropper.context is Activity) {
                            d0_2.e0(
                                CropPermissionCallback(pictureCropper, intent),
                                if (d0_2.W()) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                        // Starts a fresh crop from candidate 0 with the current sourceUri.
                        11 -> pictureCropper.startCropActivity(false)
                        // Reports only if the crop wrote captureFile; otherwise no callback is
                        // made.
                        12 -> if (pictureCropper::captureFile.isInitialized && pictureCropper.captureFile.exists()) {
                            pictureCropper.callback?.onCropFinish(pictureCropper.captureFile.path)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the picked image's uri to a file path. The uri must be in intent.data, or the !!
     * throws. An unresolved path ends the call with no callback.
     */
    fun handleIntentData(intent: Intent) {
        val uri = intent.data!!
        val context: Context = context
        val isKitKatDocument = DocumentsContract.isDocumentUri(context, uri)
        var path: String? = null
        var contentUri: Uri? = null
        if (isKitKatDocument) {
            // Example: document id "primary:DCIM/a.jpg" gives <external storage>/DCIM/a.jpg; ids
            // on other volumes leave path null.
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split: Array<String> =
                    docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    path = "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                path = if (id.startsWith("raw:")) {
                    id.replaceFirst("raw:".toRegex(), "")
                } else {
                    try {
                        queryFilePath(
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.parseLong(id)
                            ), null, null
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // Example: "image:57" queries the images table with _id = 57; a type other than
                // image, video or audio leaves contentUri null.
                val docId = DocumentsContract.getDocumentId(uri)
                val split: Array<String> =
                    docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()
                val type = split[0]
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                path = queryFilePath(contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For these Google Photos and Drive authorities the last path segment is taken as the
            // path; other content uris are queried for DATA.
            path =
                if ("com.google.android.apps.photos.content" == uri.authority || "com.google.android.apps.docs.storage" == uri.authority || "com.google.android.apps.docs.storage.legacy" == uri.authority) {
                    uri.lastPathSegment
                } else {
                    queryFilePath(uri, null, null)
                }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }
        if (path == null) {
            return
        }

        val file = File(path)
        // FileCopyTask runs with the resolved file and targetFile, so targetFile must be set
        // first; its callback is a DispatchRunnable built from this cropper and 16.
        val dispatchRunnable = DispatchRunnable(this, 16)
        val copyTask = FileCopyTask()
        copyTask.callback = dispatchRunnable
        copyTask.execute(file, targetFile)
    }


}
