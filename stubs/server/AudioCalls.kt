/* The stand-in server's audio calls, audio files (generated tones), lyrics and audio pictures (see StandInServer.kt). */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import server.StandInServer.api
import server.StandInServer.files
import server.StandInServer.gson
import server.StandInServer.json
import server.StandInServer.kept
import server.StandInServer.ok
import server.StandInServer.picture
import server.StandInServer.reply
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.util.Base64

object AudioCalls {
    private const val BASE = "https://audio.example"
    private val kinds = listOf("hymns", "hymnAlbum", "reading", "dailyGodWord", "sermon")

    private fun data() = json("audio.json")
    private fun version(kind: String) = data().getAsJsonObject("versions")[kind].asInt

    /** The language's part of the data ("en" when the language has none). */
    private fun lang(lt: String): Pair<String, JsonObject> = data().getAsJsonObject("languages").let { all ->
        val code = lt.takeIf { all.has(it) } ?: "en"
        code to all.getAsJsonObject(code)
    }

    private fun JsonObject.str(name: String) = get(name)?.asString ?: ""
    private fun JsonObject.albums(kind: String): List<JsonObject> = getAsJsonArray(kind).map { it.asJsonObject }
    private fun JsonObject.tracks(): List<JsonObject> = getAsJsonArray("tracks")?.map { it.asJsonObject } ?: emptyList()

    /** Where a kind's files lie: hymns by book, the others by album. */
    private fun folder(code: String, kind: String, quality: String) = "/medias/$code/$kind/$quality/"
    private fun pictures(code: String, kind: String) = "/medias/$code/pictures/$kind/"

    /** A tone's samples a second and bytes a sample: low quality 8 kHz 8-bit, high 16 kHz 16-bit. */
    private fun rate(high: Boolean) = if (high) 16000 else 8000
    private fun bytesPerSample(high: Boolean) = if (high) 2 else 1

    /** The size of [tone]'s file: its 44-byte header, then its samples. */
    private fun toneSize(seconds: Int, high: Boolean) = 44 + rate(high) * seconds * bytesPerSample(high)

    /** The WAV tone a track plays: [seconds] long, at its quality's rate and sample size, its pitch from the id. */
    private fun tone(id: String, seconds: Int, high: Boolean): ByteArray {
        val rate = rate(high)
        val bytesPerSample = bytesPerSample(high)
        val pitch = 330.0 + (id.hashCode() and 7) * 55
        val samples = rate * seconds
        val out = ByteArrayOutputStream()
        fun int(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + samples * bytesPerSample, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate * bytesPerSample, 4); int(bytesPerSample, 2); int(8 * bytesPerSample, 2)
        out.write("data".toByteArray()); int(samples * bytesPerSample, 4)
        for (i in 0 until samples) {
            val v = Math.sin(2 * Math.PI * pitch * i / rate) * 0.3
            if (high) int((v * 32767).toInt(), 2) else out.write((128 + v * 127).toInt())
        }
        return out.toByteArray()
    }

    /** A track as the app's Track reads it ([albumId] added where the answer's file path needs it); a hymn's lastModified is the time of its date added. */
    private fun track(t: JsonObject, order: Int, albumId: String? = null) = linkedMapOf<String, Any?>(
        "id" to t.str("id"), "name" to t.str("id") + ".mp3", "title" to t.str("title"), "orderNumber" to "$order",
        "duration" to t["seconds"].asInt, "sizeLow" to toneSize(t["seconds"].asInt, false), "sizeHigh" to toneSize(t["seconds"].asInt, true),
        "lastModified" to (t["added"]?.let { LocalDate.parse(it.asString).toEpochDay() * 86_400_000 } ?: order)
    ).apply {
        if (t.has("hymnAlbum")) { put("hymnAlbum", t.str("hymnAlbum")); put("hymnStyle", t.str("hymnStyle")) }
        if (albumId != null) put("albumId", albumId)
    }

    /** An album as the app's Album reads it (its track list's version comes with the list). */
    private fun album(a: JsonObject, order: Int) = linkedMapOf<String, Any?>(
        "id" to a.str("id"), "title" to a.str("title"), "detailTitle" to a.str("detailTitle"), "count" to a.tracks().size,
        "orderNumber" to order
    ).apply { if (a.has("image")) put("image", listOf(mapOf("type" to "fx", "picName" to a.str("image")))) }

    /** The new songs' album, after the hymn books: the app lists the newest hymns in it (by lastModified, at most 30). */
    private fun newSongs(items: JsonObject) = linkedMapOf<String, Any?>("id" to "newSongs", "title" to items.str("newSongs"),
        "count" to minOf(30, items.albums("hymns").sumOf { it.tracks().size }), "orderNumber" to items.albums("hymns").size + 1)

    /** v4/getVoiceHome: each part whose version the app holds differs from the data's is sent whole (the hymn books with the new songs' album); the others null (all null: no change). */
    private fun voiceHome(call: Call): Any {
        val (code, items) = lang(call["lt"])
        val versions = data().getAsJsonObject("versions")
        fun stale(part: String) = call["${part}Version"] != versions[part].asString
        val result = linkedMapOf<String, Any?>("baseUrl" to BASE,
            "imageSong" to pictures(code, "hymns"), "imageReading" to pictures(code, "reading"), "imageDailyGodWord" to pictures(code, "daily"))
        versions.keySet().forEach { result["${it}Version"] = versions[it].asInt }
        for (kind in kinds) if (stale(if (kind == "hymnAlbum") "hymns" else kind))
            result[kind] = mapOf("list" to items.albums(kind).mapIndexed { i, a -> album(a, i + 1) } + listOfNotNull(newSongs(items).takeIf { kind == "hymns" }),
                "update" to emptyList<Any>())
        if (stale("hymnList")) {
            val books = items.albums("hymns").associateBy { it.str("id") }
            result["hymnList"] = linkedMapOf<String, Any?>("update" to emptyList<Any>()).apply {
                for (book in listOf("shxg", "jlsg")) {
                    put("${book}LowUrl", folder(code, "hymns/$book", "low")); put("${book}HighUrl", folder(code, "hymns/$book", "high"))
                    put("${book}lyricsUrl", folder(code, "hymns/$book", "lrc"))
                    put(book, books[book]?.tracks()?.mapIndexed { i, t -> track(t, i + 1) } ?: emptyList<Any>())
                }
            }
        }
        return ok(result)
    }

    /** getSermonList / getReadingList / dailyGodWordList: the album's tracks (none when the app has the album's version). */
    private fun albumList(kind: String, idParam: String) = { call: Call ->
        val (code, items) = lang(call["lt"])
        items.albums(kind).find { it.str("id") == call[idParam] }?.let { a ->
            val current = call["version"] == "${version(kind)}"
            ok(mapOf("lowUrl" to folder(code, kind, "low") + a.str("id") + "/", "highUrl" to folder(code, kind, "high") + a.str("id") + "/",
                "version" to version(kind), "update" to emptyList<Any>(),
                "list" to if (current) emptyList() else a.tracks().mapIndexed { i, t -> track(t, i + 1) }))
        }
    }

    /** Every track of a kind in the language with its album: (album, track). */
    private fun all(items: JsonObject, kind: String) = items.albums(kind).flatMap { a -> a.tracks().map { a to it } }

    /** readingSearch / dailyGodWordSearch: tracks whose title or album title holds the word. */
    private fun titleSearch(kind: String) = { call: Call ->
        val (code, items) = lang(call["lt"])
        val word = call["keyword"].trim()
        val found = if (word.isEmpty()) emptyList() else all(items, kind)
            .filter { (a, t) -> t.str("title").contains(word, true) || a.str("title").contains(word, true) }
        ok(mapOf("lowUrl" to folder(code, kind, "low"), "highUrl" to folder(code, kind, "high"),
            "list" to found.mapIndexed { i, (a, t) -> track(t, i + 1, a.str("id")) }))
    }

    /** lrcSearch: hymns whose lyric holds the word, with the lines that hold it. */
    private fun lrcSearch(call: Call): Any {
        val word = call["keyword"].trim()
        val hymns = lang(call["lt"]).second.albums("hymns").flatMap { it.tracks() }
        return ok(if (word.isEmpty()) emptyList() else hymns.mapNotNull { t ->
            t.getAsJsonArray("lines").map { it.asString }.filter { it.contains(word, true) }.takeIf { it.isNotEmpty() }
                ?.let { mapOf("hymnId" to t.str("id"), "content" to it.joinToString("\n")) }
        })
    }

    /** sermonTranscriptSearch: sermons whose text holds the word, with the lines that hold it. */
    private fun transcriptSearch(call: Call): Any {
        val word = call["keyword"].trim()
        return ok(if (word.isEmpty()) emptyList() else all(lang(call["lt"]).second, "sermon").mapNotNull { (_, t) ->
            t.str("text").lines().filter { it.contains(word, true) }.takeIf { it.isNotEmpty() }
                ?.let { mapOf("chapterId" to t.str("id"), "contents" to it) }
        })
    }

    /** The audio host's files: /medias/{lang}/{kind}/[book/]{low|high|lrc}/[album/]{id}.mp3|.lrc, and pictures. */
    private fun file(call: Call): Any? {
        val parts = call.path.removePrefix("/medias/").split("/")
        val name = parts.last()
        if (Regex(".*\\.(png|jpe?g|webp|gif)").matches(name)) return picture()
        val (_, items) = lang(parts.first())
        val kind = parts.getOrNull(1)?.takeIf { items[it] is JsonArray } ?: return null
        val id = name.substringBeforeLast(".")
        val source = if (kind == "hymns") items.albums("hymns").filter { it.str("id") == parts.getOrNull(2) } else items.albums(kind).let { albums ->
            albums.filter { it.str("id") == parts.getOrNull(parts.size - 2) }
        }
        val t = source.flatMap { it.tracks() }.find { it.str("id") == id } ?: return null
        return when {
            name.endsWith(".mp3") && "low" in parts -> reply(200, "audio/wav", tone(id, t["seconds"].asInt, false))
            name.endsWith(".mp3") && "high" in parts -> reply(200, "audio/wav", tone(id, t["seconds"].asInt, true))
            name.endsWith(".lrc") && kind == "hymns" -> reply(200, "text/plain; charset=UTF-8", t.getAsJsonArray("lines")
                .mapIndexed { i, line -> "[00:%02d.%02d]%s".format(i / 2, (i % 2) * 50, line.asString) }.joinToString("\n").toByteArray())
            else -> null
        }
    }

    /** getSongTheme: the themes (none when the app has the data's version). */
    private fun theme(call: Call): Any {
        val data = data()
        val current = call["version"] == data["themeVersion"].asString
        return ok(mapOf("version" to data["themeVersion"].asInt, "imageBaseUrl" to "/medias/themes/${call["type"]}/", "update" to emptyList<Any>(),
            "themeList" to if (current) emptyList() else data.getAsJsonArray("themes")))
    }

    /** The kept audio sync store (one user): per list (favorite, sheet, sheetList), each item's key → its version, saved or deleted, and the item. */
    private class Kept(val version: Int, val saved: Boolean, val item: JsonObject)

    @Suppress("UNCHECKED_CAST")
    private fun store() = kept.getOrPut("audio.sync") { linkedMapOf<String, LinkedHashMap<String, Kept>>() } as LinkedHashMap<String, LinkedHashMap<String, Kept>>

    private fun open(b64: String): JsonObject? =
        b64.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(String(Base64.getMimeDecoder().decode(it))).asJsonObject }

    /** set.userVoice: the sent saves and deletes kept under a new version. */
    private fun setVoice(call: Call): Any = synchronized(this) {
        val store = store()
        val next = (store.values.flatMap { it.values }.maxOfOrNull { it.version } ?: 0) + 1
        fun key(list: String, o: JsonObject) = when (list) { "favorite" -> o.str("trackId"); "sheetList" -> o.str("si") + o.str("id"); else -> o.str("id") }
        for ((part, saving) in listOf("save" to true, "delete" to false)) open(call[part])?.let { sent ->
            for (list in listOf("favorite", "sheet", "sheetList")) sent.getAsJsonArray(list)?.forEach {
                store.getOrPut(list) { linkedMapOf() }[key(list, it.asJsonObject)] = Kept(next, saving, it.asJsonObject)
            }
        }
        mapOf("status" to 1)
    }

    /** get.userVoice: what changed after the version the app holds; saved favourites and sheet entries in the Track form the app reads. */
    private fun getVoice(call: Call): Any = synchronized(this) {
        val since = call["version"].toIntOrNull() ?: -1
        val store = store()
        val save = JsonObject(); val delete = JsonObject()
        for ((list, items) in store) for (k in items.values.filter { it.version > since }) {
            val o = k.item.deepCopy()
            when {
                list == "sheetList" && k.saved -> JsonObject().apply {
                    addProperty("id", o.str("id")); addProperty("sheetId", o.str("si")); addProperty("albumId", o.str("esi"))
                    addProperty("type", o.str("tct")); addProperty("lan", o.str("ln")); addProperty("version", k.version); add("additionDate", o["ad"])
                }
                list == "sheetList" -> o.apply { addProperty("v", k.version) }
                list == "favorite" -> o.apply { addProperty("version", k.version) }
                else -> o
            }.let { (if (k.saved) save else delete).run { getAsJsonArray(list) ?: JsonArray().also { a -> add(list, a) } }.add(it) }
        }
        val version = store.values.flatMap { it.values }.maxOfOrNull { it.version } ?: 0
        fun b64(o: JsonObject) = Base64.getEncoder().encodeToString(gson.toJson(o).toByteArray())
        mapOf("status" to "1", "version" to version, "baseUrl" to BASE, "result" to mapOf("save" to b64(save), "delete" to b64(delete)))
    }

    fun register() {
        api("v4/getVoiceHome", ::voiceHome)
        api("getSermonList", albumList("sermon", "SermonId"))
        api("getReadingList", albumList("reading", "readingId"))
        api("dailyGodWordList", albumList("dailyGodWord", "dailyGodWordId"))
        api("readingSearch", titleSearch("reading"))
        api("dailyGodWordSearch", titleSearch("dailyGodWord"))
        api("lrcSearch", ::lrcSearch)
        api("sermonTranscriptSearch", ::transcriptSearch)
        api("getPreachTranscript") { call ->
            all(lang(call["lt"]).second, "sermon").find { it.second.str("id") == call["chapterId"] }?.let { ok(it.second.str("text")) }
        }
        api("getSongTheme", ::theme)
        api("set.userVoice", ::setVoice)
        api("get.userVoice", ::getVoice)
        files("audio.example", "/medias/", ::file)
    }
}
