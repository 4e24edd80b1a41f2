/* The stand-in server's video calls (see StandInServer.kt): the video tab, the playlist sync, the YouTube Data API and videoService/. */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64
import server.StandInServer.api
import server.StandInServer.files
import server.StandInServer.gson
import server.StandInServer.json
import server.StandInServer.kept
import server.StandInServer.ok
import server.StandInServer.picture
import server.StandInServer.route

object VideoCalls {
    private fun data() = json("video.json")
    private fun videos(): List<JsonObject> = data()["videos"].asJsonArray.map { it.asJsonObject }
    private fun video(id: String) = videos().firstOrNull { it["id"].asString == id }
    private fun JsonObject.text(name: String) = this[name].asString
    private fun JsonObject.isVimeo() = text("id").startsWith("Vimeo_")

    /** The videos whose title or description holds every word of [q] (any case). */
    private fun search(q: String) = q.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.let { words ->
        videos().filter { v -> words.all { (v.text("title") + " " + v.text("description")).lowercase().contains(it) } }
    }

    /** One page of [items]: the page the token (an offset) starts, and the next token while more remain. */
    private fun <T> page(items: List<T>, call: Call, answer: (List<T>) -> Any): Map<String, Any> {
        val from = call["pageToken"].toIntOrNull() ?: 0
        val size = call["maxResults"].toIntOrNull() ?: 5
        val next = from + size
        return mapOf("items" to answer(items.drop(from).take(size))) + if (next < items.size) mapOf("nextPageToken" to "$next") else emptyMap()
    }

    /** ISO 8601 duration of [seconds], as the YouTube Data API gives it. */
    private fun iso(seconds: Int) = "PT" + (if (seconds >= 3600) "${seconds / 3600}H" else "") +
        (if (seconds % 3600 >= 60) "${seconds % 3600 / 60}M" else "") + (if (seconds % 60 > 0) "${seconds % 60}S" else "")

    /** A video in videoService's VideoModel form, its uri made of the id as asked for. */
    private fun vimeo(v: JsonObject, asked: String = v.text("id")) = mapOf("uri" to "/videos/$asked", "name" to v.text("title"),
        "description" to v.text("description"), "release_time" to v.text("published"), "duration" to v["seconds"].asInt,
        "stats" to mapOf("plays" to v["views"].asInt), "pictures" to mapOf("sizes" to v["pictures"].asJsonArray.map { mapOf("link" to it.asString) }))

    /** The playlist store of this machine's user (the sealed user id is not opened), by playlist id; its version is kept beside it. */
    @Suppress("UNCHECKED_CAST")
    private fun store() = kept.getOrPut("video.playlists") { linkedMapOf<String, JsonObject>() } as MutableMap<String, JsonObject>

    /** A sync part (Base64 of a JSON list), opened. */
    private fun part(text: String): JsonArray = if (text.isEmpty()) JsonArray() else gson.fromJson(String(Base64.getDecoder().decode(text)), JsonArray::class.java)

    fun register() {
        api("getVideoNew") { data().run { ok(mapOf("platform" to text("platform"), "channelId" to text("channelId"), "list" to this["list"])) } }

        // saves and deletes go into the store; a device on another version than the store's gets the whole list back
        api("sync.userVideo") { call ->
            synchronized(this) {
                val store = store()
                val version = kept["video.version"] as Int? ?: 0
                val save = part(call["save"]).map { it.asJsonObject }
                val del = part(call["del"]).map { it.asJsonObject.text("id") }
                save.forEach { store[it.text("id")] = it }
                del.forEach { store.remove(it) }
                val now = if (save.isEmpty() && del.isEmpty()) version else version + 1
                kept["video.version"] = now
                mapOf("status" to 1, "version" to "$now", "result" to if (call["version"] == "$version") null else store.values.toList())
            }
        }

        route("www.googleapis.com", "/youtube/v3/playlistItems") { call ->
            data()["playlists"].asJsonObject[call["playlistId"]]?.asJsonArray?.map { it.asString }?.let { ids ->
                page(ids, call) { it.map { id -> mapOf("snippet" to mapOf("resourceId" to mapOf("videoId" to id))) } }
            }
        }
        route("www.googleapis.com", "/youtube/v3/search") { call ->
            val channel = call["channelId"].ifEmpty { data().text("channelId") }
            page(if (channel == data().text("channelId")) search(call["q"]).filter { !it.isVimeo() } else emptyList(), call) {
                it.map { v -> mapOf("id" to mapOf("videoId" to v.text("id"))) }
            }
        }
        route("www.googleapis.com", "/youtube/v3/videos") { call ->
            mapOf("items" to call["id"].split(',').mapNotNull { id -> video(id)?.takeIf { !it.isVimeo() } }.map { v ->
                mapOf("id" to v.text("id"), "snippet" to mapOf("title" to v.text("title"), "description" to v.text("description"),
                    "publishedAt" to v.text("published")), "contentDetails" to mapOf("duration" to iso(v["seconds"].asInt)),
                    "statistics" to mapOf("viewCount" to v["views"].asLong))
            })
        }
        files("img.youtube.com", "/vi/") { call -> if (video(call.path.split('/')[2]) != null) picture() else null }

        // videoService/: the Vimeo-form videos, their albums by page (five a page) and their search
        route("appserver.example", "/videoService/getAlbums") { call ->
            val ids = data()["playlists"].asJsonObject[call["albums"]]?.asJsonArray?.map { it.asString } ?: return@route null
            val page = call["page"].toIntOrNull() ?: 1
            ok(mapOf("data" to ids.drop((page - 1) * 5).take(5).mapNotNull(::video).map { vimeo(it) }))
        }
        route("appserver.example", "/videoService/getMultiVideos") { call ->
            ok(call["videos"].split(',').mapNotNull { id -> video("Vimeo_" + if (id.startsWith("Vimeo_", true)) id.drop(6) else id)?.let { vimeo(it, id) } })
        }
        route("appserver.example", "/videoService/searchVideo") { call -> ok(mapOf("list" to search(call["keyword"]).filter { it.isVimeo() }.map { vimeo(it) })) }
        files("appserver.example", "/videoService/pictures/") { call ->
            if (videos().any { v -> v["pictures"]?.asJsonArray?.any { it.asString.endsWith(call.path) } == true }) picture() else null
        }
    }
}
