package org.elvanor.home

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody.Companion.toResponseBody
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeBannerModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.model.HomeThreeTruthsData
import org.elvanor.home.viewholder.ListWithHeaderVH
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import java.lang.reflect.Proxy

/** The home page as HomePageFragment loads it: ApiClient.service's reply, read into the rows of ModeAdapter. */
@RunWith(AppTestRunner::class)
class HomePageFragmentTest {

    /** The JSON reading of ApiClient.service, the service HomePageFragment.loadData calls (no request is sent). */
    private fun readHomePage(json: String): HomePageModel {
        val handler = Proxy.getInvocationHandler(ApiClient.service)
        val retrofit = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(handler) as Retrofit
        val type = object : TypeToken<BaseModel<HomePageModel>>() {}.type
        return retrofit.responseBodyConverter<BaseModel<HomePageModel>>(type, arrayOf())
            .convert(json.toResponseBody())!!.result
    }

    @Test
    fun homeSectionsReachTheirRowsWithTheirModels() {
        val page = readHomePage("""{"status":0,"result":{"bannerURL":"b/","platform":"YouTube","list":[
            {"category":"Banner","banner":"top.png"},
            {"category":"Sermon","title":"Sermons","list":[{"id":7,"title":"First"}]},
            {"category":"Three-truths","videoList":[{"videoId":"v1"}]},
            {"category":"Unknown-kind"}]}}""")
        val adapter = HomePageFragment().apply { mode = "home" }.ModeAdapter(page.list)

        assertEquals(listOf(0, 2, 7, -1), (0 until adapter.itemCount).map(adapter::getItemViewType))
        // the row holders cast each section to its model when they bind it
        assertTrue(page.list[0] is HomeBannerModel)
        assertEquals("Sermons", (page.list[1] as HomeNormalModel).title)
        assertEquals("v1", (page.list[2] as HomeThreeTruthsData).videoList.single().videoId)
    }

    @Test
    fun eachModeKeysItsRowsByItsOwnRule() {
        val fragment = HomePageFragment()
        fun types(mode: String, json: String): List<Int> {
            fragment.mode = mode
            val adapter = fragment.ModeAdapter(readHomePage("""{"status":0,"result":{"list":$json}}""").list)
            return (0 until adapter.itemCount).map(adapter::getItemViewType)
        }
        // simplify and listen read the category; the same category means another row in each mode
        assertEquals(listOf(0, 3, 5, -1), types("simplify",
            """[{"category":"Banner","banner":"x"},{"category":"Continued"},{"category":"Video"},{"category":"Sermon"}]"""))
        assertEquals(listOf(4, 1, 2, -1), types("listen",
            """[{"category":"Reveals"},{"category":"Tricks"},{"category":"Poke"},{"category":"Video"}]"""))
        // news reads the type: NewsBrief wins over the thumbnail groups
        assertEquals(listOf(8, 1, 9, -1), types("news",
            """[{"category":"Life","type":"NewsBrief-Society"},{"category":"Life","type":"Uncover"},
               {"category":"Life","type":"Religion"},{"category":"Life","type":"Other"}]"""))
        assertEquals(listOf(2, 2), types("witness", """[{"category":"Life"},{"category":"Banner","banner":"x"}]"""))
        assertEquals(listOf(-1), types("", """[{"category":"Sermon"}]"""))
    }

    /** A Three-truths section of one video, bound again as the scrolled page reuses its row: the video stays its header. */
    @Test
    fun aThreeTruthsRowBoundAgainKeepsItsHeader() {
        startApp()
        val page = readHomePage("""{"status":0,"result":{"platform":"YouTube","list":[{"category":"Three-truths","title":"Three","videoList":[{"videoId":"h8v1"}]}]}}""")
        val adapter = HomePageFragment().apply { mode = "home"; homePageModel = page }.ModeAdapter(page.list)
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
        repeat(2) {
            adapter.bindViewHolder(row, 0)
            val videos = row.itemView.findViewById<RecyclerView>(R.id.rv_list).adapter as ListWithHeaderVH.ThreeTruthsAdapter
            assertEquals("h8v1", (videos.headerItem as HomeThreeTruthsData.VideoListBean).videoId)
        }
    }

    /** A listen page whose tricks section came with no entries: its row binds and shows no rows. */
    @Test
    fun anEmptyTricksSectionShowsNoRows() {
        startApp()
        val page = readHomePage("""{"status":0,"result":{"list":[{"category":"Tricks","title":"Tricks","list":[]}]}}""")
        val row = homeRow("listen", page.list.single(), page)
        assertEquals(0, row.itemView.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }
}
