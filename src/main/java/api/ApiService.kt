/*
 * Declares the app's HTTP API as a Retrofit interface, with one method per server endpoint,
 * reached through the companion's accessors, which return ApiClient.apiService. Callers await a
 * suspend method to get the decoded body directly. For getVerifyPara, the one non-suspend method,
 * they run the returned Call instead. Static @Headers attach per-endpoint Cache-Control,
 * Version-Control, Cache-Time and data-safe headers, which Retrofit sends without acting on them.
 * Parameters travel in one of three ways: account calls post form fields, the sync and upload
 * calls send multipart parts, and feeds and lookups use query parameters.
 */
package api

import java.util.HashMap

import okhttp3.RequestBody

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
import org.elvanor.arch.api.model.SermonTranscriptSearchResult
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.model.TrickResult
import org.elvanor.arch.api.model.UpdateInfoModel
import org.elvanor.arch.api.model.UsageHelpModel
import org.elvanor.arch.api.model.UseHelpDetailModel
import org.elvanor.arch.api.model.UserMessageModel
import org.elvanor.arch.api.model.VerifyParaModel
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.api.model.VideoSyncModel
import org.elvanor.router.model.AboutUsModel

import retrofit2.Call
import retrofit2.Response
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
 * A suspend method that returns a model type throws on a non-2xx status or a decoding failure. A
 * method that returns Response<...> hands back the status and error body without throwing, so its
 * caller must check isSuccessful itself.
 */
interface ApiService {
    /**
     * The companion hands out the app's one service (built by org.elvanor.arch.api.ApiClient).
     */
    companion object {
        /**
         * Resolved through the getter on every access rather than stored here, so it returns
         * whatever ApiClient.apiService holds at that moment.
         */
        val instance: ApiService
            get() = org.elvanor.arch.api.ApiClient.apiService
        /**
         * Another alias that goes through the instance getter, so it yields the same object.
         */
        val appService: ApiService get() = instance

        /** The same service, under the name some screens use. */
        val service: ApiService
            get() = instance

        /** The app server's root that image and page paths ("/medias/...") are appended to. */
        const val BASIC_URL = "https://appserver.example"
    }

    /**
     * The returned Call does nothing until the caller runs execute(), which blocks, or enqueue().
     * A Call runs only once, so clone() it to retry. no-store is the standard directive telling
     * caches not to keep the response.
     */
    @GET("v1/verifyPara")
    @Headers("Cache-Control:no-store")
    fun getVerifyPara(): Call<VerifyParaModel>

    /**
     * 获取更新信息
     */
    @GET("updateInfo")
    @Headers("Version-Control:true", "Cache-Control:no-store")
    suspend fun getUpdateInfo(@Query("type") type: String): BaseModel<UpdateInfoModel>

    /**
     * max-age is in seconds. The three values used here mean 5400 s = 90 minutes, 10800 s = 3
     * hours and 21600 s = 6 hours.
     */
    @GET("v4/getHomeNewMode")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getHomeNewMode(@Query("mode") mode: String): BaseModel<HomePageModel>

    /**
     * Cache-Time is not a standard HTTP header, so it has an effect only where something in the
     * client's OkHttp chain reads it. All three query values are strings, so the caller converts a
     * page number first, e.g. page 2 is passed as "2".
     */
    @GET("lite/v1/homePost")
    @Headers("Cache-Time:180")
    suspend fun getHomePosts(
        @Query("category") category: String,
        @Query("tag") tag: String,
        @Query("page") page: String
    ): BaseModel<HomePostModel>

    /**
     * Takes no parameters, so every call produces the identical URL v2/getHomeNew.
     */
    @GET("v2/getHomeNew")
    @Headers("Version-Control:true", "Cache-Control:max-age=10800")
    suspend fun getHomeNew(): BaseModel<HomeModel>

    /**
     * The id is part of the query string, so each id yields a distinct URL.
     */
    @GET("getHomeStory")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getHomeStory(@Query("id") id: String): BaseModel<HomeStoryModel>

    /**
     * net-only, like cache-first and read-only further down, is not a standard Cache-Control
     * directive and means something only to code that inspects the header. The query key is
     * SermonId with a capital S, while lan goes out under lt.
     */
    @GET("getSermonList")
    @Headers("Cache-Control:net-only")
    suspend fun getSermonList(
        @Query("version") version: String,
        @Query("SermonId") sermonId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    /**
     * Same shape as getSermonList, keyed by readingId instead.
     */
    @GET("getReadingList")
    @Headers("Cache-Control:net-only")
    suspend fun getReadingList(
        @Query("version") version: String,
        @Query("readingId") readingId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    /**
     * The Kotlin parameter platform is sent under the key type. The Int version is written with
     * toString(), e.g. 3 becomes version=3.
     */
    @GET("getSongTheme")
    @Headers("Cache-Control:net-only")
    suspend fun getSongTheme(
        @Query("type") platform: String,
        @Query("version") version: Int,
        @Query("lt") lan: String
    ): BaseModel<AudioThemeModel>

    /**
     * 每日神语
     */
    @GET("dailyGodWordList")
    @Headers("Cache-Control:net-only")
    suspend fun getDailyGodWordList(
        @Query("version") version: String,
        @Query("dailyGodWordId") dailyGodWordId: String,
        @Query("lt") lan: String
    ): BaseModel<AudioAlbumModel>

    /**
     * Retrofit appends the eight query parameters in declaration order, e.g.
     * ?hymnsVersion=0&hymnListVersion=0&dailyGodWordVersion=0&..., with each Int written as
     * decimal text.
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

    @GET("getTrick")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getTrick(): BaseModel<TrickResult>

    /**
     * 搜索结果
     */
    @GET("searchContents")
    @Headers("Cache-Control:no-store")
    suspend fun searchContents(
        @Query("keyword") keyword: String,
        @Query("bookId") bookId: String,
        @Query("insider") insider: String,
        @Query("appCompaty") appCompaty: String
    ): BaseModel<List<SearchModel>>

    /**
     * 听经搜索
     */
    @GET("readingSearch")
    @Headers("Version-Control:true", "Cache-Control:net-only")
    suspend fun searchReadings(@Query("keyword") keyword: String): BaseModel<AudioAlbumModel>

    /**
     * Lrc歌词搜索
     */
    @GET("lrcSearch")
    @Headers("Version-Control:true", "Cache-Control:net-only")
    suspend fun searchLrc(@Query("keyword") keyword: String): BaseModel<List<AudioLrcContent>>

    /**
     * 每日神语搜索
     */
    @GET("dailyGodWordSearch")
    @Headers("Version-Control:true", "Cache-Control:net-only")
    suspend fun searchDailyGodWord(@Query("keyword") keyword: String): BaseModel<AudioAlbumModel>

    /**
     * The Kotlin name differs from the path getGospelTrue; only the id query selects the item.
     */
    @GET("getGospelTrue")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getGospelTruthDetail(@Query("id") id: String): BaseModel<GospelTruthDetailResult>

    /**
     * 福音热线
     */
    @GET("v2/getGospelhotlines")
    @Headers("Version-Control:true", "Cache-Control:max-age=21600")
    suspend fun getGospelHotlines(): BaseModel<GospelhotlineModel>

    /**
     * Shares the HomeMultipleTagsModel result type with getTurnToward.
     */
    @GET("getMahikari")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getMahikari(): BaseModel<HomeMultipleTagsModel>

    @GET("getVideoNew")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getVideoNew(): BaseModel<VideoHomeModel>

    /**
     * 转向之道
     */
    @GET("getTurnToward")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getTurnToward(): BaseModel<HomeMultipleTagsModel>

    /**
     * 新闻速递
     */
    @GET("v2/getNewsCategory")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getNewsCategory(
        @Query("type") type: String,
        @Query("page") page: String
    ): BaseModel<NewsListData>

    /**
     * 新闻速递详情
     */
    @GET("getNewsPost")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getNewsPost(
        @Query("id") id: String,
        @Query("recomm") recomm: String
    ): BaseModel<NewsReadData>

    /**
     * 新闻速递详情
     */
    @GET("v2/getNewsPost")
    @Headers("Version-Control:true", "Cache-Control:max-age=5400")
    suspend fun getNewsPostV2(
        @Query("id") id: String,
        @Query("recomm") recomm: String
    ): BaseModel<NewsReadData>

    /**
     * 推荐阅读
     */
    @GET("v1/recommendArticle")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getRecommendArticle(
        @Query("id") id: String,
        @Query("mode") mode: String,
        @Query("type") type: String
    ): Response<BaseModel<RecommArticleModel>>

    /**
     * Sends only the keyword. Unlike searchContents, there is no bookId, insider or appCompaty
     * filter.
     */
    @GET("sermonTranscriptSearch")
    @Headers("Cache-Control:net-only")
    suspend fun searchSermonTranscript(@Query("keyword") keyword: String): BaseModel<List<SermonTranscriptSearchResult>>

    /**
     * The transcript comes back as a single String payload inside BaseModel, decoded by whichever
     * converter the client registered.
     */
    @GET("getPreachTranscript")
    @Headers("Cache-Control:net-only")
    suspend fun getPreachTranscript(@Query("chapterId") chapterId: String): BaseModel<String>

    /**
     * 关于
     */
    @GET("getAboutUs")
    @Headers("Cache-Control:max-age=21600", "Version-Control:true")
    suspend fun getAboutUs(): BaseModel<AboutUsModel>

    @GET("getContactLink")
    @Headers("Version-Control:true", "Cache-Control:max-age=21600")
    suspend fun getContactLink(): BaseModel<ContactLinkModel>

    /**
     * Although this is a POST, every value travels in the URL query string and the body is empty.
     * Retrofit URL-encodes each value, so spaces or non-ASCII text in content still form a valid
     * URL.
     */
    @POST("v2/sendMessage")
    suspend fun sendMessage(
        @Query("content") content: String,
        @Query("contactInfo") contactInfo: String,
        @Query("userId") userId: String,
        @Query("platform") platform: String
    ): StatusModel

    /**
     * type is an Int that Retrofit writes as its decimal text, e.g. type=2.
     */
    @POST("v2/sendFeedBack")
    suspend fun sendFeedback(
        @Query("message") message: String,
        @Query("type") type: Int,
        @Query("userId") userId: String,
        @Query("platform") platform: String
    ): StatusModel

    /**
     * Returns UsageHelpModel bare rather than inside BaseModel, so the converter expects the
     * model's fields at the top level of the JSON.
     */
    @GET("v1/guide")
    @Headers("Cache-Control:max-age=21600")
    suspend fun getUsageHelp(@Query("platform") platform: String): UsageHelpModel

    @FormUrlEncoded
    @POST("v2/userLogin")
    @Headers("data-safe:1")
    suspend fun loginUser(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    @FormUrlEncoded
    @POST("anonymousLogin")
    @Headers("data-safe:1")
    suspend fun loginAnonymous(@Field("sequence") sequence: String): BaseModel<String>

    /**
     * user is a single form field, so any structured user data must already be serialised into
     * that one string by the caller.
     */
    @FormUrlEncoded
    @POST("v2/email.registered")
    @Headers("data-safe:1")
    suspend fun registerEmail(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Same two-field form as registerEmail; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/facebook.registered")
    @Headers("data-safe:1")
    suspend fun registerFacebook(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Posts the same three fields, userId, userSignature and sequence, as loginUserGo, to a
     * different path.
     */
    @FormUrlEncoded
    @POST("v3/userFbLogin")
    @Headers("data-safe:1")
    suspend fun loginFacebook(
        @Field("userId") userId: String,
        @Field("userSignature") userSignature: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Same user-plus-sequence form as registerEmail and registerFacebook.
     */
    @FormUrlEncoded
    @POST("v1/google.registered")
    @Headers("data-safe:1")
    suspend fun registerGoogle(
        @Field("user") user: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Unlike the other register calls, this one sends no sequence field.
     */
    @FormUrlEncoded
    @POST("anonymous.registered")
    @Headers("data-safe:1")
    suspend fun registerAnonymous(@Field("user") user: String): BaseModel<String>

    /**
     * Same fields as loginFacebook, sent to v1/userGoLogin.
     */
    @FormUrlEncoded
    @POST("v1/userGoLogin")
    @Headers("data-safe:1")
    suspend fun loginUserGo(
        @Field("userId") userId: String,
        @Field("userSignature") userSignature: String,
        @Field("sequence") sequence: String
    ): BaseModel<String>

    /**
     * Returns StatusModel bare, like the other password calls below.
     */
    @FormUrlEncoded
    @POST("sendResetCode.userPwd")
    suspend fun sendResetCode(@Field("userId") userId: String): StatusModel

    /**
     * Takes the userId that sendResetCode was given plus the code entered by the user.
     */
    @FormUrlEncoded
    @POST("v2/verifyResetCode.userPwd")
    suspend fun verifyResetCode(
        @Field("userId") userId: String,
        @Field("verifyCode") verifyCode: String
    ): StatusModel
    /**
     * Resends the same verifyCode alongside the new pwd, so the caller must keep the code from the
     * verify step.
     */
    @FormUrlEncoded
    @POST("newPwd.userPwd")
    suspend fun setNewPassword(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("verifyCode") verifyCode: String
    ): StatusModel

    /**
     * Unlike setNewPassword, this takes the old password instead of a verification code.
     */
    @FormUrlEncoded
    @POST("resetPwd.userPwd")
    suspend fun resetPassword(
        @Field("userId") userId: String,
        @Field("oldPwd") oldPwd: String,
        @Field("newPwd") newPwd: String
    ): StatusModel

    @FormUrlEncoded
    @POST("v1/recoveryEmail")
    suspend fun setRecoveryEmail(
        @Field("userId") userId: String,
        @Field("recoveryEmail") recoveryEmail: String
    ): StatusModel

    /**
     * no-store means the message list is not kept by a standard cache.
     */
    @GET("v2/getMessage")
    @Headers("Cache-Control:no-store")
    suspend fun getUserMessage(
        @Query("userId") userId: String,
        @Query("sequence") sequence: String,
        @Query("deviceType") deviceType: String
    ): BaseModel<UserMessageModel>

    /**
     * page is an Int written as text. keyword, page and inside mirror getPlanList, which takes an
     * id in place of the keyword.
     */
    @GET("planSearch")
    @Headers("Cache-Control:no-store")
    suspend fun searchPlans(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("inside") inside: String
    ): BaseModel<PlanListModel>

    /**
     * read-only is another nonstandard Cache-Control value. The query key is model, not mode.
     */
    @GET("planHomeV2")
    @Headers("Cache-Control:read-only", "Version-Control:true")
    suspend fun getPlanHome(@Query("model") model: String): BaseModel<PlanHomeModel>

    /**
     * The Int page is written as text, e.g. page=1.
     */
    @GET("planList")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getPlanList(
        @Query("id") id: String,
        @Query("page") page: Int,
        @Query("inside") inside: String
    ): BaseModel<PlanListModel>

    @GET("planDetail")
    @Headers("Cache-Control:max-age=5400")
    suspend fun getPlanDetail(@Query("id") id: String): BaseModel<PlanDetailModel>

    /**
     * Cached for up to 10800 s, twice the 5400 s used by getPlanDetail.
     */
    @GET("planDetailContent")
    @Headers("Cache-Control:max-age=10800")
    suspend fun getPlanDetailContent(@Query("id") id: String): BaseModel<PlanDetailContentModel>

    /**
     * planIds is one query value, so several ids must be joined into a single string before the
     * call.
     */
    @GET("planListByIds")
    @Headers("Cache-Control:no-store")
    suspend fun getPlanListByIds(@Query("planIds") planIds: String): BaseModel<PlanListModel>

    @Multipart
    @POST("syncUserPlan")
    @Headers("data-safe:1")
    suspend fun syncUserPlan(
        @Query("version") version: Int,
        @Query("userId") userId: String,
        @PartMap data: HashMap<String, String>
    ): PlanSyncModel

    /**
     * Returns Response, so a non-2xx answer does not throw and the caller reads the status itself.
     */
    @FormUrlEncoded
    @POST("v2/all.userUpdate")
    @Headers("data-safe:1")
    suspend fun updateUser(@Field("user") user: String): Response<BaseModel<String>>
    /**
     * Uses query parameters and an empty body, and wraps StatusModel inside BaseModel, unlike
     * sendMessage, which returns StatusModel bare.
     */
    @POST("v1/fcm.statistics")
    suspend fun sendFcmStatistics(
        @Query("notificationId") notificationId: String,
        @Query("platform") platform: String
    ): BaseModel<StatusModel>

    /**
     * Sends four form fields; accountType is a plain string the caller chooses.
     */
    @FormUrlEncoded
    @POST("deleteAccount")
    suspend fun deleteAccount(
        @Field("userId") userId: String,
        @Field("pwd") pwd: String,
        @Field("userSignature") userSignature: String,
        @Field("accountType") accountType: String
    ):BaseModel<String>

    /**
     * Retrofit binds each parameter by its annotation, so putting the part map before the userId
     * query has no effect on the request.
     */
    @Multipart
    @POST("upload.userBookV2")
    @Headers("data-safe:1")
    suspend fun uploadUserBook(
        @PartMap data: HashMap<String, String>,
        @Query("userId") userId: String
    ):BaseModel<BookUploadModel>
    /**
     * Same version, userId and part-map shape as syncUserPlan, on the sync.userVideo path.
     */
    @Multipart
    @POST("sync.userVideo")
    @Headers("data-safe:1")
    suspend fun syncUserVideo(
        @Query("version") version: Int,
        @Query("userId") userId: String,
        @PartMap data: HashMap<String, String>
    ): VideoSyncModel

    /**
     * Cached for up to 6 hours; userId, sequence and device all go in the query string.
     */
    @GET("v3/AppStart")
    @Headers("Cache-Control:max-age=21600")
    suspend fun getAppStart(
        @Query("userId") userId: String,
        @Query("sequence") sequence: String,
        @Query("device") device: String
    ): BaseModel<AppStartModel>

    /**
     * The Kotlin name version is sent as lastVersion. versionToken and page are Ints written as
     * text, so paging starts from whatever number the caller passes.
     */
    @GET("download.userBookV2")
    @Headers("Cache-Control:no-store", "data-safe:1")
    suspend fun downloadUserBook(
        @Query("userId") userId: String,
        @Query("lastVersion") version: Int,
        @Query("versionToken") versionToken: Int,
        @Query("page") page: Int
    ):BookSyncModel

    /**
     * Sends Version-Control but no Cache-Control header.
     */
    @GET("v3/getBookList")
    @Headers("Version-Control:true")
    suspend fun getBookList(
        @Query("appCompaty") appCompaty: String
    ):BaseModel<BookCaseModel>

    /**
     * Four methods hit v2/getBookDetail with the same bookId query and differ only in their
     * Cache-Control value: net-only here, cache-first in getBookDetail and
     * getBookDetailCacheFirst, and none in fetchBookDetail. Choosing a method therefore chooses
     * the header.
     */
    @GET("v2/getBookDetail")
    @Headers("Version-Control:true", "Cache-Control:net-only")
    suspend fun fetchBookDetailNetOnly(
        @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    @GET("v2/getBookDetail")
    @Headers("Version-Control:true", "Cache-Control:cache-first")
    suspend fun getBookDetail(
        @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    /**
     * Carries no Cache-Control header at all.
     */
    @GET("v2/getBookDetail")
    @Headers("Version-Control:true")
    suspend fun fetchBookDetail(
        @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>

    // The same request under the name the table of contents uses (cache first).
    @GET("v2/getBookDetail")
    @Headers("Version-Control:true", "Cache-Control:cache-first")
    suspend fun getBookDetailCacheFirst(
        @Query("bookId") bookId: String
    ): BaseModel<BookDetailModel>
    /**
     * Same part-map-plus-userId shape as uploadUserBook, but returns AudioUploadModel bare.
     */
    @Multipart
    @POST("set.userVoice")
    @Headers("data-safe:1")
    suspend fun uploadUserVoice(
        @PartMap data: HashMap<String, String>,
        @Query("userId") userId: String
    ): AudioUploadModel

    /**
     * The Kotlin name versionCode is sent under the query key version.
     */
    @GET("get.userVoice")
    @Headers("Cache-Control:no-store", "data-safe:1")
    suspend fun getUserVoice(
        @Query("userId") userId: String,
        @Query("version") versionCode: Int
    ): AudioSyncModel

    /**
     * Sends userId as a query parameter on a GET with no-store.
     */
    @GET("v2/forgetPwd.userPwd")
    @Headers("Cache-Control:no-store")
    suspend fun getForgotPasswordEmail(@Query("userId") userId: String): BaseModel<EmailModel>

    /**
     * Returns UseHelpDetailModel bare, without the BaseModel wrapper.
     */
    @GET("v1/guideDetails")
    @Headers("Cache-Control:max-age=10800")
    suspend fun getUseHelpDetail(@Query("id") id: String): UseHelpDetailModel

    @GET
    suspend fun fetchFcmByUrl(@Url url:String,@Header("Authorization")authorization:String):FcmModel

    /**
     * All four values, token included, travel in the URL query string with an empty POST body.
     */
    @POST("syncFcmToken")
    @Headers("data-safe:1")
    suspend fun syncFcmToken(
        @Query("userId") userId:String,
        @Query("deviceId") deviceId:String,
        @Query("token") token:String,
        @Query("deviceType") deviceType:String,
    ):StatusModel

    @POST("v2/avatar.userUpdate")
    @Headers("data-safe:1")
    suspend fun updateAvatar(@Body body: RequestBody): Response<BaseModel<String>>

}
