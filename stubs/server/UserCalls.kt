/*
 * The stand-in server's user calls (see StandInServer.kt): the account, message, feedback and push calls.
 * The account server is a sign-in service and is not rebuilt: its calls seal the user's id, e-mail and codes with the
 * server's public key, and its log-in and registration answers need the private key, which exists nowhere. So each
 * account call whose input is sealed, or whose answer needs that key, refuses as the server refuses (its path is noted
 * in kept["user.refused"]); what can be read is handled: messages, contact-us messages, feedback, push tokens and
 * statistics, avatar uploads (kept, then served), and the push topics of a token.
 */
package server

import java.util.Base64
import java.util.Collections
import server.StandInServer.api
import server.StandInServer.json
import server.StandInServer.kept
import server.StandInServer.ok
import server.StandInServer.status

object UserCalls {
    /** The kept list [key] of this area (made on first use). */
    @Suppress("UNCHECKED_CAST")
    fun <T> list(key: String) = kept.getOrPut(key) { Collections.synchronizedList(mutableListOf<T>()) } as MutableList<T>

    /** Answers [path] with the refusal [code] the app reads there: the stand-in can't open what is sealed. */
    private fun refuse(path: String, code: Int) = api(path) { list<String>("user.refused").add(path); status(code) }

    fun register() {
        // log-in and registration (6.1-6.8): the answer needs the private key; -1 = the account could not be verified
        listOf("anonymous.registered", "anonymousLogin", "v2/userLogin", "v3/userFbLogin", "v1/userGoLogin", "v2/email.registered",
            "v2/facebook.registered", "v1/google.registered").forEach { refuse(it, -1) }
        // the account's other calls (6.9, 6.10, 6.12-6.17): 0 = refused (no such account, wrong code or password)
        listOf("deleteAccount", "v2/all.userUpdate", "v2/forgetPwd.userPwd", "sendResetCode.userPwd", "v2/verifyResetCode.userPwd",
            "newPwd.userPwd", "resetPwd.userPwd", "v1/recoveryEmail").forEach { refuse(it, 0) }

        // 6.11: the avatar (Base64 of Base64 of the picture) is kept for this machine's user (the id is sealed) and served
        api("v2/avatar.userUpdate") { call ->
            val bytes = Base64.getDecoder().decode(Base64.getDecoder().decode(call["avatar"]))
            if (bytes.isEmpty()) return@api status(0)
            val avatars = list<ByteArray>("user.avatars")
            val path = synchronized(avatars) { avatars.add(bytes); "$AVATARS${avatars.size}" }
            ok(Base64.getEncoder().encodeToString(StandInServer.gson.toJson(mapOf("avatar" to path)).toByteArray()))
        }
        StandInServer.files("api.example", AVATARS) { call ->
            list<ByteArray>("user.avatars").getOrNull((call.path.removePrefix(AVATARS).toIntOrNull() ?: 0) - 1)?.let {
                StandInServer.reply(200, if (it.take(2) == listOf(0xFF.toByte(), 0xD8.toByte())) "image/jpeg" else "image/png", it)
            }
        }

        // 6.18: the messages of the data and those kept (kept["user.messages"]) addressed to this user or device, each sent once
        // to each device (the request's sequence; the ids sent are kept["user.messagesSent.<sequence>"]): the app stores each
        // answer as the messages new to it, and the ids it deleted filter only the next answer
        api("v2/getMessage") { call ->
            val to = setOf(call["userId"], call["sequence"]) - ""
            val sent = list<Int>("user.messagesSent.${call["sequence"]}")
            val messages = json("users.json").getAsJsonArray("messages").map { it.asJsonObject } +
                list<Map<String, Any>>("user.messages").map { StandInServer.gson.toJsonTree(it).asJsonObject }
            val new = synchronized(sent) {
                messages.filter { it["to"].asString in to && it["id"].asInt !in sent }.also { new -> sent.addAll(new.map { it["id"].asInt }) }
            }
            ok(mapOf("userId" to call["userId"].ifEmpty { call["sequence"] }, "message" to new.map { it.deepCopy().apply { remove("to") } }))
        }
        // 6.19, 6.20: contact-us messages and feedback are kept as sent
        api("v2/sendMessage") { call -> list<Map<String, String>>("user.sentMessages").add(call.query); status(1) }
        api("v2/sendFeedBack") { call -> list<Map<String, String>>("user.feedback").add(call.query); status(1) }
        // 6.21, 6.22: push tokens by device, and the ids of the push messages opened
        api("syncFcmToken") { call -> list<Map<String, String>>("user.fcmTokens").add(call.query); status(1) }
        api("v1/fcm.statistics") { call -> list<String>("user.fcmOpened").add(call["notificationId"]); ok(status(1)) }
        // 6.23: a token synced here has the data's topics; an unknown token has none
        StandInServer.files("iid.googleapis.com", "/iid/info/") { call ->
            val token = call.path.removePrefix("/iid/info/")
            val known = list<Map<String, String>>("user.fcmTokens").any { it["token"] == token }
            val topics = if (known) json("users.json").getAsJsonArray("topics").associate { it.asString to mapOf("addDate" to "2024-01-01") } else emptyMap()
            mapOf("rel" to mapOf("topics" to topics))
        }
    }

    /** Where uploaded avatars are served, on https://api.example (where the app loads them from). */
    const val AVATARS = "/user/avatars/"
}
