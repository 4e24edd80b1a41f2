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

// The send listener's views of the feedback and leave-message screens.
val FeedbackActivity.contentEdit: android.widget.EditText get() = findViewById(R.id.et_message)
val FeedbackActivity.typeGroup: android.widget.RadioGroup get() = findViewById(R.id.rg_feedback_type)
val LeaveMessageFragment.messageEdit: android.widget.EditText? get() = view?.findViewById(R.id.et_message)
val LeaveMessageFragment.contactInfoEdit: android.widget.EditText? get() = view?.findViewById(R.id.et_contact_info)
val LeaveMessageFragment.contactRadioGroup: android.widget.RadioGroup? get() = view?.findViewById(R.id.rg_contact_type)

val LeaveMessageFragment.sendButton: android.widget.Button? get() = app.events.InstrumentUtils.findSendButton(this)

/** A colour of this context's theme. */
fun android.content.Context.getColor2(res: Int): Int = androidx.core.content.ContextCompat.getColor(this, res)

/** The about page's gallery list of the wide layout. */
val AboutUsActivity.rvGallery: androidx.recyclerview.widget.RecyclerView? get() = findViewById(R.id.rv_gallery)

/** The about page's delayed step (kind 0 looks at the player again after a change of layout). */
typealias AboutUsTask = AboutUsRunnable

/** The about page's article rows open through the more screens' listener (kind 0). */
typealias ArticleClickListener = MoreClickListener
