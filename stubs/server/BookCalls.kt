/* The stand-in server's book calls (see StandInServer.kt): the bookcase, a book's contents, the contents search, the
 * recommendations and the user's book sync, and the book files (chapters, stylesheet, covers, zips) made from data/books.json,
 * with the changed books put in the store (`kept["books.books"]`). */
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
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object BookCalls {
    private val data by lazy { json("books.json") }
    /** The data's books, a book put in the store under `kept["books.books"]` (as an operator changes the data folder) in place of the data's of its id. */
    private val books: List<JsonObject> get() {
        val changed = (kept["books.books"] as? List<*>).orEmpty().map { gson.toJsonTree(it).asJsonObject }
        return data["books"].asJsonArray.map { b -> changed.firstOrNull { it.s("id") == b.asJsonObject.s("id") } ?: b.asJsonObject }
    }
    private fun JsonObject.s(name: String) = get(name)?.asString ?: ""
    private fun JsonObject.list(name: String) = get(name)?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    private fun book(id: String) = books.firstOrNull { it.s("id") == id }
    private fun chapters(book: JsonObject) = book.list("chapters")
    private fun paragraphs(section: JsonObject) = section["text"].asJsonArray.map { it.asString }

    /** A chapter as the reader and the index read it: the body's tag, the title and each paragraph on lines of their own. */
    private fun xhtml(chapter: JsonObject) = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head><title>${chapter.s("title")}</title></head>\n<body>\n")
        append("<h1>${chapter.s("title")}</h1>\n")
        chapter.list("sections").forEachIndexed { i, section ->
            append("<h2 id=\"s${i + 1}\">${section.s("heading")}</h2>\n")
            paragraphs(section).forEach { append("<p>$it</p>\n") }
        }
        append("</body>\n</html>\n")
    }

    /** The chapter's words as read: the title, then each heading and paragraph, a line each. */
    private fun plain(chapter: JsonObject) = (listOf(chapter.s("title")) +
        chapter.list("sections").flatMap { listOf(it.s("heading")) + paragraphs(it) }).joinToString("\n")

    /** A book's zip: its chapters and its stylesheet, flat, as the download unpacks them into books/<id>/. */
    private fun zip(book: JsonObject): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            chapters(book).forEach { zip.putNextEntry(ZipEntry(it.s("pieceId") + ".xhtml")); zip.write(xhtml(it).toByteArray()) }
            zip.putNextEntry(ZipEntry(book.s("id") + ".css")); zip.write(data.s("css").toByteArray())
        }
    }.toByteArray()

    /** The files under the books path: `{id}.zip`, `{id}/{pieceId}.xhtml`, `covers/{cover}.xhtml` (a picture). */
    private fun bookFile(rest: String): Any? {
        val coverDir = data.s("coverPath").removePrefix(data.s("url")) + "/"
        return when {
            rest.startsWith(coverDir) -> books.firstOrNull { rest == coverDir + it.s("cover") + ".xhtml" }?.let { picture() }
            rest.endsWith(".zip") -> book(rest.removeSuffix(".zip"))?.let { reply(200, "application/zip", zip(it)) }
            else -> book(rest.substringBefore('/'))?.let { chapters(it) }?.firstOrNull { rest.substringAfter('/') == it.s("pieceId") + ".xhtml" }
                ?.let { reply(200, "application/xhtml+xml; charset=UTF-8", xhtml(it).toByteArray()) }
        }
    }

    /** A book's table of contents as the reader names its chapters: a chapter per entry, its headings (anchors) under it. */
    private fun contents(book: JsonObject) = chapters(book).map { chapter ->
        mapOf("sectionName" to chapter.s("title"), "pieceId" to chapter.s("pieceId"), "list" to
            chapter.list("sections").mapIndexed { i, section -> mapOf("title" to section.s("heading"), "pieceId" to chapter.s("pieceId"), "anchorId" to "s${i + 1}") })
    }

    /** Every line of the searched books' chapters holding all the words of [keyword] (any case); insiders' books only for an insider. */
    private fun search(keyword: String, bookId: String, insider: String): List<Map<String, Any>> {
        val words = keyword.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return books.filter { (bookId.isEmpty() || it.s("id") == bookId) && (!it["insider"].asBoolean || insider.isNotEmpty()) }.flatMap { book ->
            chapters(book).flatMap { chapter ->
                val text = plain(chapter)
                var start = 0
                text.split("\n").mapNotNull { line ->
                    val at = start.also { start += line.length + 1 }
                    if (words.all { line.lowercase().contains(it) }) mapOf("bookId" to book.s("id"), "pieceId" to chapter.s("pieceId"),
                        "position" to at + line.lowercase().indexOf(words[0]), "content" to line, "bookName" to book.s("title"), "title" to chapter.s("title"))
                    else null
                }
            }
        }
    }

    /** The recommendations of an article (others of its mode, then each book's first chapter) or of a video (the other videos). */
    private fun recommend(id: String, mode: String, type: String): Any {
        val r = data["recommend"].asJsonObject
        // an article or video it doesn't hold (here or as the home rows' articles) has no recommendations
        val home = json("home.json").let { h -> h.list("posts") + listOf("tricks", "poke", "turn").flatMap { h[it].asJsonObject.list("list") } }
        if ((r.list("articles") + r.list("videos") + home).none { it.s("id") == id }) return StandInServer.status(0)
        if (type == "video") return ok(mapOf("title" to r.s("title"), "videoList" to r.list("videos").filter { it.s("id") != id }
            .map { mapOf("id" to it.s("id"), "videoId" to it.s("videoId"), "otherId" to it.s("otherId")) }))
        val articles = r.list("articles").filter { it.s("id") != id && it.s("mode") == mode }.map { a ->
            mapOf("id" to a["id"].asInt, "title" to a.s("title"), "image" to a.s("image"), "article" to a.s("article"), "share" to a.s("share"), "bookId" to "", "chapterId" to "")
        }
        val chapters = books.filterNot { it["insider"].asBoolean }.map { b ->
            chapters(b).first().let { mapOf("id" to 0, "title" to it.s("title"), "article" to "", "bookId" to b.s("id"), "chapterId" to it.s("pieceId")) }
        }
        return ok(mapOf("title" to r.s("title"), "imageUrl" to r.s("imageUrl"), "htmlUrl" to r.s("htmlUrl"), "articleList" to articles + chapters))
    }

    /** This machine's user's book records: each kind's rows by flag, with the version that last changed them, and the deletes. */
    class Store {
        var version = 0
        val rows = linkedMapOf<String, LinkedHashMap<String, Pair<Int, JsonObject>>>()
        val deletes = linkedMapOf<String, Pair<Int, Map<String, String>>>()
    }
    private val store get() = kept.getOrPut("books.sync") { Store() } as Store
    private val kinds = mapOf("bookMark" to "bmDel", "bookNote" to "bnDel", "bookLabel" to "blDel", "noteLabel" to "nlDel")
    private val deleteTypes = mapOf("bmDel" to "bookMark", "bnDel" to "bookNote", "blDel" to "label", "nlDel" to "noteLabel")
    private fun decode(part: String): JsonArray = JsonParser.parseString(String(Base64.getDecoder().decode(part))).asJsonArray
    private fun encode(rows: List<Any>) = Base64.getEncoder().encodeToString(gson.toJson(rows).toByteArray())

    /** Keeps an upload's rows (by flag) and deletes under a new version, which it gives back as the token. */
    private fun upload(call: server.Call): Any = synchronized(store) {
        val version = ++store.version
        kinds.forEach { (kind, del) ->
            if (call[kind].isNotEmpty()) decode(call[kind]).forEach { val row = it.asJsonObject
                store.rows.getOrPut(kind) { linkedMapOf() }[row.s("flag")] = version to row; store.deletes.remove(deleteTypes[del] + row.s("flag")) }
            if (call[del].isNotEmpty()) decode(call[del]).forEach { val flag = it.asJsonObject.s("flag")
                store.rows[kind]?.remove(flag); store.deletes[deleteTypes[del] + flag] = version to mapOf("flag" to flag, "type" to deleteTypes[del]!!) }
        }
        ok(mapOf("versionToken" to version))
    }

    /** The rows and deletes changed after `lastVersion`, page by page (`pageSize` of each kind a page), with the store's version. */
    private fun download(call: server.Call): Any = synchronized(store) {
        val since = call["lastVersion"].toIntOrNull() ?: -1
        val size = data["pageSize"].asInt
        val page = (call["page"].toIntOrNull() ?: 1).coerceAtLeast(1)
        val changed = kinds.keys.associateWith { kind -> store.rows[kind]?.values?.filter { it.first > since }?.map { it.second } ?: emptyList() } +
            ("delete" to store.deletes.values.filter { it.first > since }.map { it.second })
        val total = changed.values.maxOf { (it.size + size - 1) / size }.coerceAtLeast(1)
        val result = changed.mapValues { (_, rows) -> encode(rows.drop((page - 1) * size).take(size)) } + ("totalPage" to total)
        mapOf("status" to 1, "version" to store.version, "result" to result)
    }

    fun register() {
        // the books' newest version, and those changed since the version the app sends (its cached list's; none without one), type "1" (renewed, as the audio calls' updates name it)
        api("v3/getBookList") { call ->
            val since = call["version"].toIntOrNull() ?: -1
            val books = books
            ok(mapOf("url" to data.s("url"), "cssUrl" to data.s("cssUrl"), "coverPath" to data.s("coverPath"), "list" to books.map {
                mapOf("id" to it.s("id"), "cover" to it.s("cover"), "title" to it.s("title"), "title2" to it.s("title2"), "detail" to it.s("detail"),
                    "category" to it.s("category"), "coverPath" to data.s("coverPath"), "insider" to it["insider"].asBoolean)
            }, "version" to books.maxOf { it["version"].asInt },
                "update" to books.filter { since >= 0 && it["version"].asInt > since }.map { mapOf("id" to it.s("id"), "type" to "1") }))
        }
        api("v2/getBookDetail") { call -> book(call["bookId"])?.let { ok(mapOf("tableOfContent" to contents(it))) } }
        api("searchContents") { call -> ok(search(call["keyword"], call["bookId"], call["insider"])) }
        api("v1/recommendArticle") { call -> recommend(call["id"], call["mode"], call["type"]) }
        api("upload.userBookV2") { call -> upload(call) }
        api("download.userBookV2") { call -> download(call) }
        files("books.example", data.s("url")) { call -> bookFile(call.path.removePrefix(data.s("url"))) }
        files("books.example", data.s("cssUrl")) { call ->
            book(call.path.removePrefix(data.s("cssUrl")).removeSuffix(".css"))?.let { reply(200, "text/css", data.s("css").toByteArray()) }
        }
        files("download.example", data.s("url")) { call -> call.path.removePrefix(data.s("url")).takeIf { it.endsWith(".zip") }?.let(::bookFile) }
        val articles = data["recommend"].asJsonObject
        files("api.example", articles.s("htmlUrl")) { call ->
            articles.list("articles").firstOrNull { call.path == articles.s("htmlUrl") + it.s("article") }?.let { a ->
                reply(200, "text/html; charset=UTF-8", ("<html><body><h1>${a.s("title")}</h1>" +
                    a["text"].asJsonArray.joinToString("") { "<p>${it.asString}</p>" } + "</body></html>").toByteArray())
            }
        }
    }
}
