package app.identity

import android.Manifest
import com.blankj.utilcode.util.LogUtils
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.VerifyParaModel

class DeviceSequenceStore(kind: Int) {
    var token: String? = null
    val prefs: SharedPreferences

    init {
        when (kind) {
            1 -> {
                token = null
                sdcard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .absolutePath
                } else {
                    Environment.getExternalStorageDirectory().absolutePath
                }
                prefs = PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
            }
            else -> {
                prefs = Utils.getApp().getSharedPreferences("Headers", Context.MODE_PRIVATE)
                token = ""
                loadHeader()
            }
        }
    }

    val token2: String?
        get() {
            if (TextUtils.isEmpty(token)) {
                token = sequence
            }
            return token
        }

    /** This device's stored sequence. */
    fun getSequence(): String = Companion.sequence ?: ""

    @get:JvmName("sequenceValue")
    val sequence: String
        get() = getSequence()

    val sequenceId: String get() = sequence

    /** Storage may be read now: the sequence in storage and in the preferences are made one. */
    fun onPermissionGranted() = syncSequence()

    fun refreshToken() {
        try {
            val response = ApiClient.service.getVerifyPara().execute()
            val model = response.body()
            if (model != null) {
                model.token = sign(model.verifyString, model.timeMillis)
                model.lastTime = System.currentTimeMillis()
                prefs.edit().putString("header", GsonUtils.toJson(model)).apply()
                loadHeader()
            }
        } catch (_: Exception) {
        }
    }

    fun loadHeader() {
        val h = prefs.getString("header", "")
        if (h != null && h.isNotEmpty()) {
            token =
                (GsonUtils.fromJson(h, VerifyParaModel::class.java) as VerifyParaModel).token
        }
    }

    companion object {
        var sdcard: String = ""
        var headers: DeviceSequenceStore? = null
        internal var instance: DeviceSequenceStore? = null

        fun getInstance(): DeviceSequenceStore {
            if (instance == null) instance =
                DeviceSequenceStore(1)
            return instance!!
        }

        val sequence: String?
            get() =
                getInstance().prefs.getString("SEQUENCE", "")

        @Throws(NoSuchAlgorithmException::class)
        fun sign(verifyString: String?, timeMillis: String?): String {
            val cs = verifyString!!.toCharArray()
            var i = 0
            val length = cs.size
            while (i < length) {
                val ch = cs[i]
                if (i % 2 == 1) {
                    if (1 <= ch.code && ch.code < 8) { //01到07
                        cs[i] = (ch.code + 3).toChar()
                    } else if (66 <= ch.code && ch.code < 83) { //B到R
                        cs[i] = (ch.code + 7).toChar()
                    } else if (98 <= ch.code && ch.code < 110) { //b到m
                        cs[i] = (ch.code + 8).toChar()
                    }
                } else {
                    if (1 <= ch.code && ch.code < 9) { //01到08
                        cs[i] = (ch.code - 2).toChar()
                    } else if (69 <= ch.code && ch.code < 90) { //E到Y
                        cs[i] = (ch.code - 3).toChar()
                    } else if (97 <= ch.code && ch.code < 117) { //a到t
                        cs[i] = (ch.code + 4).toChar()
                    }
                }
                i++
            }
            // swap the last two chars with positions derived from their own codes
            val swapIndex = cs[cs.size - 1].code % 4
            val swapped = cs[swapIndex]
            cs[swapIndex] = cs[cs.size - 1]
            cs[cs.size - 1] = swapped

            val swapIndex2 = cs[cs.size - 2].code % 3
            val swapped2 = cs[swapIndex2]
            cs[swapIndex2] = cs[cs.size - 2]
            cs[cs.size - 2] = swapped2

            val encString = String(cs) +
                    timeMillis + "SALT_PLACEHOLDER"
            val messageDigest =
                MessageDigest.getInstance("SHA-256")
            val digest =
                messageDigest.digest(encString.toByteArray())
            val sb = StringBuilder()
            for (b in digest) {
                val shaHex = Integer.toHexString(b.toInt() and 255)
                if (shaHex.length == 1) {
                    sb.append("0")
                    sb.append(shaHex)
                } else {
                    sb.append(shaHex)
                }
            }
            val signed = StringBuilder()
            signed.append(verifyString).append(".").append(timeMillis)
            return signed.toString() + "." + sb.toString()
        }

        fun syncSequence() {
            val sp_sequence: String? = sequence
            val sdcard_sequence = readSequenceFromStorage()
            if (TextUtils.isEmpty(sp_sequence) && !TextUtils.isEmpty(sdcard_sequence)) {
                saveSequence(sdcard_sequence)
            }
            if (!TextUtils.isEmpty(sp_sequence) && TextUtils.isEmpty(sdcard_sequence)) {
                writeSequenceToStorage(sp_sequence)
            }
            if (TextUtils.isEmpty(sp_sequence) && TextUtils.isEmpty(sdcard_sequence)) {
                writeSequenceToStorage(UUID.randomUUID().toString().replace("-", ""))
                val sdcard_sequence = readSequenceFromStorage()
                if (!TextUtils.isEmpty(sdcard_sequence)) {
                    saveSequence(sdcard_sequence)
                } else {
                    saveSequence(UUID.randomUUID().toString().replace("-", ""))
                }
                val sp_sequence = sequence
            }
            if (!TextUtils.isEmpty(sp_sequence)
                && !TextUtils.isEmpty(sdcard_sequence)
                && sp_sequence != sdcard_sequence
            ) {
                saveSequence(sdcard_sequence)
            }
        }

        fun readSequenceFromStorage(): String {
            var sdcard_sequence = ""
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_AUDIO)) {
                        val sdMusic = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MUSIC
                        ).absolutePath
                        sdcard_sequence = readFile(sdMusic, "/SEQUENCE.mp3")
                    }
                    if (TextUtils.isEmpty(sdcard_sequence) && PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                        sdcard_sequence = readFile(sdcard, "/SEQUENCE.jpg")

                    }
                } else {
                    sdcard_sequence = readFile(sdcard, "/SEQUENCE.jpg")
                }
            } catch (_: Exception) {
            }
            return sdcard_sequence
        }

        fun readFile(path: String?, fileName: String?): String {
            val f = File(path, fileName)
            return if (FileUtils.isFileExists(f)) {
                FileIOUtils.readFile2String(f, null)
            } else {
                ""
            }
        }

        fun saveSequence(sequence: String?) {
            getInstance().prefs.edit().putString("SEQUENCE", sequence).apply()
        }

        fun writeSequenceToStorage(sequence: String?) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_AUDIO)) {
                        val sdMusic = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MUSIC
                        ).absolutePath
                        writeFile(sequence, sdMusic, "/SEQUENCE.mp3")
                    } else if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                        writeFile(sequence, sdcard, "/SEQUENCE.jpg")
                    }
                } else {
                    writeFile(sequence, sdcard, "/SEQUENCE.jpg")
                }
            } catch (e: Exception) {
                val tag = LogUtils.getConfig().getGlobalTag()
                LogUtils.log(6, if (StringUtils.isSpace(tag)) "" else tag, e)
            }
        }

        fun writeFile(sequence: String?, path: String?, fileName: String?) {
            val f = File(path, fileName)
            if (!FileUtils.isFileExists(f)) {
                FileUtils.createOrExistsFile(f)
            }
            FileIOUtils.writeFileFromString(f, sequence, false)
        }
    }
}

// The sequence calls in the instance form the main screen uses; the store is the shared one.

/** This device's sequence, or "" before one is set. */
fun DeviceSequenceStore?.deviceId(): String = DeviceSequenceStore.sequence ?: ""

/** The sequence kept in shared storage, or "". */
fun DeviceSequenceStore?.readSequence(): String = DeviceSequenceStore.readSequenceFromStorage()

/** The sequence in the file [fileName] under [path], or "". */
fun DeviceSequenceStore?.findSequence(path: String?, fileName: String?): String =
    DeviceSequenceStore.readFile(path, fileName)

/** Writes [sequence] to shared storage. */
fun DeviceSequenceStore?.writeSequence(sequence: String?) = DeviceSequenceStore.writeSequenceToStorage(sequence)
