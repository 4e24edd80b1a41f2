/*
 * Implements one interceptor method, a, whose behaviour is chosen by type. With 0 it rewrites
 * requests to the app's own server: it adds lt, androidVersion, token and apiVersion, refreshes
 * the verifier when the stored header is missing or out of range, and retries once when the JSON
 * status asks for a new token. With 1 it keeps first-page and version-checked responses in a
 * SourceInfo file named from the URL, and serves that file by age, when offline or on failure.
 * With 2 it finds a connection and attaches a new exchange to the Call2 under call.lock. Any other
 * value writes the request and reads the response through the chain's exchange, and throws
 * IllegalStateException when there is none.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.identity

import okhttp3.*
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.facebook.appevents.cloudbridge.d_2
import com.facebook.internal.m1_2
import connection.Call2
import connection.RequestBodySink
import connection.ResponseBodySource
import app.helper.AppViewUtils
import okhttp3.internal.http.ExchangeCodec
import java.io.IOException
import java.net.ProtocolException
import okhttp3.a0_2
import okhttp3.g0_2
import okhttp3.internal.connection.RouteException
import okhttp3.q0_2
import okio.buffer
import org.apache.lucene.util.packed.e0_2
import org.elvanor.arch.api.model.VerifyParaModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.util.AppUtils
import org.json.JSONObject
import util.ActivityViews

class CacheInterceptor(val type: Int) : a0_2 {
    override fun a(chain: e0_2): Response {
        if (type == 0) {
            val request: Request = chain.e as Request
            // Requests for verifyPara itself are passed on unchanged, before any query parameter
            // or header is added.
            if (request.url.toString().contains("/v1/verifyPara")) {
                return chain.e(request)
            }
            val url: HttpUrl = request.url
            if (request.url.toString().contains("https://appserver.example")) {
                val builder: HttpUrl.Builder = url.newBuilder()
                val lt: String? = url.queryParameter("lt")
                // lt is added only when it is absent or empty, so a language the caller chose is
                // kept. androidVersion below is always appended, so an existing one gets a second
                // value.
                if (lt.isNullOrEmpty()) {
                    builder.addQueryParameter("lt", AppUtils.getLanguageType());
                }
                builder.addQueryParameter("androidVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());

                val json = ActivityViews.getVerifier().preferences.getString("header", "")
                // An empty stored header means no model. Otherwise the JSON is parsed, and the !!
                // throws if GsonUtils yields null.
                val verifyParaModel: VerifyParaModel? = if (json.isNullOrEmpty()) {
                    null
                } else {
                    GsonUtils.fromJson(json, VerifyParaModel::class.java)!!
                }

                // Refresh runs with no model, when lastTime minus now exceeds expiration, or when
                // lastTime is ahead of the device clock. E.g. lastTime 1000, now 900 and
                // expiration 50 give 100 > 50, so it refreshes.
                if ((verifyParaModel == null) || ((verifyParaModel!!.lastTime - System.currentTimeMillis() > verifyParaModel!!.expiration) || (System.currentTimeMillis() < verifyParaModel!!.lastTime))
                ) {
                    ActivityViews.getVerifier().refresh();  // 获取verifyPara
                }

                val requestNewBuilder = request.newBuilder()
                val token: String = ActivityViews.getVerifier().token
                requestNewBuilder.addHeader("token", token)  // 更新token 因为有可能verifyPara刚刷新了
                requestNewBuilder.addHeader("apiVersion", "v2")
                requestNewBuilder.url(builder.build())
                val newRequest = requestNewBuilder.build()


                val response = chain.e(newRequest!!)  // 请求网络
                // Only HTTP 200 bodies are inspected; responses with any other code are returned
                // as they are.
                if (response.code  == 200) {  // 网络请求成功
                    val body_json = d_2.n(response)  // 获取返回的body
                    // A body that is not a JSON object makes JSONObject throw, and nothing here
                    // catches that.
                    val json = JSONObject(body_json);  // 转化为json
                    if (json.has("status")) {  // 包含 status字段
                        val status = json.getInt("status");   // 获取status字段
                        if ((status == -4) || (status == -3) || (status == -2)) {  // 要刷新token
                            ActivityViews.getVerifier().refresh();

                            val requestNewBuilder = newRequest.newBuilder()
                            val token: String = ActivityViews.getVerifier().token
                            // header() replaces the token added earlier rather than appending a
                            // second one. The retry happens once, and its response is returned
                            // without its status being checked.
                            requestNewBuilder.header("token", token)  // 用新的token 重新请求

                            // The first response's body is closed before the chain is called
                            // again, as OkHttp requires when one interceptor issues a second
                            // request.
                            response.body?.close()
                            return chain.e(requestNewBuilder.build())
                        }
                    }
                }

                return response
            }
            // Requests to any other host pass through with no added parameters or headers.
            return chain.e(request)
        }else if (type == 1) {  // 获取缓存内容
            var request: Request = chain.e as Request;
            // Each early exit below goes straight to chain.e and, on any exception, returns
            // d_2.t(request) instead of throwing. The checks run in order: method, no-store,
            // net-only, host, then page.
            if (ActivityViews.skipsCache(request.method)) {
                try {
                    return chain.e(request);  // 直接请求网络
                }catch (e: Exception) {
                    return d_2.t(request)
                }
            }
            if (request.cacheControl.noStore) { // 无缓存
                try {
                    return chain.e(request);  // 直接请求网络
                }catch (e: Exception) {
                    return d_2.t(request)
                }
            }

            val url: HttpUrl = request.url
            // net-only is matched as a substring, so it may sit among other Cache-Control
            // directives.
            if (request.headers.get("Cache-Control")?.contains("net-only") == true) {  // 直接网络请求
                try {
                    return chain.e(request);  // 直接请求网络
                }catch (e: Exception) {
                    return d_2.t(request)
                }
            }
            if (!request.url.toString().contains("https://appserver.example")) {
                try {
                    return chain.e(request);  // 直接请求网络
                }catch (e: Exception) {
                    return d_2.t(request)
                }
            }
            // Version-Control: true marks a version check, and it also lets pages other than 1
            // reach the cache path.
            val isRefresh: Boolean  = request.headers.get("Version-Control") == "true"
            var page: String? = request.url.queryParameter("page")
            // A missing or empty page parameter counts as page 1.
            if (page.isNullOrEmpty()) {
                page = "1"
            }
            //不是第一页刷新且不是版本不同刷新 直接请求网络
            if (!page.equals("1") && !isRefresh) {
                try {
                    return chain.e(request);  // 直接请求网络
                }catch (e: Exception) {
                    return d_2.t(request)
                }
            }

            val urlLinkString: String = url.toString()
            var fileName: String
            // The first matching substring picks the file name, so the order of checks matters.
            // E.g. getNewsCategory?type=3 gives v2_getNewsCategory_3, and without type it gives
            // v2_getNewsCategory_null, because Kotlin concatenates null as text.
            if (urlLinkString.contains("v3/getBookList")) {
                fileName = "getBookList"
            }else if (urlLinkString.contains("getBookDetail")) {
                // A getBookDetail URL without bookId maps to an empty file name.
                fileName = url.queryParameter("bookId") ?: ""
            }else if (urlLinkString.contains("getNewsCategory")) {
                fileName = "v2_getNewsCategory_" + url.queryParameter("type")
            }else if (urlLinkString.contains("getSermonList")) {
                fileName = "getSermonList_" +  url.queryParameter("SermonId")
            }else if (urlLinkString.contains("getReadingList")) {
                fileName = "getReadingList_" +  url.queryParameter("readingId")
            }else if (urlLinkString.contains("dailyGodWordList")) {
                fileName = "dailyGodWordList_" +  url.queryParameter("dailyGodWordId")
            }else if (urlLinkString.contains("getHomeNewMode")) {
                fileName = AppViewUtils.getModeFileName(url.queryParameter("mode"));
            }else if (urlLinkString.contains("planList")) {
                // Inside mode gets its own name, so the two modes never share a cached plan list.
                // E.g. if getPath returns plan/planList and id is 7, the name is
                // plan_planList_inside_7.
                var id: String
                if (AppUtils.isInsideMode()) {
                    id = AppViewUtils.getPath(request).replace("/", "_") + "_inside_" + url.queryParameter("id")
                }else {
                    id = AppViewUtils.getPath(request).replace("/", "_") + "_" + url.queryParameter("id")
                }
                fileName = id
            }else{
                val key = url.queryParameter("id")
                // Without an id, the key is the path plus the query with some parameters removed,
                // then the language. E.g. getX?userId=5&type=2 becomes getX?type=2&lt= followed by
                // the language.
                if (key.isNullOrBlank()) {
                    var url_1: String = urlLinkString
                    try {
                        val params = url_1.replace("https://appserver.example/androidservice/", "").split('?').toTypedArray()
                        if (params.size > 1) {
                            val keyValue = params[1].split("&").toTypedArray()
                            val sb = StringBuilder(params[0] + "?")
                            for (i in keyValue.indices) {
                                // Each key=value pair is tested with contains. So keyword=x or
                                // versionCode=2 are dropped too, as is any pair whose value holds
                                // one of these words.
                                if (!keyValue[i].contains("key") && !keyValue[i].contains("verifyPara") && !keyValue[i].contains("userId") && !keyValue[i].contains("version") && !keyValue[i].contains("sequence")) {
                                    sb.append(keyValue[i])
                                    sb.append("&")
                                }
                            }
                            // Dropping the last character removes the trailing &, or the ? itself
                            // when every pair was filtered out. E.g. getX?userId=5 becomes getX.
                            url_1 = sb.substring(0, sb.length - 1)
                        } else {
                            url_1 = params[0]
                        }
                    } catch (e: Exception) {
                    }
                    // Slashes become underscores so the key is a single file name. A URL without
                    // the stripped prefix keeps its scheme and host in the name.
                    fileName = (url_1 + "&lt=" + AppUtils.getLanguageType()).replace("/", "_")
                } else {
                    fileName = AppViewUtils.getPath(request).replace("/", "_") + "_" + url.queryParameter("id")
                }
            }
            val info = SourceInfo(fileName)
            // A blank string from readLatest is treated as no cached copy in every check below.
            val oldBody: String = info.readLatest()
            if (isRefresh) {
                var version = "-1"
                if (oldBody.isBlank()) {
                    request = AppViewUtils.withVersion(request, version);
                }else {
                    //有文件旧数据
                    try {
                        val json = JSONObject(oldBody);
                        // A missing result object makes optJSONObject return null, and the
                        // NullPointerException that follows lands in the catch, which sends -1. A
                        // missing version field sends an empty string.
                        version = json.optJSONObject("result").optString("version")
                        request = AppViewUtils.withVersion(request, version);
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        request = AppViewUtils.withVersion(request, "-1");
                    }
                }
            }
            // OkHttp reports -1 when the request carries no max-age, so the default applies. The
            // window is in seconds.
            var maxAge: Int = request.cacheControl.maxAgeSeconds
            if (maxAge < 0) {
                maxAge = 1800 // read from cache for 30 minute
            }
            // When NetworkUtils.isConnected() is false, the stored body is returned even if it is blank.
            if (!NetworkUtils.isConnected()) {
                return d_2.p(request, oldBody)
            }
            // With no cached copy, the network response is saved and returned whether or not
            // saveCache succeeds.
            if (oldBody.isBlank()) {  // 无缓存
                try {
                    val response = chain.e(request);
                    var responseBody = response
                    val body = responseBody
                    AppViewUtils.saveCache(body, request, info)  // 保存数据
                    return response;
                } catch (e: Exception) {
                    return d_2.t(request)
                }
            }
            val nCacheControl = request.headers.get("Cache-Control");//请求头
            val useCacheFirst: Boolean = (nCacheControl != null) && nCacheControl.contains("cache-first")
            // && binds tighter than ||, so this reads as (cache-first or fresh) and page 1.
            // info.length is used as a millisecond timestamp. E.g. 600000 ms ago gives 600 s,
            // which is under the default 1800, so the stored body is returned.
            if ((useCacheFirst || System.currentTimeMillis() - info.length > 0 && (System.currentTimeMillis() - info.length) / 1000 < maxAge) && page.equals("1")) {
                return d_2.p(request, oldBody); //在读取缓存内容
            }

            try {
                val response = chain.e(request);
                val body = response;
                // A failed save returns the older stored body instead of the fresh response. A
                // network exception also falls back to that body rather than to d_2.t.
                val isSaveData = AppViewUtils.saveCache(body, request, info)
                if (isSaveData) {  // 保存是否成功 成功返回网络上的内容
                    return response
                }else {  // 否则返回历史内容
                    return d_2.p(request, oldBody) //在读取缓存内容
                }
            } catch (e: Exception) {
                return d_2.p(request, oldBody) //在读取缓存内容
            }
        }else if (type == 2) {  // 建立链接
            val realChain = chain
            val request = realChain.e as Request
            val call = realChain.c as Call2
            // Only GET skips the extensive health checks passed to findConnection.
            val doExtensiveHealthChecks: Boolean  = !request.method.equals("GET")
            // Both checks run under call.lock, so a call holds at most one open exchange, and a
            // released call is rejected before any connection work.
            synchronized(call.lock) {
                if (call.released) {
                    throw java.lang.IllegalStateException("released")
                }
                if (call.exchange != null){
                    throw java.lang.IllegalStateException(
                        "cannot make a new request because the previous response is still open: please call response.close()"
                    )
                }
            }
            val exchangeFinder = call.exchangeFinder
            val client: g0_2 = call.client
            val codec = try {
                exchangeFinder.findConnection(
                    realChain.b,
                    client.pingIntervalMillis,
                    doExtensiveHealthChecks, // 是否需要稳定健康的链接
                    realChain.f,
                    realChain.g
                ).newCodec(client, realChain);
            } catch (e: RouteException) {
                // Each failure is recorded on exchangeFinder before rethrowing. Plain IOExceptions
                // are wrapped, so callers always see a RouteException.
                exchangeFinder.trackFailure()
                throw e;
            } catch (e: IOException) {
                exchangeFinder.trackFailure()
                throw RouteException(e);
            }
            val originalRequest = call.originalCall
            val eventListener = call.eventListener
            val exchange = m1_2(
                call,
                originalRequest,
                eventListener,
                exchangeFinder,
                codec
            );
            // 赋值到call
            synchronized(call.lock) {
                // The exchange and both done flags are set together under the lock, and only once
                // a codec exists, so a failed connection leaves call.exchange unset.
                call.exchange = exchange;
                call.exchangeRequestDone = false;
                call.exchangeResponseDone = false;
            }
            return realChain.f(request, call, exchange)
        }else {  // 读写数据
            val realChain = chain
            val exchange: m1_2 = realChain.d as m1_2?
                ?: throw java.lang.IllegalStateException()
            val eventListener = exchange.c as EventListener
            val exchangeCodec: ExchangeCodec = exchange.e as ExchangeCodec
            val request = realChain.e as Request
            // The send time is taken before the headers are written, and it is copied into every
            // response built below.
            var sentRequestMillis: Long = System.currentTimeMillis()
            try {//  写入head
                eventListener.javaClass
                exchangeCodec.writeRequestHeaders(request);
            } catch (e: IOException) {
                eventListener.javaClass
                exchange.i(e);
                throw e;
            }
            var invokeStartEvent: Boolean = true;
            var responseBuilder : Response.Builder? = null;
            val call = exchange.b as Call2
            // A body is sent only when ActivityViews.permitsRequestBody allows the method and the
            // request has one. Otherwise the request side is marked done at once.
            if (ActivityViews.permitsRequestBody(request.method) && request.body != null) {
                // With Expect: 100-continue the headers are flushed and exchange.g(true) is called
                // before any body is written. A non-null builder from it means the body is
                // skipped.
                if ("100-continue".equals(
                        request.headers.get("Expect"),
                        ignoreCase = true
                    )
                ) {
                    try {
                        exchangeCodec.flushRequest()
                    } catch (e: IOException) {
                        eventListener.javaClass
                        exchange.i(e);
                        throw e;
                    }
                    invokeStartEvent = false;
                    eventListener.javaClass
                    responseBuilder = exchange.g(true);
                }
                if (responseBuilder == null) {
                    if (request.body!!.isDuplex()) {
                        // Prepare a duplex body so that the application can send a request body later.
                        try {
                            exchangeCodec.flushRequest()
                        } catch (e: IOException) {
                            eventListener.javaClass
                            exchange.i(e);
                            throw e;
                        }
                        exchange.a = true;
                        val contentLength = request.body!!.contentLength()
                        eventListener.javaClass
                        val sink: okio.Sink = exchangeCodec.createRequestBody(request, contentLength);
                        val rContexBody = RequestBodySink(exchange, sink, contentLength)
                        request.body!!.writeTo(rContexBody.buffer());
                    } else {
                        exchange.a = false;
                        val contentLength = request.body!!.contentLength()
                        eventListener.javaClass
                        val sink: okio.Sink = exchangeCodec.createRequestBody(request, contentLength);
                        val rContexBody = RequestBodySink(exchange, sink, contentLength)
                        val bufferedRequestBody = rContexBody.buffer();
                        request.body!!.writeTo(bufferedRequestBody);
                        // Closing the buffered sink completes a non-duplex body before
                        // finishRequest runs.
                        bufferedRequestBody.close();
                    }
                } else {
                    // The request is marked done without its body. An HTTP/1 connection then takes
                    // no new exchanges, since its stream would still be expecting the unsent body,
                    // while HTTP/2 streams are independent.
                    call.exchangeMessageDone(exchange, true, false, null)
                    if (exchangeCodec.connection.http2Connection == null) {
                        exchangeCodec.connection.noNewExchanges()
                    }
                }
            } else {
                call.exchangeMessageDone(exchange, true, false, null)
            }
            // finishRequest is skipped for duplex bodies, which stay writable after the response
            // starts.
            if (request.body ==null || !request.body!!.isDuplex()) {
                try {
                    exchangeCodec.finishRequest()
                } catch (e: IOException) {
                    exchange.i(e);
                    throw e;
                }
            }

            if (invokeStartEvent) {
                eventListener.javaClass
            }
            // A builder is read here unless the 100-continue step already produced one.
            if (responseBuilder == null) {
                responseBuilder = exchange.g(false);
            }
            responseBuilder.request(request);
            responseBuilder.handshake(exchangeCodec.connection.handshake());
            responseBuilder.sentRequestAtMillis(sentRequestMillis);
            responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());

            var response = responseBuilder.build()
            var code = response.code
            // Only one interim 100 is passed over; the next response read is used whatever its
            // code.
            if (code == 100) {
                responseBuilder = exchange.g(false);

                responseBuilder.request(request);
                responseBuilder.handshake(exchangeCodec.connection.handshake());
                responseBuilder.sentRequestAtMillis(sentRequestMillis);
                responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
                response = responseBuilder.build()
                code = response.code
            }
            responseBuilder = response.newBuilder();
            var responseBody: q0_2;

            try {
                val contentType = response.header("Content-Type")
                val contentLength: Long = exchangeCodec.reportedContentLength(response)
                val source: okio.Source = exchangeCodec.openResponseBodySource(response)
                // The codec's source is wrapped in ResponseBodySource together with the exchange,
                // so body reads go through that exchange.
                val rContexBody = ResponseBodySource(exchange, source, contentLength)
                val bufferedResponseBody = rContexBody.buffer();
                responseBody = q0_2(contentType,contentLength,bufferedResponseBody,1);
            } catch (e: IOException) {
                exchange.i(e);
                throw e;
            }
            responseBuilder.body(responseBody)
            response = responseBuilder.build()

            // Connection: close on either the request or the response stops this connection from
            // taking further exchanges.
            if ("close".equals(response.request.headers.get("Connection"), ignoreCase = true) || "close".equals(
                    response.header("Connection"),
                    ignoreCase = true
                )
            ) {
                exchangeCodec.connection.noNewExchanges()
            }

            // 204 and 205 must carry no body. E.g. a 204 with Content-Length 12 throws
            // ProtocolException saying HTTP 204 had non-zero Content-Length: 12.
            if ((code == 204 || code == 205) && response.body!!.contentLength() > 0L) {
                throw ProtocolException(
                    "HTTP $code had non-zero Content-Length: ${response.body!!.contentLength()}"
                )
            }
            return response;
        }
    }
}
