/*
 * The stand-in server's home calls (see StandInServer.kt): the start (AppStart, updateInfo, the token's verifyPara), the
 * home tab's modes and rows, the rows' lists (posts, stories, tricks, tags, truths, news), about us, contacts, hotlines,
 * help, the short links' redirects and the files of the app server and the picture hosts. All from data/home.json, with the
 * releases and chat popups put in the store (`kept["home.releases"]`, `kept["home.popups"]`).
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import server.StandInServer.api
import server.StandInServer.files
import server.StandInServer.ok
import java.io.File
import java.util.UUID

object HomeCalls {
    private fun home() = StandInServer.json("home.json")
    /** The home data in the request's language [lt]: the posts of that `lang` ("en" where a post names none, and for a language with none). */
    private fun home(lt: String) = home().apply {
        val posts = list("posts").groupBy { it.text("lang").ifEmpty { "en" } }
        add("posts", JsonArray().apply { (posts[lt] ?: posts["en"]).orEmpty().forEach { add(it) } })
    }
    private fun JsonObject.list(name: String): List<JsonObject> = (getAsJsonArray(name) ?: JsonArray()).map { it.asJsonObject }
    private fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.only(vararg names: String) = JsonObject().also { o -> names.forEach { n -> get(n)?.let { o.add(n, it) } } }
    private fun JsonObject.with(name: String, value: Any?) = apply { add(name, StandInServer.gson.toJsonTree(value)) }

    /** The data's list [name] and the entries put in the store under "home.<name>" (as an operator adds to the data folder). */
    private fun JsonObject.stored(name: String) = list(name) +
        (StandInServer.kept["home.$name"] as? List<*>).orEmpty().map { StandInServer.gson.toJsonTree(it).asJsonObject }

    /** The newest release for [platform], or null. */
    private fun release(h: JsonObject, platform: String) = h.stored("releases").filter { it.text("platform") == platform }
        .maxByOrNull { it["code"].asInt }?.only("code", "name", "url", "info", "last_code")

    /** The chat entries, with the first popup stored for the [device] (e.g. "android"), if any. */
    private fun online(h: JsonObject, device: String) = h["online"].asJsonObject.deepCopy().apply {
        h.stored("popups").firstOrNull { it.text("device") == device }?.let { p -> (p.keySet() - "device").forEach { add(it, p[it]) } }
    }

    /** Page [page] (from 1) of [items], [size] each. */
    private fun <T> List<T>.page(page: Int, size: Int) = drop((page - 1).coerceAtLeast(0) * size).take(size)

    /** A post as the home rows and lists read it (the book's piece is a row's chapterId). */
    private fun post(p: JsonObject) = p.only("id", "title", "name", "image", "share", "content", "tag", "bookId", "pieceId")
        .with("chapterId", p.text("pieceId"))

    /** The [mode] page's section [s], its items taken from the data's posts, books, tricks, tags, stories, truths or news. */
    private fun section(h: JsonObject, s: JsonObject): JsonObject {
        val category = s.text("category")
        val out = s.deepCopy().apply { remove("book") }
        fun items(list: List<JsonObject>, vararg names: String) = out.with("list", list.take(4).map { it.only(*names) })
        when (category) {
            "Banner", "Video", "Reveals" -> {}
            "Classic" -> h.list("books").first { it.text("id") == s.text("book") }.let { b ->
                out.with("bookId", b.text("id")).with("bookName", b.text("title")).with("bookCategory", b.text("category"))
                    .with("cover", b.text("cover")).with("summary", b.text("summary")).with("title", b.text("title"))
                    .with("list", b.list("chapters").map { it.only("title", "chapterId") })
            }
            "Christ-utterances" -> items(h.list("books"), "id", "title", "title2", "cover", "summary", "insider")
            "Twenty-truths" -> items(h.list("truths"), "id", "title", "image")
            "Continued" -> out.with("list", h.list("stories").map { mapOf("id" to it["id"].asInt, "storyTitle" to it.text("title"), "storyImage" to it.text("image")) })
            "Tricks" -> items(h["tricks"].asJsonObject.list("list"), "id", "title", "name", "bookId", "chapterId", "share")
            "Poke" -> items(h["poke"].asJsonObject.list("list"), "id", "title", "name", "image", "tag", "share")
            "Gospel-quiz" -> out.with("list", h.list("posts").filter { it.text("category") == category }.groupBy { it.text("tag") }
                .map { (tag, posts) -> mapOf("tag" to tag, "title" to tag, "count" to posts.size) })
            "" -> out.with("list", h.list("news").filter { it.text("group") == s.text("type") }.take(4).map { news(it) }) // the news page's groups
            else -> h.list("posts").filter { it.text("category") == category }.let { posts ->
                out.with("list", posts.take(4).map(::post)).with("tagList", posts.map { it.text("tag") }.filter { it.isNotEmpty() }.distinct())
            }
        }
        return out
    }

    private fun news(n: JsonObject) = n.only("id", "title", "image", "date", "duration", "type", "videoId", "share", "tag")

    /** The news item [id] with the others of its group and type (when [recomm] is "1"), as both news pages read it. */
    private fun newsPost(id: String, recomm: String): Any? {
        val h = home()
        val n = h.list("news").firstOrNull { it.text("id") == id } ?: return StandInServer.status(0)
        val others = h.list("news").filter { it.text("group") == n.text("group") && it.text("type") == n.text("type") && it != n }.map(::news)
        return ok(mapOf("imageBaseUrl" to h["paths"].asJsonObject.text("imageBaseUrl"), "title" to n.text("title"),
            "post" to n.only("id", "title", "content", "date", "share", "image", "videoId", "type", "tag", "duration"),
            "recommList" to if (recomm == "1") others else emptyList()))
    }

    /** The tag lists (getMahikari, getTurnToward): the tags in their order and the articles. */
    private fun tags(o: JsonObject) = ok(mapOf("tag" to o.getAsJsonArray("tags").joinToString(",") { it.asString },
        "pokeUrl" to o.text("pokeUrl"), "turnUrl" to o.text("turnUrl"), "imageUrl" to o.text("imageUrl"),
        "list" to o.list("list").map { it.only("id", "title", "name", "image", "tag", "bookId", "chapterId", "share") }))

    /** The data's articles: posts, tricks, pokes, turns, story chapters and truths. */
    private fun articles(h: JsonObject) = h.list("posts") + h["tricks"].asJsonObject.list("list") + h["poke"].asJsonObject.list("list") +
        h["turn"].asJsonObject.list("list") + h.list("stories").flatMap { it.list("chapters") } + h.list("truths")
        .flatMap { t -> t.list("sections").flatMap { it.list("list") } }

    /** An article or about-us page of the data named by the file name [name] under its folder: its title and text on the home stylesheet. */
    private fun page(name: String): String? {
        val h = home()
        val items = articles(h) + h["about"].asJsonObject.let { it.list("aboutRead") + it.list("aboutQuestion") }
        val item = items.firstOrNull { it.text("name") == name || it.text("article") == name } ?: return null
        return "<html><head><meta charset=\"utf-8\"><link rel=\"stylesheet\" href=\"${h["paths"].asJsonObject.text("cssURL")}\"></head>" +
            "<body><h1>${item.text("title")}</h1><p>${item.text("content")}</p></body></html>"
    }

    /** The short link [call]: a redirect to the app link the start opens, from the link's path `/<type>/<id>` (news or article:
     *  the article's book chapter, else its page and the home stylesheet). */
    private fun shortLink(call: Call): Reply {
        val h = home()
        val links = h["links"].asJsonObject
        val (type, id) = call.path.trim('/').split('/').let { it.first() to it.getOrElse(1) { "" } }
        val news = h.list("news").firstOrNull { it.text("id") == id }
        val article = articles(h).firstOrNull { type == "article" && it.text("id") == id }
        val paths = h["paths"].asJsonObject
        val query = "type=$type&lang=${call["lang"].ifEmpty { links.text("lang") }}&id=$id" +
            (if (news?.text("type") == "video") "&newsType=video&videoId=${news.text("videoId")}" else "") + when {
                article == null -> ""
                article.text("bookId").isNotEmpty() -> "&bookId=${article.text("bookId")}&chapterId=${article.text("chapterId").ifEmpty { article.text("pieceId") }}"
                else -> "&html=https://appserver.example${paths.text("article")}${article.text("name").ifEmpty { article.text("article") }}" +
                    "&css=https://appserver.example${paths.text("cssURL")}"
            }
        val target = "${links.text("open")}?$query"
        // share.example answers with the browser's intent form, whose fallback names the app link
        val location = if (call.host == "share.example") "intent://open#Intent;package=${links.text("package")};" +
            "S.browser_fallback_url=https://share.example/?url=$target;end;" else target
        return StandInServer.reply(302, headers = mapOf("Location" to location))
    }

    /** A file of data/files, a page the data names, or a picture for an image path (or a picture folder); else 404. */
    private fun file(call: Call): Any? {
        val file = File(StandInServer.data, "files${call.path}").takeIf { it.isFile }
        val ext = call.path.substringAfterLast('.', "").lowercase()
        return when {
            file != null -> StandInServer.reply(200, if (ext == "css") "text/css" else if (ext == "html") "text/html; charset=UTF-8"
                else "application/octet-stream", file.readBytes())
            ext in home().getAsJsonArray("files").map { it.asString } || call.path.endsWith("/picture") -> StandInServer.picture()
            ext == "html" -> page(call.path.substringAfterLast('/'))?.let { StandInServer.reply(200, "text/html; charset=UTF-8", it.toByteArray()) }
            else -> null
        }
    }

    fun register() {
        api("v3/AppStart") { call ->
            val h = home()
            ok(mapOf("recommendApp" to h["recommendApp"], "updateInfo" to release(h, call["device"]), "online" to online(h, call["device"]),
                "platform" to h["platform"], "YoutubeDataKey" to h.text("youtubeKey")))
        }
        api("updateInfo") { call -> release(home(), call["type"])?.let { ok(it) } ?: StandInServer.status(0) }
        // a new verify string each time, kept as the last one issued
        api("v1/verifyPara") { _ ->
            val issued = UUID.randomUUID().toString().replace("-", "").also { StandInServer.kept["home.verifyString"] = it }
            mapOf("expiration" to home()["verifyExpiration"].asLong, "verifyString" to issued, "timeMillis" to System.currentTimeMillis().toString())
        }
        api("v2/getHomeNew") { _ -> ok(mapOf("list" to home()["tabs"])) }
        api("v4/getHomeNewMode") { call ->
            val h = home(call["lt"])
            val sections = h["pages"].asJsonObject.getAsJsonArray(call["mode"]) ?: JsonArray()
            ok(h["paths"].asJsonObject.deepCopy().with("list", sections.map { section(h, it.asJsonObject) }))
        }
        api("lite/v1/homePost") { call ->
            val h = home(call["lt"])
            val size = h["postPageSize"].asInt
            val page = call["page"].toIntOrNull() ?: 1
            val posts = h.list("posts").filter { it.text("category") == call["category"] && (call["tag"].isEmpty() || it.text("tag") == call["tag"]) }
            ok(mapOf("nextPage" to if (page * size < posts.size) "${page + 1}" else "null", "article" to h["paths"].asJsonObject.text("article"),
                "articleList" to posts.page(page, size).map { it.only("id", "title", "name", "image", "share", "bookId", "pieceId", "payPlaylistId", "previewVideoId") }))
        }
        api("getHomeStory") { call ->
            val h = home()
            h.list("stories").firstOrNull { it.text("id") == call["id"] }?.let { s ->
                ok(h["storyPaths"].asJsonObject.deepCopy().with("imageList", s.getAsJsonArray("pictures").map { mapOf("picName" to it.asString) })
                    .with("articleList", s.list("chapters").map { it.only("id", "title", "article", "share") }))
            }
        }
        api("getMahikari") { _ -> tags(home()["poke"].asJsonObject) }
        api("getTurnToward") { _ -> tags(home()["turn"].asJsonObject) }
        api("getTrick") { _ -> home()["tricks"].asJsonObject.let { t -> ok(mapOf("trickUrl" to t.text("trickUrl"),
            "list" to t.list("list").map { it.only("id", "title", "name", "bookId", "chapterId", "share") })) } }
        api("getGospelTrue") { call ->
            val h = home()
            h.list("truths").firstOrNull { it.text("id") == call["id"] }?.let { t ->
                ok(mapOf("imageUrl" to h["paths"].asJsonObject.text("gospelTruthImageURL"), "list" to t["sections"]))
            }
        }
        api("v2/getNewsCategory") { call ->
            val h = home()
            val size = h["newsPageSize"].asInt
            val news = h.list("news").filter { it.text("group") == call["type"] }
            ok(mapOf("imageBaseUrl" to h["paths"].asJsonObject.text("imageBaseUrl"), "total" to (news.size + size - 1) / size,
                "list" to news.page(call["page"].toIntOrNull() ?: 1, size).map(::news)))
        }
        api("v2/getNewsPost") { call -> newsPost(call["id"], call["recomm"]) }
        api("getNewsPost") { call -> newsPost(call["id"], call["recomm"]) }
        api("getAboutUs") { _ -> ok(home()["about"]) }
        api("getContactLink") { _ -> ok(mapOf("contactLink" to home()["contactLink"])) }
        api("v2/getGospelhotlines") { _ -> ok(home()["hotlines"]) }
        api("v1/guide") { call ->
            mapOf("status" to "1", "list" to home().list("guide").filter { g -> g.getAsJsonArray("platforms").any { it.asString == call["platform"] } }
                .map { it.only("id", "order", "title", "type", "webUrl") })
        }
        api("v1/guideDetails") { call ->
            home().list("guide").firstOrNull { it.text("id") == call["id"] && it.text("content").isNotEmpty() }
                ?.only("id", "title", "content")?.with("status", "1")?.with("date", 0) ?: mapOf("status" to "0")
        }
        listOf("links.example", "share.example").forEach { files(it, "/", ::shortLink) }
        listOf("appserver.example", "api.example", "images.example", "media.example", "content.example", "graph.facebook.com")
            .forEach { files(it, "/", ::file) }
    }
}
