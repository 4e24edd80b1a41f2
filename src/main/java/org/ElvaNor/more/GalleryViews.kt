package org.elvanor.more

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import org.elvanor.router.model.AboutUsModel

/** An image of the about-us galleries, as the gallery screens pass it on. */
typealias ImageBean = AboutUsModel.AboutImageBean.ChurchLifeBean

/** The gallery's grid of all its images (request 990 returns the picked position). */
typealias MultiWindowGalleryActivity = GalleryListActivity

// The gallery screen's views.
val GalleryActivity._ViewPager2: ViewPager2 get() = findViewById(R.id.view_pager)
val GalleryActivity.shareImage: ImageView get() = findViewById(R.id.iv_share)
val GalleryActivity.downloadImage: ImageView get() = findViewById(R.id.iv_download)

/** The bitmap of the page shown, null until its image has loaded. */
val GalleryActivity.currentBitmap: android.graphics.Bitmap? get() = getCurrentBitmap()

fun GalleryActivity.saveBitmapAction(bitmap: android.graphics.Bitmap) = saveBitmap(bitmap)
