/*
 * Declares the HTTP endpoints the app calls for sign-in, accounts, home feeds, audio, books,
 * plans, messages and user-data sync, and builds one shared implementation of them. Each method
 * maps to a path relative to the base URL. Its annotations choose the HTTP method, how arguments
 * are encoded, and which request headers are sent with it. The companion object creates the OkHttp
 * client and the Gson instance lazily, but initializing `service` reads both, so the first access
 * to the companion builds the whole stack. Callers reach the server through `service` from
 * coroutines; getVerifyPara is the one method that returns a Call instead.
 */
package org.elvanor.arch.api

import okhttp3.*
import com.google.gson.GsonBuilder

import app.identity.CacheInterceptor

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.AudioAlbumModel
import org.elvanor.arch.api.model.AudioLrcContent
import org.elvanor.arch.api.model.AudioModel
import org.elvanor.arch.api.model.AudioSyncModel
import org.elvanor.arch.api.model.AudioThemeModel
import org.elvanor.arch.api.model.AudioUploadModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookCaseModel
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.model.BookSyncModel
import org.elvanor.arch.api.model.BookUploadModel
import org.elvanor.arch.api.model.ContactLinkModel
import org.elvanor.arch.api.model.EmailModel
import org.elvanor.arch.api.model.FcmModel
import org.elvanor.arch.api.model.GospelTruthDetailResult
import org.elvanor.arch.api.model.GospelhotlineModel
import org.elvanor.arch.api.model.HomeGospelQAModel
import org.elvanor.arch.api.model.HomeModel
import org.elvanor.arch.api.model.HomeMultipleTagsModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.model.HomeStoryModel
import org.elvanor.arch.api.model.NewsListData
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.arch.api.model.PlanDetailContentModel
import org.elvanor.arch.api.model.PlanDetailModel
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.api.model.PlanListModel
import org.elvanor.arch.api.model.PlanSyncModel
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.model.TrickResult
import org.elvanor.arch.api.model.UpdateInfoModel
import org.elvanor.arch.api.model.UsageHelpModel
import org.elvanor.arch.api.model.UseHelpDetailModel
import org.elvanor.arch.api.model.UserMessageModel
import org.elvanor.arch.api.model.VerifyParaModel
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.api.model.VideoSyncModel
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.FirstItem
import org.elvanor.arch.api.util.BaseCategoryModelDeserializer
import org.elvanor.arch.api.util.TrackDeserializer
import org.elvanor.arch.api.model.FirstItemDeserializer
import org.elvanor.router.model.AboutUsModel

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit implements this interface with a dynamic proxy and parses each method's annotations on
 * its first call, so a malformed annotation fails at call time rather than at build time. Suspend
 * methods that return a bare model throw HttpException on a non-2xx status, and all of them throw
 * on transport failure. updateAllUser, updateAvatar and getRecommendArticle return Response
 * instead, so their callers can read the status and error body without catching an exception.
 */
interface AppClient {

    /**
     * Each of the four login calls posts userId and sequence, plus one credential field:
     * userSignature for loginGo and loginFacebook, pwd for loginUser. loginAnonymous sends only
     * sequence. All of them return the server's reply as BaseModel<String>.
     */
    @POST("v1/userGoLogin")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun loginGo(
        @Field("userId") userId: String,
        @Field("userSignature") userSignature: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    @POST("anonymousLogin")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun loginAnonymous(
        @Field("sequence") sequence: String
    ): BaseModel<String>

    @POST("v3/userFbLogin")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun loginFacebook(
        @Field("userId") userId: String,
        @Field("userSignature") userSignature: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    @POST("v2/userLogin")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun loginUser(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * All four parameters are non-null Strings, so every field is always sent, even when its value
     * is empty. An empty value goes out as "pwd=". Unlike the login and registration calls, this
     * one carries no data-safe header.
     */
    @POST("deleteAccount")
    @FormUrlEncoded
    suspend fun deleteAccount(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("userSignature") userSignature: String,
        @Field("accountType") accountType: String
    ): BaseModel<String>

    /**
     * The whole user record travels as a single form field, so its format is decided entirely by
     * the caller that builds the string.
     */
    @POST("v2/all.userUpdate")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun updateAllUser(
        @Field("user") user: String
    ): Response<BaseModel<String>>

    @POST("v2/avatar.userUpdate")
    @Headers("data-safe:1")
    suspend fun updateAvatar(
        @Body body: RequestBody
    ): Response<BaseModel<String>>

    @POST("v1/google.registered")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun registerGoogle(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Unlike the Google, email and Facebook registrations, the anonymous registration sends no
     * sequence field.
     */
    @POST("anonymous.registered")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun registerAnonymous(
        @Field("user") user: String,
    ): BaseModel<String>

    @POST("v2/email.registered")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun registerEmail(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>


    @POST("v2/facebook.registered")
    @Headers("data-safe:1")
    @FormUrlEncoded
    suspend fun registerFacebook(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Returns a Call and is not suspend, so nothing is sent until the caller runs execute(), which
     * blocks the calling thread, or enqueue(). A Call can run only once, so a retry needs clone().
     */
    @Headers(*["Cache-Control:no-store"])
    @GET("v1/verifyPara")
    fun getVerifyPara(
    ): Call<VerifyParaModel>

    @GET("v2/forgetPwd.userPwd")
    @Headers(*["Cache-Control:no-store"])
    suspend fun forgetPassword(
        @Query("userId") userId: String
    ): BaseModel<EmailModel>

    @POST("sendResetCode.userPwd")
    @FormUrlEncoded
    suspend fun sendResetCode(
        @Field("userId") userId: String
    ): StatusModel

    /**
     * max-age is given in seconds: 5400 is 90 minutes, 10800 is 3 hours and 21600 is 6 hours. The
     * client builder in the companion sets no OkHttp Cache, so these values reach the network
     * unless the interceptor chain acts on them.
     */
    @GET("v3/getHomeNewMode")
    @Headers(*["Version-Control:true","Cache-Control:max-age=5400"])
    suspend fun getHomeByMode(
        @Query("mode") mode: String
    ): BaseModel<HomePageModel>

    /**
     * Allows a response up to 10800 seconds old, twice the 5400 used by getHomeByMode.
     */
    @GET("getHomeNew")
    @Headers(*["Version-Control:true","Cache-Control:max-age=10800"])
    suspend fun getHome(): BaseModel<HomeModel>

    @GET("getVideoNew")
    @Headers(*["Version-Control:true","Cache-Control:max-age=5400"])
    suspend fun getVideoHome(): BaseModel<VideoHomeModel>

    @GET("updateInfo")
    @Headers(*["Version-Control:true","Cache-Control:no-store"])
    suspend fun getUpdateInfo(
        @Query("type") type: String
    ):BaseModel<UpdateInfoModel>

    @GET("getHomeStory")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getHomeStory(
        @Query("id") id: String
    ): BaseModel<HomeStoryModel>

    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    @GET("getGospelTrue")
    suspend fun getGospelTruthDetail(
        @Query("id") id: String
    ): BaseModel<GospelTruthDetailResult>

    /**
     * Same parameters and headers as getNewsPost; only the path differs. A change to one request
     * shape usually belongs in both.
     */
    @GET("v2/getNewsPost")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getNewsPostV2(
        @Query("id") id: String,
        @Query("recomm") recomm: String
    ): BaseModel<NewsReadData>

    /**
     * The Kotlin parameter is named versionCode, but it is sent as the query key "version".
     * Retrofit writes the Int out with toString().
     */
    @GET("get.userVoice")
    @Headers(*["Cache-Control:no-store", "data-safe:1"])
    suspend fun getUserVoice(
        @Query("userId") userId: String,
        @Query("version") versionCode: Int
    ): AudioSyncModel

    /**
     * net-only, cache-first and read-only are not standard HTTP Cache-Control directives, and
     * standard caches ignore directives they do not know. Here the query key "lt" carries the
     * value of the parameter lan.
     */
    @GET("getSermonList")
    @Headers("Cache-Control:net-only")
    suspend fun getSermonList(
        @Query("version") version: String,
        @Query("SermonId") sermonId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    @GET("getReadingList")
    @Headers("Cache-Control:net-only")
    suspend fun getReadingList(
        @Query("version") version: String,
        @Query("readingId") readingId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    @GET("v3/getBookList")
    @Headers("Version-Control:true")
    suspend fun getBookList(
        @Query("appCompaty") appCompaty: String
    ): BaseModel<BookCaseModel>

    /**
     * Three methods hit this same path with the same query and differ only in headers: this one
     * sends no Cache-Control, getBookDetailNet sends net-only and getBookDetailCached sends
     * cache-first. A path or parameter change has to be made in all three.
     */
    @Headers("Version-Control:true")
    @GET("v2/getBookDetail")
    suspend fun getBookDetailVersioned(
        @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    @Headers(*["Version-Control:true", "Cache-Control:net-only"])
    @GET("v2/getBookDetail")
    suspend fun getBookDetailNet(
            @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    @Headers(*["Version-Control:true", "Cache-Control:cache-first"])
    @GET("v2/getBookDetail")
    suspend fun getBookDetailCached(
            @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    @GET("dailyGodWordList")
    @Headers("Cache-Control:net-only")
    suspend fun getDailyGodWordList(
        @Query("version") version: String,
        @Query("dailyGodWordId") dailyGodWordId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    /**
     * Sends five separate Int version numbers with no-store, so every call goes to the network
     * with whatever versions the caller currently holds.
     */
    @GET("v4/getVoiceHome")
    @Headers("Cache-Control:no-store")
    suspend fun getVoiceHome(
        @Query("hymnsVersion") hymnsVersion: Int,
        @Query("hymnListVersion") hymnListVersion: Int,
        @Query("dailyGodWordVersion") dailyGodWordVersion: Int,
        @Query("readingVersion") readingVersion: Int,
        @Query("sermonVersion") sermonVersion: Int,
        @Query("lt") lan: String,
        @Query("insider") insider: String,
        @Query("platform") platform: String
    ): BaseModel<AudioModel>

    @Headers("data-safe:1")
    @Multipart
    @POST("upload.userBookV2")
    suspend fun uploadUserBook(
        @PartMap data: HashMap<String, String>,
        @Query("userId") userId: String
    ): BaseModel<BookUploadModel>

    /**
     * Paged download: lastVersion is filled from the parameter named version, and page picks which
     * slice the server returns.
     */
    @GET("download.userBookV2")
    @Headers(*["Cache-Control:no-store","data-safe:1"])
    suspend fun downloadUserBook(
        @Query("userId") userId: String,
        @Query("lastVersion") version: Int,
        @Query("versionToken") versionToken: Int,
        @Query("page") page: Int
    ): BookSyncModel

    @POST("set.userVoice")
    @Headers("data-safe:1")
    @Multipart
    suspend fun setUserVoice(
        @PartMap data: HashMap<String, String>,
        @Query("userId") userId: String
    ): AudioUploadModel

    /**
     * syncUserVideo and syncUserPlan share one shape: the version and userId go in the query, and
     * the payload goes as multipart parts from the map.
     */
    @POST("sync.userVideo")
    @Headers("data-safe:1")
    @Multipart
    suspend fun syncUserVideo(
        @Query("version") version: Int,
        @Query("userId") userId: String,
        @PartMap data: HashMap<String, String>
    ): VideoSyncModel

    @POST("syncUserPlan")
    @Headers("data-safe:1")
    @Multipart
    suspend fun syncUserPlan(
        @Query("version") version: Int,
        @Query("userId") userId: String,
        @PartMap data: HashMap<String, String>
    ): PlanSyncModel

    /**
     * This POST has no body parameter, so Retrofit sends an empty body and every value travels
     * percent-encoded in the query string.
     */
    @POST("syncFcmToken")
    @Headers("data-safe:1")
    suspend fun syncFcmToken(
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String,
        @Query("token") token: String,
        @Query("deviceType") deviceType: String
    ): StatusModel

    /**
     * One of the few calls that wraps StatusModel in BaseModel; sendFeedback and syncFcmToken
     * return StatusModel directly, so callers read the status from different places.
     */
    @POST("v1/fcm.statistics")
    suspend fun reportFcmStatistics(
        @Query("notificationId") notificationId: String,
        @Query("platform") platform: String
    ): BaseModel<StatusModel>

    /**
     * The whole feedback message goes into the URL as a query parameter, not into the body.
     */
    @POST("v2/sendFeedBack")
    suspend fun sendFeedback(
        @Query("message") message: String,
        @Query("type") type: Int,
        @Query("userId") userId: String,
        @Query("platform") platform: String
    ): StatusModel

    /**
     * Allows a cached guide for up to 21600 seconds, which is 6 hours, against 3 hours for a
     * single guide detail.
     */
    @GET("v1/guide")
    @Headers("Cache-Control:max-age=21600")
    suspend fun getUsageGuide(
        @Query("platform") platform: String
    ): UsageHelpModel

    @GET("v1/guideDetails")
    @Headers("Cache-Control:max-age=10800")
    suspend fun getUsageGuideDetail(
        @Query("id") id: String
    ): UseHelpDetailModel

    /**
     * recoveryEmail, newPwd, verifyResetCode and resetPwd are form posts with no data-safe header,
     * and each returns a bare StatusModel.
     */
    @POST("v1/recoveryEmail")
    @FormUrlEncoded
    suspend fun setRecoveryEmail(
        @Field("userId") userId: String,
        @Field("recoveryEmail") recoveryEmail: String
    ): StatusModel

    @POST("newPwd.userPwd")
    @FormUrlEncoded
    suspend fun setNewPassword(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("verifyCode") verifyCode: String
    ): StatusModel

    @POST("v2/verifyResetCode.userPwd")
    @FormUrlEncoded
    suspend fun verifyResetCode(
        @Field("userId") userId: String,
        @Field("verifyCode") verifyCode: String
    ): StatusModel

    @POST("resetPwd.userPwd")
    @FormUrlEncoded
    suspend fun resetPassword(
        @Field("userId") userId: String,
        @Field("oldPwd") oldPwd: String,
        @Field("newPwd") newPwd: String
    ): StatusModel

    @GET("getNewsPost")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getNewsPost(
        @Query("id") id: String,
        @Query("recomm") recomm: String
    ): BaseModel<NewsReadData>

    /**
     * page is a String here, while getPlanList takes an Int. Both become plain text in the query,
     * so "2" and 2 produce the same request.
     */
    @GET("v2/getNewsCategory")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getNewsCategory(
        @Query("type") type: String,
        @Query("page") page: String
    ): BaseModel<NewsListData>

    @GET("getContactLink")
    @Headers(*["Version-Control:true","Cache-Control:max-age=21600"])
    suspend fun getContactLink(): BaseModel<ContactLinkModel>


    @GET("lrcSearch")
    @Headers(*["Version-Control:true", "Cache-Control:net-only"])
    suspend fun searchLrc(
        @Query("keyword") keyword: String
    ): BaseModel<List<AudioLrcContent>>

    @GET("readingSearch")
    @Headers(*["Version-Control:true", "Cache-Control:net-only"])
    suspend fun searchReadings(
        @Query("keyword") keyword: String
    ): BaseModel<AudioAlbumModel>

    @GET("dailyGodWordSearch")
    @Headers(*["Version-Control:true", "Cache-Control:net-only"])
    suspend fun searchDailyGodWords(
        @Query("keyword") keyword: String
    ): BaseModel<AudioAlbumModel>

    /**
     * The defaults are filled in before Retrofit sees the call. A null bookId is left out of the
     * query, while the empty insider is still sent as "insider=". So searchContents("x") requests
     * keyword=x&insider=&appCompaty=2.
     */
    @GET("searchContents")
    @Headers("Cache-Control:no-store")
    suspend fun searchContents(
        @Query("keyword") keyword: String,
        @Query("bookId") bookId: String? = null,
        @Query("insider") insider: String = "",
        @Query("appCompaty") appCompaty: String = "2"
    ): BaseModel<List<SearchModel>>

    /**
     * The query key is "inside", not the "insider" used by searchContents and getVoiceHome, so the
     * two cannot be merged by renaming.
     */
    @GET("planList")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getPlanList(
        @Query("id") id: String,
        @Query("page") page: Int,
        @Query("inside") inside: String
    ): BaseModel<PlanListModel>

    @GET("planSearch")
    @Headers("Cache-Control:no-store")
    suspend fun searchPlans(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("inside") inside: String
    ): BaseModel<PlanListModel>

    @GET("planDetail")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getPlanDetail(
        @Query("id") id: String
    ): BaseModel<PlanDetailModel>

    /**
     * Sends the non-standard read-only directive together with Version-Control:true; the query key
     * here is "model".
     */
    @GET("planHomeV2")
    @Headers(*["Cache-Control:read-only", "Version-Control:true"])
    suspend fun getPlanHome(
        @Query("model") model: String
    ): BaseModel<PlanHomeModel>

    @GET("planDetailContent")
    @Headers("Cache-Control:max-age=10800")
    suspend fun getPlanDetailContent(
        @Query("id") id: String
    ): BaseModel<PlanDetailContentModel>

    /**
     * Retrofit sends planIds as one encoded string, so the caller must join several ids into it
     * itself.
     */
    @GET("planListByIds")
    @Headers("Cache-Control:no-store")
    suspend fun getPlanListByIds(
        @Query("planIds") planIds: String
    ): BaseModel<PlanListModel>

    @GET("v2/getGospelhotlines")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=21600"])
    suspend fun getGospelHotlines(
    ): BaseModel<GospelhotlineModel>

    /**
     * The parameter named platform is sent under the query key "type".
     */
    @GET("getSongTheme")
    @Headers("Cache-Control:net-only")
    suspend fun getSongTheme(
        @Query("type") platform: String,
        @Query("version") version: Int,
        @Query("lt") lan: String
    ): BaseModel<AudioThemeModel>

    @GET("getMahikari")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getMahikariTags(
    ): BaseModel<HomeMultipleTagsModel>

    @GET("getTurnToward")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getTurnTowardTags(
    ): BaseModel<HomeMultipleTagsModel>

    @GET("getTrick")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getTrick(
    ): BaseModel<TrickResult>

    @GET("v2/getGospelQA")
    @Headers(*["Version-Control:true", "Cache-Control:max-age=5400"])
    suspend fun getGospelQA(
    ): BaseModel<HomeGospelQAModel>

    @GET("getAboutUs")
    @Headers(*["Cache-Control:max-age=21600", "Version-Control:true"])
    suspend fun getAboutUs(
    ): BaseModel<AboutUsModel>

    /**
     * Returns Response so the caller can tell an HTTP error from an empty result without catching
     * HttpException.
     */
    @GET("v1/recommendArticle")
    @Headers(*["Cache-Control:max-age=5400"])
    suspend fun getRecommendArticle(
        @Query("id") id: String,
        @Query("mode") mode: String,
        @Query("type") type: String
    ): Response<BaseModel<RecommArticleModel>>

    @GET("v2/getMessage")
    @Headers("Cache-Control:no-store")
    suspend fun getUserMessages(
        @Query("userId") userId: String,
        @Query("sequence") sequence: String,
        @Query("deviceType") deviceType: String,
    ): BaseModel<UserMessageModel>

    @POST("v2/sendMessage")
    suspend fun sendMessage(
        @Query("content") content: String,
        @Query("contactInfo") contactInfo: String,
        @Query("userId") userId: String,
        @Query("platform") platform: String,
    ): StatusModel

    /**
     * Cache-Time is a custom header name, not a Cache-Control directive; the 180 goes out exactly
     * as written unless an interceptor consumes it.
     */
    @GET("lite/v1/homePost")
    @Headers("Cache-Time:180")
    suspend fun getHomePosts(
        @Query("category") category: String,
        @Query("tag") tag: String,
        @Query("page") page: String
    ): BaseModel<HomePostModel>

    @GET("v3/AppStart")
    @Headers("Cache-Control:max-age=21600")
    suspend fun getAppStart(
        @Query("userId") userId: String,
        @Query("sequence") sequence: String,
        @Query("device") device: String
    ): BaseModel<AppStartModel>

    @GET
    suspend fun fetchUrl(
        @Url url: String,
        @Header("Authorization") token: String
    ): FcmModel

    companion object {

        /**
         * kotlin's lazy uses synchronized mode by default, so one client is built even when
         * several threads reach it first at the same moment. The timeouts are 15 seconds to
         * connect, 60 to read and 15 to write.
         */
        val okHttpClient = lazy {
            OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                // Application interceptors run in the order they are added. CacheInterceptor(0)
                // sees each request first and the response last, so swapping these two lines
                // changes which one wraps the other.
                addInterceptor(CacheInterceptor(0))
                addInterceptor(CacheInterceptor(1))
            }.build()
        }

        /**
         * This builds a fresh client on every call, each with its own connection pool and
         * dispatcher, so nothing is shared with okHttpClient. Neither CacheInterceptor(0) nor
         * CacheInterceptor(1) is attached here.
         */
        fun client(): OkHttpClient = okHttpClient.value

        /**
         * Each call builds and returns a new OkHttpClient; this function keeps no reference to it.
         * Its read timeout is 15 seconds against the shared client's 60, so a slow response fails
         * four times sooner.
         */
        fun newHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
        }.build()


        /**
         * registerTypeAdapter binds each deserializer to that exact class only, so subclasses are
         * not covered by it. The converter uses this Gson for every response, so these
         * deserializers also apply where the types sit nested inside BaseModel.
         */
        val gson = lazy {
            GsonBuilder().apply {
                registerTypeAdapter(BaseCategoryModel::class.java, BaseCategoryModelDeserializer())
                registerTypeAdapter(Track::class.java, TrackDeserializer())
                registerTypeAdapter(FirstItem::class.java, FirstItemDeserializer())
            }.create()
        }

        /**
         * Built eagerly when the companion is initialized, so reading it forces both lazies above.
         * Retrofit throws IllegalArgumentException unless the base URL ends in "/". The method
         * paths have no leading slash, so they resolve beneath the base path: a path starting with
         * "/" would drop that last segment.
         */
        val service: AppClient = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson.value))
            .baseUrl("https://appserver.example/androidservice/")
            .client(okHttpClient.value)
            .build()
            .create(AppClient::class.java)

    }

}
