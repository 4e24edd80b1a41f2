// okio's buffered sink and source and its Sink/Source types under the machine-made names the app's
// merged copy of OkHttp's call-server step uses.
package okio

typealias w_2 = Sink
typealias x_2 = Source

fun s_2(sink: Sink): BufferedSink = sink.buffer()

fun t_2(source: Source): BufferedSource = source.buffer()
