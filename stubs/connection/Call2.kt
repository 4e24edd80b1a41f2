// Stand-ins for OkHttp's internal RealCall, ExchangeFinder and the exchange's body sink and source,
// as the app's merged copy of OkHttp's connect and call-server steps names them. The app never
// installs those steps (OkHttp runs its own), so these only carry the names.
package connection

import java.io.IOException
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.g0_2
import okhttp3.internal.http.ExchangeCodec
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Sink
import okio.Source

abstract class Call2 {
    val lock = Any()
    var released = false
    var exchange: com.facebook.internal.m1_2? = null
    var exchangeRequestDone = false
    var exchangeResponseDone = false
    abstract val exchangeFinder: ExchangeFinder
    abstract val client: g0_2
    abstract val originalCall: Request
    abstract val eventListener: EventListener

    abstract fun exchangeMessageDone(exchange: com.facebook.internal.m1_2, requestDone: Boolean, responseDone: Boolean, e: IOException?): IOException?

    /** Finds a healthy connection for the call. */
    abstract class ExchangeFinder {
        abstract fun findConnection(connectTimeout: Int, pingInterval: Int, doExtensiveHealthChecks: Boolean, readTimeout: Int, writeTimeout: Int): Connection
        abstract fun trackFailure()
    }

    /** A connection: newCodec makes the codec of one exchange on it. */
    abstract class Connection {
        abstract fun newCodec(client: g0_2, chain: Any): ExchangeCodec
    }
}

/** The request body sink of an exchange: counts what is written, up to the content length. */
class RequestBodySink(val exchange: Any, sink: Sink, val contentLength: Long) : ForwardingSink(sink)

/** The response body source of an exchange. */
class ResponseBodySource(val exchange: Any, source: Source, val contentLength: Long) : ForwardingSource(source)
