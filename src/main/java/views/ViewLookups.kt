package views

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import carbon.custom.ExpandTextView
import carbon.custom.LoadingLayout
import carbon.custom.RotateButton
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.cag.app.MainActivity
import org.elvanor.home.HomeFragment
import org.elvanor.home.HomePageFragment
import org.elvanor.home.LifeWitnessListActivity
import org.elvanor.home.StoryListActivity
import org.elvanor.home.viewholder.ThumbnailVH
import org.elvanor.more.FcmSettingsActivity
import org.elvanor.more.GalleryListActivity
import org.elvanor.more.GospelHotlineFragment
import org.elvanor.more.LeaveMessageFragment
import org.elvanor.more.PrivacyActivity
import org.elvanor.more.UserMessageActivity
import org.elvanor.more.user.EmailLoginActivity
import org.elvanor.more.user.UserProfileActivity
import org.elvanor.plan.PlanDetailStartedFragment
import org.elvanor.video.CustomPlaylistListActivity
import org.elvanor.video.VideoPlaylistActivity
import org.elvanor.video.player.NewsVideoActivity
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import app.billing.AppUtils as BillingViews
import app.helper2.AppHelper as HelperViews
import carbon.widget.ImageView as CarbonImageView
import org.elvanor.home.R as HomeR
import org.elvanor.more.R as MoreR
import org.elvanor.plan.R as PlanR
import org.elvanor.video.R as VideoR

// Views looked up by id in the screen, fragment, view or list holder that the caller hands in.
// Fragment look-ups give null while the fragment has no view.

// main screen
fun MainActivity.getBottomNav(): BottomNavigationView = findViewById(org.elvanor.cag.R.id.bottomBar)
fun MainActivity.getHomeChatContainer(): HomeChatContainer? = findViewById(org.elvanor.cag.R.id.home_chat_container)

// home tab
val HomeFragment.tab_layout: SlidingTabLayout? get() = view?.findViewById(HomeR.id.tab_layout)
val HomeFragment.view_pager_home: androidx.viewpager3.widget.ViewPager3? get() = view?.findViewById(HomeR.id.view_pager)
fun HomeFragment.getListRenderHelper(): LoadingLayout? = view?.findViewById(HomeR.id.loading_layout)
fun HomePageFragment.findFragmentLoadingLayout(): LoadingLayout? = view?.findViewById(HomeR.id.loading_layout)
fun HomePageFragment.findFragmentRecyclerView(): RecyclerView? = view?.findViewById(HomeR.id.rv_list)
fun LifeWitnessListActivity.findLoadingLayout(): LoadingLayout = findViewById(HomeR.id.loading_layout)
fun LifeWitnessListActivity.findRecyclerView(): RecyclerView = findViewById(HomeR.id.rv_list)
fun LifeWitnessListActivity.findRefreshLayout(): SmartRefreshLayout = findViewById(HomeR.id.refresh_layout)
fun ThumbnailVH.getMainListView(): MyRecyclerView = HelperViews.getMainListView(this)
fun ThumbnailVH.getModeTitleView(): TextView = HelperViews.getModeTitleView(this)
fun ThumbnailVH.getReadMoreView(): TextView = HelperViews.getReadMoreView(this)

// story list
val StoryListActivity.app_bar: AppBarLayout? get() = findViewById(HomeR.id.app_bar)
val StoryListActivity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(HomeR.id.collapsing_toolbar)
val StoryListActivity.loading_layout: LoadingLayout get() = findViewById(HomeR.id.loading_layout)
val StoryListActivity.recycler_view: RecyclerView get() = findViewById(HomeR.id.rv_list)
val StoryListActivity.toolbar: Toolbar get() = findViewById(HomeR.id.toolbar)
val StoryListActivity.tv_image_num: TextView get() = findViewById(HomeR.id.tv_image_num)

// sermon rows (audio)
val RecyclerView.ViewHolder.iv_renewMark: ImageView get() = itemView.findViewById(org.elvanor.audio.R.id.iv_renewMark)
val RecyclerView.ViewHolder.tv_sermon_title: TextView get() = itemView.findViewById(org.elvanor.audio.R.id.tv_sermon_title)
val RecyclerView.ViewHolder.tv_sermon_list_num: TextView get() = itemView.findViewById(org.elvanor.audio.R.id.tv_sermon_list_num)
val RecyclerView.ViewHolder.tv_sermon_list_num_en: TextView get() = itemView.findViewById(org.elvanor.audio.R.id.tv_sermon_list_num_en)

// video
val CustomPlaylistListActivity.rv_list: RecyclerView get() = findViewById(VideoR.id.rv_list)
val CustomPlaylistListActivity.tv_title: TextView get() = findViewById(VideoR.id.tv_title)
val CustomPlaylistListActivity.iv_back: ImageView get() = findViewById(VideoR.id.iv_back)
val CustomPlaylistListActivity.iv_cancel: ImageView get() = findViewById(VideoR.id.iv_cancel)
val CustomPlaylistListActivity.iv_multi_select: ImageView get() = findViewById(VideoR.id.iv_multi_select)
val CustomPlaylistListActivity.vs_toolbar: ViewSwitcher get() = findViewById(VideoR.id.vs_toolbar)
val CustomPlaylistListActivity.selectAllCheckBox: CheckBox get() = findViewById(VideoR.id.cb_select_all)
val CustomPlaylistListActivity.deleteButton: TextView get() = findViewById(VideoR.id.tv_delete)
fun findVideoLoadingLayout(activity: VideoPlaylistActivity): LoadingLayout = activity.findViewById(VideoR.id.loading_layout)
fun findRecyclerView(activity: VideoPlaylistActivity): RecyclerView = activity.findViewById(VideoR.id.rv_list)
fun findRefreshLayout(activity: VideoPlaylistActivity): SmartRefreshLayout = activity.findViewById(VideoR.id.refresh_layout)
val NewsVideoActivity.loading_layout_root: LoadingLayout get() = findViewById(VideoR.id.loading_layout_root)
fun View.findDescLayout(): RotateButton = findViewById(org.elvanor.book.R.id.btn_rotate)
fun View.findDescTextView(): ExpandTextView = findViewById(VideoR.id.tv_video_description)
fun findPlaylistNameText(holder: ScreenViewHolder): TextView = holder.itemView.findViewById(VideoR.id.tv_playlist_name)

// plan detail
fun findArticleRecycler(fragment: PlanDetailStartedFragment): RecyclerView? = fragment.view?.findViewById(PlanR.id.rv_article)
fun findSecondArticleRecycler(fragment: PlanDetailStartedFragment): RecyclerView? = fragment.view?.findViewById(PlanR.id.rv_video)
fun findDayFilterRecycler(fragment: PlanDetailStartedFragment): RecyclerView? = fragment.view?.findViewById(PlanR.id.rv_day_filter)
fun findDayIndexText(fragment: PlanDetailStartedFragment): TextView? = fragment.view?.findViewById(PlanR.id.tv_day_index)
fun findCollectionCheckBox(fragment: PlanDetailStartedFragment): CheckBox? = fragment.view?.findViewById(PlanR.id.cb_collection)
fun findMenuImage(fragment: PlanDetailStartedFragment): ImageView? = fragment.view?.findViewById(PlanR.id.iv_menu)
fun findShareImage(fragment: PlanDetailStartedFragment): ImageView? = fragment.view?.findViewById(PlanR.id.iv_share)
fun findStartText(fragment: PlanDetailStartedFragment): TextView? = fragment.view?.findViewById(PlanR.id.tv_start)
fun findPlanStateText(fragment: PlanDetailStartedFragment): TextView? = fragment.view?.findViewById(PlanR.id.tv_plan_state)
fun findPlanCompleteLayout(fragment: PlanDetailStartedFragment): View? = fragment.view?.findViewById(PlanR.id.plan_complete)

// more: settings, privacy, messages, contact
fun findCollectAnalyticsSwitch(activity: PrivacyActivity): SwitchCompat = activity.findViewById(MoreR.id.switch_collect_analytics)
fun findCollectCrashSwitch(activity: PrivacyActivity): SwitchCompat = activity.findViewById(MoreR.id.switch_collect_crash)
fun findSyncSwitch(activity: PrivacyActivity): SwitchCompat = activity.findViewById(MoreR.id.switch_sync)
fun FcmSettingsActivity.findNewsSwitch(): SwitchCompat = findViewById(MoreR.id.sc_news)
fun FcmSettingsActivity.findNotificationSwitch(): SwitchCompat = findViewById(MoreR.id.sc_notification)
fun FcmSettingsActivity.findPlanSwitch(): SwitchCompat = findViewById(MoreR.id.sc_plan)
fun FcmSettingsActivity.findSermonSwitch(): SwitchCompat = findViewById(MoreR.id.sc_sermon)
fun UserMessageActivity.getChooseAllCheckBox(): CheckBox = BillingViews.getChooseAllCheckBox(this)!!
fun UserMessageActivity.getDeleteImageView(): ImageView = BillingViews.getDeleteImageView(this)!!
fun UserMessageActivity.getMultiSelectImageView(): ImageView = BillingViews.getMultiSelectImageView(this)!!
fun UserMessageActivity.getLoadingLayout(): LoadingLayout = BillingViews.getLoadingLayout(this)!!
val GalleryListActivity.rv_list: RecyclerView get() = findViewById(MoreR.id.rv_list)
fun GospelHotlineFragment.findFragmentLoadingLayout(): LoadingLayout? = view?.findViewById(MoreR.id.loading_layout)
fun GospelHotlineFragment.findRecyclerView(): RecyclerView? = view?.findViewById(MoreR.id.rv_list)
fun ScreenViewHolder.findPhoneLayout(): LinearLayout = itemView.findViewById(MoreR.id.ll_phone)
fun ScreenViewHolder.findEditText(): EditText = itemView.findViewById(org.elvanor.arch.R.id.edit_text)
val LeaveMessageFragment.etMessage: EditText? get() = view?.findViewById(MoreR.id.et_message)
val LeaveMessageFragment.etContact: EditText? get() = view?.findViewById(MoreR.id.et_contact_info)
val LeaveMessageFragment.etAreaCode: EditText? get() = view?.findViewById(MoreR.id.et_country_code)
val LeaveMessageFragment.rgContact: RadioGroup? get() = view?.findViewById(MoreR.id.rg_contact_type)
fun findMessageField(fragment: LeaveMessageFragment): EditText? = fragment.etMessage

// more: user profile and e-mail login
fun getToolbar(activity: UserProfileActivity): Toolbar = HelperViews.getToolbar(activity)
fun getAvatarImage(activity: UserProfileActivity): CarbonImageView = HelperViews.getAvatarImage(activity)
fun getSaveView(activity: UserProfileActivity): TextView = HelperViews.getSaveView(activity)
fun getEmailField(activity: UserProfileActivity): EditText = HelperViews.getEmailField(activity)
fun getFirstNameField(activity: UserProfileActivity): EditText = HelperViews.getFirstNameField(activity)
fun getLastNameField(activity: UserProfileActivity): EditText = HelperViews.getLastNameField(activity)
fun getCountryField(activity: UserProfileActivity): EditText = HelperViews.getCountryField(activity)
fun getSignatureField(activity: UserProfileActivity): EditText = HelperViews.getSignatureField(activity)
fun getUserUrlField(activity: UserProfileActivity): EditText = HelperViews.getUserUrlField(activity)
fun EmailLoginActivity.getEmailEditText(): EditText = BillingViews.getEmailEditText(this)!!
fun EmailLoginActivity.getEmailInputLayout(): ExpandTextInputLayout = BillingViews.getEmailInputLayout(this)!!
fun EmailLoginActivity.getPasswordEditText(): EditText = BillingViews.getPasswordEditText(this)!!
fun EmailLoginActivity.getPasswordInputLayout(): TextInputLayout = BillingViews.getPasswordInputLayout(this)!!
fun EmailLoginActivity.getFindPasswordView(): TextView = BillingViews.getFindPasswordText(this)!!
fun EmailLoginActivity.getLoadButton(): LoadButton = BillingViews.getLoadButton(this)!!
