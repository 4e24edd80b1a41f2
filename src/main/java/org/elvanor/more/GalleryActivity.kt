/*
 * Shows the images passed in the "dataList" intent extra as a full-screen, swipeable ViewPager2
 * with a page counter, a back button, share, download and grid buttons. The pager auto-advances
 * every 7 seconds. initData wires all of this and must finish before anything else runs, because
 * the handler, list and RecyclerView it sets are used by later callbacks. currentPosition is kept
 * up to date by the page callback and by the grid screen's result, and is used to restore the page
 * after a configuration change. Sharing reads the current page's drawable through
 * getCurrentBitmap, then writes it as a JPEG to the external cache on the IO dispatcher;
 * saveBitmap writes a bitmap to the shared MediaStore instead.
 */
package org.elvanor.more

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.GlideRequestListener
import org.elvanor.router.model.AboutUsModel

/**
 * Delegating CoroutineScope to MainScope means each launch here starts on the main thread, and
 * cancel() in onDestroy stops any share job still running.
 */
class GalleryActivity : BaseActivity(), CoroutineScope by MainScope() {

    companion object {
        val DEFAULT_POSITION = 0
    }

    /**
     * Assigned in initData; it re-posts message 1 to itself to drive auto-play.
     */
    internal lateinit var handler: Handler
    lateinit var dataList: ArrayList<AboutUsModel.AboutImageBean.ChurchLifeBean>
    /**
     * The ViewPager2's internal RecyclerView (its first child), used to look up the ViewHolder of
     * the visible page.
     */
    private lateinit var recyclerView: RecyclerView
    var currentPosition: Int = DEFAULT_POSITION
    /**
     * Message 1 only advances the pager while this is true; initData sets it to true when it
     * starts auto-play.
     */
    var autoPlaying: Boolean = false

    /**
     * The navigation bar is recoloured black, with light mode turned off, only when
     * AppUtils.shouldColorNavigationBar() allows it.
     */
    override fun setupNavigationBar() {
        if (AppUtils.shouldColorNavigationBar()) {
            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                navigationBarColor = Color.BLACK
                BarUtils.setNavBarLightMode(this, false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gallery

    override fun initObserver() {}

    override fun initData() {
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // push the toolbar below the status bar
        if (AppUtils.isStatusBarTranslucent()) {
            d0_2.s0(BarUtils.getStatusBarHeight(), layout_toolbar)
            // The toolbar grows by the status bar height, e.g. 56dp at 3x density is 168px, plus a
            // 72px status bar gives 240px.
            layout_toolbar.layoutParams.height =
                SizeUtils.dp2px(if (AppUtils.isTablet()) 60f else 56f) + BarUtils.getStatusBarHeight()
        }

        // save reference for share
        recyclerView = _ViewPager2.getChildAt(0) as RecyclerView
        // The !! throws if the launching intent has no "dataList" extra, so callers must always
        // supply it.
        dataList = intent.getParcelableArrayListExtra("dataList")!!

        // setup view
        iv_back.setOnClickListener { finish() }
        shareImage.setOnClickListener {
            // Returns without sharing when the current page has no bound holder or no drawable
            // yet.
            val bitmap = getCurrentBitmap() ?: return@setOnClickListener
            launch {
                try {
                    val cacheRoot = externalCacheDir
                    val name = dataList[_ViewPager2.currentItem].name
                    // Keeps only the last path segment of the item name, e.g.
                    // "albums/summer/b.jpg" becomes "b.jpg".
                    val fileName = File(name.split("/").last())
                    val cachePath = File("$cacheRoot/share/$fileName")
                    // JPEG compression runs on the IO dispatcher, and await suspends this
                    // main-thread coroutine until the file is written.
                    val def = async(Dispatchers.IO) {
                        ImageUtils.save(bitmap, cachePath, Bitmap.CompressFormat.JPEG)
                    }
                    def.await()
                    // The save result is ignored, so the file's existence decides whether the
                    // share dialog opens.
                    if (cachePath.exists()) {
                        AppUtils.showShareDialog {
                            val uri: Uri? =
                                if (!FileUtils.isFileExists(cachePath)) {
                                    null
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    val fileProvider = Utils.getApp().packageName + ".fileprovider"
                                    FileProvider.getUriForFile(Utils.getApp(), fileProvider, cachePath)
                                } else {
                                    Uri.fromFile(cachePath)
                                }
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, null as String?)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.type = "image/*"
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                } catch (e: Exception) {
                    // Any failure while saving or sharing is only logged, with no message to the
                    // user.
                    e.printStackTrace()
                }
            }
        }
        downloadImage.setOnClickListener(GalleryClickListener2(this, 2))

        // Keeps every page attached, so findViewHolderForLayoutPosition can find the holder of any
        // page the user reaches.
        _ViewPager2.offscreenPageLimit = dataList.size

        val adapter = object :
            ScreenListAdapter<AboutUsModel.AboutImageBean.ChurchLifeBean>(dataList), GalleryPageAdapter {
            override val activity: GalleryActivity get() = this@GalleryActivity

            override fun getItemLayoutId(): Int = R.layout.item_gallery_image

            override fun bindItem(holder: ScreenViewHolder?, item: AboutUsModel.AboutImageBean.ChurchLifeBean) {
                // binding is done in onBindViewHolder
            }

            // Overrides the base binding completely; the image URL is taken from item.name and
            // loaded into the holder's photo view.
            override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
                val item = getItem(position)
                val imageView = holder.photoImage
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER

                Glide.with(holder.photoImage)
                    .load(item.name)
                    .placeholder(
                        if (com.bumptech.glide.e.H()) org.elvanor.arch.R.drawable.ic_placeholder_16_9_night else org.elvanor.arch.R.drawable.ic_placeholder_16_9_white
                    )
                    .listener(GlideRequestListener(1, this, holder))
                    .into(holder.photoImage)
            }

            override fun getItemViewType(position: Int): Int {
                // a distinct view type per page, so holders are not shared between pages
                return position + 3
            }
        }
        _ViewPager2.adapter = adapter

        _ViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The counter is 1-based: position 2 of five items shows "3/5".
                tv_progress.text = String.format("%s/%s", position + 1, dataList.size)
                currentPosition = position
            }
        })
        // Sets the initial text, since onPageSelected has not fired yet at this point.
        tv_progress.text = String.format("%s/%s", 1, dataList.size)

        // Message 1 moves one page forward with animation and jumps back to page 0 without
        // animation after the last page, e.g. with 3 pages: 0→1→2→0. It then re-posts itself after
        // 7000 ms. When the adapter has no items, nothing is re-posted and auto-play stops.
        handler = Handler { msg ->
            when (msg.what) {
                1 -> {
                    if (autoPlaying) {
                        val pagerAdapter = _ViewPager2.adapter
                        val count = pagerAdapter?.itemCount ?: 0
                        if (count > 0) {
                            val current = _ViewPager2.currentItem
                            if (current < count - 1) {
                                _ViewPager2.setCurrentItem(current + 1, true)
                            } else {
                                _ViewPager2.setCurrentItem(0, false)
                            }
                            handler.sendEmptyMessageDelayed(1, 7000)
                        }
                    }
                }
            }
            // Returning false lets the Handler also run its own handleMessage.
            false
        }

        findViewById<ImageView>(R.id.iv_grid).setOnClickListener {
            // Request code 990 is the one onActivityResult checks when it reads "selectPosition".
            startActivityForResult(
                Intent(it.context, MultiWindowGalleryActivity::class.java).putParcelableArrayListExtra(
                    "dataList", dataList
                ),
                990
            )
        }

        // Auto-play starts last, after the handler exists and the adapter is attached.
        autoPlaying = true
        handler.sendEmptyMessageDelayed(1, 7000)
    }

    override fun isAudioPlayer(): Boolean = true

    fun getCurrentBitmap(): Bitmap? {
        // Returns null when no holder is laid out at the current position, or when its image view
        // has no drawable yet.
        return (recyclerView.findViewHolderForLayoutPosition(_ViewPager2.currentItem) as ScreenViewHolder?)
            ?.photoImage
            ?.drawable
            ?.let{
                ImageUtils.drawable2Bitmap(it)
            }
    }

    /**
     * When d0_2.W() is true, the image is inserted through MediaStore with a relative path of
     * Pictures/CAG. Otherwise it goes through the older insertImage call. Both branches report
     * success or failure with a toast.
     */
    fun saveBitmap(bitmap: Bitmap) {
        if (d0_2.W()) {
            // Epoch milliseconds give each save a distinct name, unless two saves happen in the
            // same millisecond.
            val fileName = "${System.currentTimeMillis()}.jpeg"
            val resolver = contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/CAG"
                )
            }
            try {
                // insert returns null when the row cannot be created, and that is reported as a
                // failure.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (uri == null) {
                    ToastUtils.showShort(org.elvanor.arch.R.string.app_save_image_failed)
                } else {
                    resolver.openOutputStream(uri)?.use {
                        // Writes at full JPEG quality; use closes the stream even if compression
                        // throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                    ToastUtils.showShort(AppUtils.getString(org.elvanor.arch.R.string.app_saved))
                }
            } catch (e: Exception) {
                ToastUtils.showShort(org.elvanor.arch.R.string.app_save_image_failed)
            }
        } else {
            Environment.getExternalStorageDirectory()?.let {
                // Creates the DCIM/Camera folder first; the result of mkdirs is ignored.
                File(it, "DCIM/Camera").mkdirs()
            }
            try {
                // insertImage returns null on failure. Exceptions in this branch are logged and
                // reported with the same failure message.
                if (MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null) == null) {
                    ToastUtils.showShort(org.elvanor.arch.R.string.app_save_image_failed)
                } else {
                    ToastUtils.showShort(AppUtils.getString(org.elvanor.arch.R.string.app_saved))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort(org.elvanor.arch.R.string.app_save_image_failed)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 990) {
                // -1 stands for "no selection", both when the extra is missing and when data is
                // null.
                val position = data?.getIntExtra("selectPosition", -1) ?: -1
                if (position != -1) {
                    this.currentPosition = position
                    // Jumps to the page without animation; the page callback then updates the
                    // counter.
                    _ViewPager2?.setCurrentItem(position, false)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val recyclerView = _ViewPager2.getChildAt(0) as RecyclerView
        // After 200 ms the pages are all rebound for the new configuration, and the list is
        // scrolled back to currentPosition so the same image stays in view.
        _ViewPager2.postDelayed({
            recyclerView.adapter?.notifyDataSetChanged()
            recyclerView.scrollToPosition(currentPosition)
        }, 200)
    }

    override fun onDestroy() {
        // The coroutine scope and pending auto-play messages are cleared before super.onDestroy,
        // so no share job or message 1 runs against destroyed views.
        cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
