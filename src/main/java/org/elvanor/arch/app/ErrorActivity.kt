/*
 * Shows a crash screen. Its restart button uses MenuClickListener(2). initView takes the stack
 * trace from the intent extra and, if that trace is present and non-empty, writes it to a file
 * named with the current time in a crash folder. The file begins with a line giving the device
 * model, OS release and app version. Any exception during the write is printed and swallowed, so
 * the screen still appears.
 */
package org.elvanor.arch.app

import android.os.Build
import com.blankj.utilcode.util.Utils
import carbon.widget.Button
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.ui.listener.MenuClickListener
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils

/**
 * Crash screen. Saves the stack trace passed in the intent to the crash folder of the external cache.
 */
class ErrorActivity : BaseActivity() {
    /**
     * The JvmName keeps this property's getter from clashing with the getLayoutId() override on
     * the JVM.
     */
    @get:JvmName("layoutIdRes") val layoutId: Int
        get() = R.layout.activity_error
    override fun getLayoutId() = layoutId

    override fun initData() {}

    override fun initView() {
        val restartButton = findViewById<Button>(R.id.btn_restart)
        restartButton.setOnClickListener(MenuClickListener(2))
        val configActivityIntent = intent

        val app = Utils.getApp()
        val STACK_TRACE = configActivityIntent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE")
        if (!STACK_TRACE.isNullOrEmpty()) {
            try {
                val crashDirectory = File("$externalCacheDir/crash")
                if (!crashDirectory.exists()) {
                    // Called only when the folder is missing; createOrExistsDir also accepts an
                    // existing directory.
                    FileUtils.createOrExistsDir(crashDirectory)
                }
                val currentTimeMillis = System.currentTimeMillis()
                val date = Date(currentTimeMillis)
                // The timestamp pattern goes down to seconds, so two crashes in the same second
                // get the same file name.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", AppUtils.getAppLocale())
                val timeString = simpleDateFormat.format(date)

                // Device model, OS version and app version are written before the stack trace
                var model_version_str = ""
                try {
                    val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
                    val appVersion = packageInfo.versionName
                    model_version_str = String.format("机型：%s 系统：%s app版本：%s", Build.MODEL,
                        Build.VERSION.RELEASE,
                        appVersion
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val crashFile = File(crashDirectory, "crash_$timeString.txt")
                // false means the file is overwritten rather than appended to.
                FileIOUtils.writeFileFromString(crashFile, "$model_version_str\n$STACK_TRACE", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
