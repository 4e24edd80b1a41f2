/* The stand-in server's plan calls (see StandInServer.kt): the plan home, lists, search, details, day articles and the plan sync, from data/plans.json. */
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import server.StandInServer.api
import server.StandInServer.json
import server.StandInServer.kept
import server.StandInServer.ok
import java.util.Base64

object PlanCalls {
    private const val PAGE = 3

    /** A plan as the lists read it. */
    private fun row(plan: JsonObject) = mapOf("id" to plan["id"].asString, "title" to plan["title"].asString,
        "image" to plan["image"].asString, "planDays" to plan["days"].asJsonArray.size().toString())

    private fun plans() = json("plans.json")["plans"].asJsonArray.map { it.asJsonObject }

    /** The plans a caller may see: members' plans only when [inside] is "1". */
    private fun shown(inside: String) = plans().filter { inside == "1" || it["inside"]?.asBoolean != true }

    /** Page [page] (from 1) of [plans], with the page count. */
    private fun page(plans: List<JsonObject>, page: String) = (page.toIntOrNull() ?: 1).let { p ->
        mapOf("totalPage" to (plans.size + PAGE - 1) / PAGE, "list" to plans.drop((p - 1) * PAGE).take(PAGE).map(::row))
    }

    /** Each reading of [plan] as a plan content: type 1 article, 2 book chapter, 3 video. */
    private fun readings(plan: JsonObject) = plan["days"].asJsonArray.flatMapIndexed { day, readings ->
        readings.asJsonArray.mapIndexed { order, it ->
            val r = it.asJsonObject
            mapOf("id" to "${plan["id"].asString}-${day + 1}-${order + 1}", "planId" to plan["id"].asString, "title" to r["title"].asString,
                "type" to if (r.has("html")) 1 else if (r.has("bookId")) 2 else 3, "dayNum" to day + 1, "orderNum" to order + 1,
                "bookId" to r["bookId"]?.asString, "pieceId" to r["pieceId"]?.asString, "videoId" to r["videoId"]?.asString, "status" to 0) to r
        }
    }

    /** This machine's user's plans and plan contents (by id), and the store's version. */
    private class Store(var version: Int = 0, val plans: MutableMap<String, JsonObject> = LinkedHashMap(),
        val contents: MutableMap<String, JsonObject> = LinkedHashMap())

    private val planKeys = setOf("id", "title", "image", "lan", "planDays", "status", "startDate", "finishDate", "completedDays", "collected")
    private val contentKeys = setOf("id", "planId", "title", "type", "dayNum", "orderNum", "bookId", "pieceId", "videoId", "status")

    /** The user's sent list [part] (Base64 of a JSON array), each entry kept by id with only [keys]. */
    private fun merge(part: String, keys: Set<String>, into: MutableMap<String, JsonObject>): Boolean {
        if (part.isEmpty()) return false
        JsonParser.parseString(String(Base64.getDecoder().decode(part))).asJsonArray.forEach { sent ->
            val entry = JsonObject().apply { sent.asJsonObject.entrySet().filter { it.key in keys }.forEach { add(it.key, it.value) } }
            into[entry["id"].asString] = entry
        }
        return true
    }

    fun register() {
        api("planHomeV2") { call ->
            val data = json("plans.json")
            val plans = plans()
            val perRow = if (call["model"] == "pad") 6 else 4
            ok(mapOf("imageUrl" to data["imageUrl"].asString,
                "category" to data["categories"].asJsonArray.map { c -> c.asJsonObject.let { mapOf("id" to it["id"].asString,
                    "title" to it["title"].asString, "colorStart" to it["colorStart"].asString, "colorEnd" to it["colorEnd"].asString) } },
                "recommend" to plans.filter { it["recommend"]?.asBoolean == true }.map(::row),
                "list" to data["categories"].asJsonArray.map { c -> c.asJsonObject.let { mapOf("title" to it["title"].asString,
                    "layout" to it["layout"].asString, "categoryId" to it["id"].asString,
                    "list" to plans.filter { p -> p["category"].asString == it["id"].asString }.take(perRow).map(::row)) } },
                "delete" to data["withdrawn"].asJsonArray.map { mapOf("planId" to it.asString) },
                "inside" to plans.filter { it["inside"]?.asBoolean == true }.map { it["id"].asString }))
        }
        api("planList") { call ->
            if (json("plans.json")["categories"].asJsonArray.none { it.asJsonObject["id"].asString == call["id"] }) StandInServer.status(0)
            else ok(page(shown(call["inside"]).filter { it["category"].asString == call["id"] }, call["page"]))
        }
        api("planSearch") { call ->
            val word = call["keyword"].trim().lowercase()
            ok(page(shown(call["inside"]).filter { word.isNotEmpty() && word in it["title"].asString.lowercase().split(Regex("\\W+")) }, call["page"]))
        }
        api("planListByIds") { call ->
            val ids = JsonParser.parseString(call["planIds"].ifEmpty { "[]" }).asJsonArray.map { it.asString }
            ok(mapOf("list" to ids.mapNotNull { id -> plans().find { it["id"].asString == id } }.map(::row)))
        }
        api("planDetail") { call ->
            plans().find { it["id"].asString == call["id"] }?.let { ok(mapOf("share" to it["share"].asString, "list" to readings(it).map { r -> r.first })) }
                ?: StandInServer.status(0)
        }
        api("planDetailContent") { call ->
            plans().flatMap(::readings).find { it.first["id"] == call["id"] && it.second.has("html") }
                ?.let { ok(mapOf("content" to it.second["html"].asString)) } ?: StandInServer.status(0)
        }
        // one store for this machine's user (the sealed user id is not opened); an upload is a new version
        api("syncUserPlan") { call ->
            val store = kept.getOrPut("plan.store") { Store() } as Store
            synchronized(store) {
                val plans = merge(call["userPlan"], planKeys, store.plans)
                if (merge(call["userPlanContent"], contentKeys, store.contents) || plans) store.version++
                mapOf("status" to 1, "version" to store.version.toString(), "result" to if (store.plans.isEmpty()) null
                    else mapOf("plan" to store.plans.values, "planContent" to store.contents.values))
            }
        }
    }
}
