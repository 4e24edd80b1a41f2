package org.elvanor.more

import adapt.ScreenItem
import kotlinx.coroutines.Dispatchers
import android.content.res.Configuration
import android.text.method.LinkMovementMethod
import android.view.View
import html.TocAnchorMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope backed by MainScope, so coroutines launched here start on
 * the main thread and all end when onDestroy cancels the scope.
 */
class LicenseActivity : BaseActivity(), CoroutineScope {

    companion object {
        private const val zeroValue: Int = 0
    }

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var screenAdapter: ScreenAdaptManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_license
    }

    override fun initData() {
        // Any exception from reading or parsing is caught below and shows the error state. This
        // includes the NullPointerException from a failed read.
        launch {
            try {
                // Show loading first
                com.bumptech.glide.d_2.findLoadingLayout(this@LicenseActivity).showLoading()

                // Load the content from assets folder
                val license: CharSequence =
                    withContext(Dispatchers.IO) {
                        // The file is read and parsed on the IO dispatcher. Only the finished CharSequence
                        // comes back to this coroutine.
                        TocAnchorMap().parse(loadHtmlFromAsset())
                    }

                // This runs after withContext, back in the launching coroutine, so the TextView is
                // touched from the main scope.
                tv_content.text = license

                // Finally we can show the TextView
                com.bumptech.glide.d_2.findLoadingLayout(this@LicenseActivity).showContent()
            } catch (e: Exception) {
                com.bumptech.glide.d_2.findLoadingLayout(this@LicenseActivity).showError()
            }
        }
    }

    // Reads license.html from the app's assets; an unopenable file gives an empty string
    private fun loadHtmlFromAsset(): String {
        var html = ""
        try {
            val stream: InputStream? = com.blankj.utilcode.util.Utils.getApp().assets.open("license.html")
            var bytes: ByteArray? = null
            if (stream != null) {
                var output: ByteArrayOutputStream? = null
                try {
                    val buffer = ByteArrayOutputStream()
                    // The file is read in 8192-byte chunks until read returns -1. An empty file
                    // gives an empty array and so an empty string.
                    val chunk = ByteArray(8192)
                    while (true) {
                        val read = stream.read(chunk, 0, 8192)
                        if (read == -1) {
                            break
                        }
                        buffer.write(chunk, 0, read)
                    }
                    // This is set only after the whole stream is read, so a partly read file is
                    // never kept.
                    output = buffer
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // The stream is closed whether or not the read succeeded.
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // A failed read leaves no output, so this throws
                bytes = output!!.toByteArray()
            }
            if (bytes != null) {
                // The bytes are decoded with the platform default charset, not one declared by the
                // file.
                html = String(bytes, Charset.defaultCharset())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return html
    }

    /** The retry button loads the licenses again. */
    fun onActionClick() = initData()

    override fun initViews() {

        // Set up toolbar
        toolbar.setNavigationOnClickListener(LicenseClickListener(this, 0))

        // Need movement method
        tv_content.movementMethod = LinkMovementMethod.getInstance()

        // Retry loading the content
        com.bumptech.glide.d_2.findLoadingLayout(this).setButtonRetryClickListener(LicenseClickListener(this, 1))

        if (AppUtils.isTablet()) {
            // The adapter is kept only on tablets, so configuration changes can apply it again.
            screenAdapter =
                    ScreenAdaptManager().apply {
                        addAdapter(ScreenItem(48f, 4, 1, scroll_view))
                        applyAll()
                    }
        }

        // Force left-to-right text direction
        tv_content.textDirection = View.TEXT_DIRECTION_LTR
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This is null on non-tablets, so nothing is applied there.
        screenAdapter?.applyAll()
    }

    override fun onDestroy() {
        // The scope is cancelled before super, so a pending load cannot update views of a
        // destroyed activity.
        cancel()
        super.onDestroy()
    }
}
