/*
 * Loads a home page for the mode passed in the fragment arguments and shows its categories in a
 * RecyclerView. loadData limits how often it reloads, then runs a request whose onStart, loader,
 * onFinish and onError callbacks update the loading layout and the list. onFinish cleans up the
 * video lists, stores the result in homePageModel and either installs a ModeAdapter or refreshes
 * the existing one. ModeAdapter picks a view type from the mode plus each item's category (or its
 * type in news mode), creates the matching holder, and copies URL fields from homePageModel into
 * the holder before binding. homePageModel is assigned before the adapter is attached, so binds
 * that read it with !! always find it set.
 */
package org.elvanor.home

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.e
import endpoints.mapHomeTypeToEndpoint
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeBannerModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.model.HomeThreeTruthsData
import org.elvanor.arch.api.model.HomeVideoModel
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.base.BaseFragment
import org.elvanor.home.viewholder.BannerViewHolderBinder
import org.elvanor.home.viewholder.BaseHomeViewHolder
import org.elvanor.home.viewholder.BookCaseVH
import org.elvanor.home.viewholder.BookVH
import org.elvanor.home.viewholder.DummyVH
import org.elvanor.home.viewholder.GospelQuizVH
import org.elvanor.home.viewholder.ImageBannerVH
import org.elvanor.home.viewholder.ImageTitleVH
import org.elvanor.home.viewholder.ListWithHeaderVH
import org.elvanor.home.viewholder.MZBannerVH
import org.elvanor.home.viewholder.NewsThumbnailVH
import org.elvanor.home.viewholder.NumberTitleVH
import org.elvanor.home.viewholder.ThumbnailVH
import org.elvanor.home.viewholder.VideoCategoryVH
import views.findFragmentLoadingLayout
import views.findFragmentRecyclerView

class HomePageFragment : BaseFragment() {

	/**
	 * Last page applied. onFinish compares each new result against it with == and skips
	 * re-rendering when they are equal.
	 */
	var homePageModel: HomePageModel? = null
	/**
	 * Set once a load passes the guards in loadData. onResume calls loadData(false) only while
	 * this is false, so after the first load only forced calls reload.
	 */
	var loadStarted = false
	/**
	 * Reset to 0 on error, so the next non-forced load is not throttled.
	 */
	var lastLoadTime = 0L

	/**
	 * True only when no adapter was attached yet and the first category is video content. The
	 * adapter reads it for position 0 only.
	 */
	var videoPlayable = false
	var nightMode = false
	/**
	 * An empty mode makes loadData return without requesting anything.
	 */
	var mode = ""

	// Minimum time between non-forced reloads (90 minutes)
	val refreshInterval = 5400000L

	override fun getLayoutResId() = R.layout.fragment_home_page

	override fun initView() {
		mode = arguments?.getString("mode").orEmpty()
		findFragmentLoadingLayout()?.setButtonRetryClickListener {
			loadData(true)
		}

		nightMode = e.H()
	}

	override fun initData() {}

	/**
	 * force skips the interval check. For example, with lastLoadTime at 1,000,000 a call at
	 * 5,000,000 differs by 4,000,000, which is under 5,400,000, so it returns; a call at 6,400,000
	 * goes ahead.
	 */
	fun loadData(force: Boolean) {
		if (!force && System.currentTimeMillis() - lastLoadTime < refreshInterval) return
		if (TextUtils.isEmpty(mode)) {
			return
		}
		// The timestamp and flag are set before the request, so non-forced calls made while it
		// runs fall inside the interval and are ignored.
		lastLoadTime = System.currentTimeMillis()
		loadStarted = true

		// Fetch the home page of the current mode
		e.N<HomePageModel, BaseModel<HomePageModel>> {
			// Acts only when the list shows no items, meaning no adapter, no recycler view, or an
			// empty adapter.
			onStart = {
				val count = findFragmentRecyclerView()?.adapter?.itemCount ?: 0
				if (count == 0) findFragmentLoadingLayout()?.j()
			}

			loader = {
				ApiClient.service.getHomeNewMode(mode)
			}
			// On tablets a leading HomeBannerModel is removed in place before the list is
			// examined.
			onFinish = onFinish@{ dto ->
				if (AppUtils.isTablet() && dto.list.isNotEmpty() && dto.list[0] is HomeBannerModel) {
					(dto.list as MutableList<BaseCategoryModel>).removeAt(0)
				}
				val list = dto.list
				// A null or empty list goes to refreshLoadState instead of rendering.
				if (list?.isNotEmpty() == true) {
					// This is a global switch that follows each loaded page. A platform of "vimeo"
					// in any letter case turns VideoApi off.
					VideoApi.enabled = !VIMEO.equals(dto.platform, ignoreCase = true)
					for (item in dto.list) {
						// When VideoApi is off, each video id is replaced by otherId. Videos whose
						// id is then null or empty are dropped. An entry with no otherId therefore
						// disappears only while VideoApi is off.
						if (item is HomeThreeTruthsData) {
							if (!VideoApi.enabled) {
								item.videoList?.forEach { bean ->
									bean.videoId = bean.otherId
								}
							}
							val data = item as HomeThreeTruthsData
							data.videoList = data.videoList.filter { bean ->
								bean.videoId.isNullOrEmpty().not()
							}
						}
					}

					// The three-truths lists above have already been changed by the time this
					// equality check runs.
					if (homePageModel == dto) {
						return@onFinish
					}
					homePageModel = dto
					// Published before the adapter is set, so the holders bound below see the new
					// image base.
					config.ServerConfig.imagePath = dto.imageBaseUrl
					val category = dto.list?.firstOrNull()
					val recyclerView =
						findFragmentRecyclerView() ?: return@onFinish

					// Computed only on the first render, because it requires the adapter to be
					// null. A later refresh sets it to false.
					videoPlayable =
						recyclerView.adapter == null && (category is HomeVideoModel ||
								(category is HomeNormalModel &&
								category.playlist?.isNotEmpty() == true))
					if (!videoPlayable) {
						findFragmentLoadingLayout()?.h()
					} else {
						findFragmentRecyclerView()?.let {
							d0_2.E(it, false)
						}
					}
					// The first render creates the adapter. Later renders swap its items and
					// redraw everything with notifyDataSetChanged.
					if (findFragmentRecyclerView()?.adapter == null) {
						findFragmentRecyclerView()?.adapter = ModeAdapter(dto.list)
					} else {
						(findFragmentRecyclerView()?.adapter as ModeAdapter).apply {
							items = dto.list
							notifyDataSetChanged()
						}
					}

					// Only cache every item when the page holds several video sections
					dto.list?.takeIf { list ->
						mode == "listen" && list.filter {
							it.category == "Reveals"
						}.size > 1 ||
								mode == "simplify" && list.filter {
							it.category == "Video"
						}.size > 1
					} ?: return@onFinish
					if (dto.list != null) findFragmentRecyclerView()?.setItemViewCacheSize(dto.list!!.size)
				} else refreshLoadState(this@HomePageFragment)
			}
			// Clears the throttle so a later non-forced load is not blocked, then shows the error
			// or no-network state.
			onError = { _, _ ->
				lastLoadTime = 0L
				refreshLoadState(this@HomePageFragment)
			}
		}
	}

	/**
	 * A change in the value returned by e.H() is only recorded here. Otherwise, on tablets, every
	 * item is rebound.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		if (nightMode != e.H()) {
			nightMode = e.H()
		} else if (AppUtils.isTablet()) {
			findFragmentRecyclerView()?.adapter?.notifyDataSetChanged()
		}
	}

	override fun onResume() {
		super.onResume()
		if (!loadStarted) loadData(false)
	}

	/**
	 * items is replaced by onFinish on refresh, so getItemCount and binds always read the latest
	 * list.
	 */
	inner class ModeAdapter(var items: List<BaseCategoryModel>) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		override fun getItemCount(): Int {
			return items.size
		}

		// View types: 0 banner, 1 number title, 2 thumbnail, 3 image title, 4/5 video category,
		// 6 book, 7 list with header, 8 news banner, 9 news thumbnail, 10 book case, 11 gospel quiz
		override fun getItemViewType(position: Int): Int {
			val type = items[position].category
			// The mode is chosen first and then the category. Any unmatched case returns -1, which
			// onCreateViewHolder turns into a DummyVH. "Classic" becomes 1 on a PadPro and 6
			// otherwise.
			return when {
				mode == "simplify" -> {
					when (type) {
						"Banner" -> 0
						"Continued" -> 3
						"Classic" -> {
							if (AppUtils.isPadPro()) {
								1
							} else {
								6
							}
						}
						"Video" -> 5
						else -> -1
					}
				}
				mode == "listen" -> {
					when (type) {
						"Reveals" -> 4
						"Tricks" -> 1
						"Poke" -> 2
						else -> -1
					}
				}
				mode == "gospel" || mode == "home" -> {
					when (type) {
						"Sermon" -> 2
						"Classic" -> {
							if (AppUtils.isPadPro()) {
								1
							} else {
								6
							}
						}
						"Feature-articles" -> 2
						"Three-truths" -> 7
						"Twenty-truths" -> 3
						"Christ-utterances" -> 10
                        "Gospel-quiz" -> 11
						"Video" -> 5
						"Continued" -> 3
						"Banner" -> 0
						else -> -1
					}
				}
				mode == "news" -> {
					// News mode matches on the item's type, not its category, and the local name
					// hides the fragment's mode. The first matching substring wins, so
					// "NewsBriefSociety" gives 8.
					val mode = items[position].type!!
					when {
						mode.contains("NewsBrief") -> 8
						mode.contains("Uncover") -> 1
						mode.contains("Interview") -> 9
						mode.contains("Society") -> 9
						mode.contains("Religion") -> 9
						mode.contains("Festival") -> 9
						mode.contains("Attention") -> 9
						else -> -1
					}
				}
				// Every item in these modes uses the thumbnail view type, whatever its category.
				mode == "witness" || mode == "soul" -> {
					2
				}
				else -> -1
			}
		}

		/**
		 * emptyValue is set to mode first, so the checks on it below match the mode. All holder
		 * fields are assigned before bind(), which runs last.
		 */
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			holder as BaseHomeViewHolder
			holder.emptyValue = mode

			when (holder) {
				is ImageBannerVH -> if (mode == "home" || holder.emptyValue == "gospel" || holder.emptyValue == "simplify") {
					holder.imagePrefix = homePageModel!!.bannerURL
				}
				is NumberTitleVH -> {
					when (mode) {
						"gospel", "home", "simplify" -> {
							holder.bookCover = homePageModel!!.bookCover ?: ""
							holder.article = homePageModel!!.article ?: ""
							homePageModel!!.bookUrl
						}
						"listen" -> {
							holder.cssURL = homePageModel!!.cssURL
							holder.trickUrl = homePageModel!!.trickURL ?: ""
						}
					}
				}
				is ImageTitleVH -> {
					holder.article = homePageModel!!.article
					holder.cssUrl = homePageModel!!.cssURL
					holder.truthsImageDir = homePageModel!!.gospelTruthImageURL ?: ""
					holder.continuedImageDir = homePageModel!!.storyImageURL ?: ""
					holder.storyDir = homePageModel!!.platform ?: ""
				}
				is ThumbnailVH -> {
					holder.sermonImagePath = homePageModel!!.imageURL ?: ""
					holder.defaultImagePath = homePageModel!!.gospelTruthImageURL ?: ""
					holder.imageBaseUrl = homePageModel!!.article ?: ""
					holder.lastVideoId = homePageModel!!.pokeUrl ?: ""
					holder.lastPlaylistId = homePageModel!!.turnURL ?: ""
					holder.categoryPath = homePageModel!!.imageBaseUrl ?: ""
					if (holder.emptyValue == "listen") holder.cssURL = homePageModel!!.cssURL
					// Only the first row gets a listener, and only on the first render. The
					// listener is left null when the recycler check fails and the loading layout
					// is missing or d() is true. Other positions are cleared because holders are
					// recycled.
					if (this@HomePageFragment.videoPlayable && position == 0) {
						if ((findFragmentRecyclerView() == null || !d0_2.Q(
								findFragmentRecyclerView()!!
							)) && (findFragmentLoadingLayout() == null || findFragmentLoadingLayout()!!.d())) {
							holder.listener = null
						} else {
							holder.listener = {
								if (findFragmentLoadingLayout()?.d() == false) {
									findFragmentLoadingLayout()?.h()
								}
								if (findFragmentRecyclerView()?.visibility != View.VISIBLE) {
									findFragmentRecyclerView()?.also {
										d0_2.w0(it)
									}
								}
							}
						}
					} else holder.listener = null
				}
				is VideoCategoryVH -> {
					// Same rule as ThumbnailVH, except this callback calls h() without checking
					// d() first.
					if (this@HomePageFragment.videoPlayable && position == 0) {
						if ((findFragmentRecyclerView() == null || !d0_2.Q(
								findFragmentRecyclerView()!!
							)) && (findFragmentLoadingLayout() == null || findFragmentLoadingLayout()!!.d())) {
							holder.pendingCallback = null
						} else {
							holder.pendingCallback = {
								findFragmentLoadingLayout()?.h()
								if (findFragmentRecyclerView()?.visibility != View.VISIBLE) {
									findFragmentRecyclerView()?.also {
										d0_2.w0(it)
									}
								}
							}
						}
					} else holder.pendingCallback = null
				}
				is BookVH -> {
					holder.coverKey = homePageModel!!.bookCover
					holder.article = homePageModel!!.article
					holder.bookId = homePageModel!!.bookUrl
				}
				is ListWithHeaderVH -> {
					holder.mediaPath = homePageModel!!.gospelTruthImageURL ?: ""
					holder.subtitle = homePageModel!!.platform ?: ""
				}
				is MZBannerVH -> {
					holder.imageBase = homePageModel!!.imageBaseUrl ?: ""
				}
				is BookCaseVH -> {
					holder.coverKey = homePageModel!!.bookCover
				}
                is GospelQuizVH -> {
                    holder.label = homePageModel!!.article
                }
			}
			holder.bind(items[position])
		}

		/**
		 * Types 4 and 5 share VideoCategoryVH. Most holders inflate the same
		 * home_mode_recycler_view layout and differ only in how they bind.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			return when (viewType) {
				0 -> ImageBannerVH(d0_2.K(parent, R.layout.item_image_banner, false))
				1 -> NumberTitleVH(
					d0_2.K(
						parent,
						R.layout.home_mode_recycler_view,
						false
					)
				)
				2 -> ThumbnailVH(
					d0_2.K(parent, R.layout.home_mode_recycler_view, false)
				)
				3 -> ImageTitleVH(
					d0_2.K(parent, R.layout.home_mode_recycler_view, false)
				)
				4, 5 -> VideoCategoryVH(
					d0_2.K(parent, R.layout.home_mode_recycler_view, false)
				)
				6 -> BookVH(
					d0_2.K(
						parent,
						R.layout.home_mode_book,
						false
					)
				)
				7 -> ListWithHeaderVH(
					d0_2.K(
						parent,
						R.layout.home_mode_recycler_view,
						false
					)
				)
				// The banner click listener is attached once, when the holder is created, not on
				// every bind.
				8 -> MZBannerVH(
					d0_2.K(
						parent,
						R.layout.news_mode_banner,
						false
					)
				).also { holder ->
					e.m(holder)
						.setBannerPageClickListener(BannerViewHolderBinder(holder))
				}
				9 -> NewsThumbnailVH(
					d0_2.K(
						parent,
						R.layout.home_mode_recycler_view,
						false
					)
				)
				10 -> BookCaseVH(
					d0_2.K(parent, R.layout.home_mode_recycler_view, false)
				)
				11 -> GospelQuizVH(
					d0_2.K(parent, R.layout.home_mode_recycler_view, false)
				)
				else -> {
					// Covers -1 and any other unmapped type, using an empty View so unknown
					// categories take up no content.
					LogUtils.d("This is a dummy view holder")
					DummyVH(View(parent.context))
				}
			}
		}
	}

	companion object {

		// Shows the error state and clears the cached source when online, otherwise the no-network state
		fun refreshLoadState(fragment: HomePageFragment) {
			if (NetworkUtils.isConnected()) {
				fragment.findFragmentLoadingLayout()?.i()
				// The cached source is chosen by mapping the fragment's current mode to an
				// endpoint.
				val endpoint = mapHomeTypeToEndpoint(fragment.mode)
				SourceInfo(endpoint).clearCache()
			} else fragment.findFragmentLoadingLayout()?.k()
		}

		/**
		 * Compared against the page platform without regard to letter case.
		 */
		const val VIMEO: String = "Vimeo"
	}
}
