/*
 * Stand-in for the app's servers (the API of appserver.example, videoService/, the YouTube Data API and the file
 * hosts), which can't be had here. It answers on this machine: HTTPS on 443 and HTTP on 80, while the JVM's host
 * file (stubs/server/hosts, -Djdk.net.hosts.file) sends every host the app names to 127.0.0.1, and its trust store
 * (-Djavax.net.ssl.trustStore) is this server's own certificate, made by keytool on its first start. Each answer is
 * computed from the data folder (default stubs/server/data; `-Dstandin.data` or the first argument names another)
 * and the request; what a user sends is kept in memory while it runs. The areas' calls are in the files beside it.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One request: its host, path (no query), query and form or multipart fields (each part's JSON string opened). */
class Call(val host: String, val path: String, val query: Map<String, String>, val form: Map<String, String>, val body: ByteArray) {
    /** A parameter of the query or the form, "" when absent. */
    operator fun get(name: String): String = query[name] ?: form[name] ?: ""
}

/** An answer: HTTP code, content type, bytes and any other headers. */
class Reply(val code: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

object StandInServer {
    val gson = Gson()
    private val routes = ConcurrentHashMap<String, (Call) -> Any?>()
    private var started = false
    lateinit var data: File

    /** What users sent (uploads, syncs, messages), by the area's own key. */
    val kept = ConcurrentHashMap<String, Any>()

    /** The last request of each host and path (e.g. "appserver.example/androidservice/v4/getVoiceHome"). */
    val asked = ConcurrentHashMap<String, Call>()

    /** Answers `https://appserver.example/androidservice/<path>`. */
    fun api(path: String, answer: (Call) -> Any?) { routes["appserver.example/androidservice/$path"] = answer }

    /** Answers [host] + [prefix] and every path below it (files); the longest prefix wins. */
    fun files(host: String, prefix: String, answer: (Call) -> Any?) { routes["$host$prefix*"] = answer }

    /** Answers [host] + [path] exactly. */
    fun route(host: String, path: String, answer: (Call) -> Any?) { routes["$host$path"] = answer }

    /** The data folder's JSON file [name] (e.g. "home.json"). */
    fun json(name: String): JsonObject = JsonParser.parseString(File(data, name).readText()).asJsonObject

    fun ok(result: Any?): Map<String, Any?> = mapOf("status" to 1, "result" to result)
    fun status(status: Int): Map<String, Int> = mapOf("status" to status)
    fun reply(code: Int, type: String = "text/plain", bytes: ByteArray = ByteArray(0), headers: Map<String, String> = emptyMap()) =
        Reply(code, type, bytes, headers)

    /** The data folder's placeholder picture. */
    fun picture() = Reply(200, "image/png", File(data, "picture.png").readBytes())

    @Synchronized
    fun start(folder: File = File(System.getProperty("standin.data") ?: "stubs/server/data")) {
        if (started) return
        data = folder
        HomeCalls.register(); BookCalls.register(); AudioCalls.register(); VideoCalls.register(); PlanCalls.register(); UserCalls.register()
        // the address the host file gives the app's hosts
        val hosts = File(System.getProperty("jdk.net.hosts.file") ?: File(folder.parentFile, "hosts").path).readLines()
        val address = hosts.first().substringBefore(' ')
        val https = HttpsServer.create(InetSocketAddress(address, 443), 0)
        https.httpsConfigurator = HttpsConfigurator(tls(hosts))
        val http = HttpServer.create(InetSocketAddress(address, 80), 0)
        listOf(https, http).forEach { it.createContext("/", ::handle); it.executor = Executors.newCachedThreadPool(); it.start() }
        started = true
    }

    private fun tls(hosts: List<String>): SSLContext {
        val store = File(System.getProperty("javax.net.ssl.trustStore") ?: "target/standin.p12")
        val password = (System.getProperty("javax.net.ssl.trustStorePassword") ?: "standin").toCharArray()
        if (!store.exists()) {
            val names = hosts.flatMap { it.trim().split(Regex("\\s+")).drop(1) }
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", store.path,
                "-storepass", String(password), "-alias", "standin", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in",
                "-ext", "SAN=" + names.joinToString(",") { "dns:$it" }).inheritIO().start().waitFor()
        }
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(store).use { load(it, password) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val body = exchange.requestBody.readBytes()
            val host = exchange.requestHeaders.getFirst("Host").substringBefore(':')
            val path = exchange.requestURI.rawPath
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val form = when {
                type.startsWith("application/x-www-form-urlencoded") -> fields(String(body))
                type.startsWith("multipart/") -> parts(body, type.substringAfter("boundary=").trim('"'))
                else -> emptyMap()
            }
            val call = Call(host, URLDecoder.decode(path, "UTF-8"), fields(exchange.requestURI.rawQuery ?: ""), form, body)
            asked["$host$path"] = call
            val answer = routes["$host$path"] ?: routes.keys.filter { it.endsWith("*") && "$host$path".startsWith(it.dropLast(1)) }
                .maxByOrNull { it.length }?.let { routes[it] }
            when (val result = answer?.invoke(call)) {
                null -> Reply(404, "text/plain", ByteArray(0))
                is Reply -> result
                else -> Reply(200, "application/json; charset=UTF-8", gson.toJson(result).toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        exchange.responseBody.use { it.write(reply.bytes) }
    }

    private fun fields(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    /** Multipart form-data: each part by its name; a JSON part (a Gson-written string) is opened to its text. */
    private fun parts(body: ByteArray, boundary: String): Map<String, String> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val value = String(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            name to if (head.contains("application/json")) gson.fromJson(value, String::class.java) ?: "" else value
        }.toMap()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(File(args.firstOrNull() ?: System.getProperty("standin.data") ?: "stubs/server/data"))
        println("stand-in server: ports 443 and 80, data ${data.absolutePath}")
    }
}
