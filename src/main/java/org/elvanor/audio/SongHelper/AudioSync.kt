/*
 * Keeps local favorites, song sheets and song sheet entries in step with the server in both
 * directions. requestSyncAudio fetches the items the server saved and deleted since the stored
 * version and hands them to applyServerChanges. That function writes sheets directly and routes
 * sheet entries and favorites through queueSheetTracks or queueCollectTracks, then
 * flushPendingChanges. requestUploadAudio works the other way, reading rows the local source
 * reports as unsynced and sending them as encoded save and delete maps. The four pending maps are
 * shared state: applyServerChanges clears them, the queue functions fill them and
 * flushPendingChanges prunes and writes them, so the queue calls must come before the flush.
 */
package org.elvanor.audio.SongHelper

import android.text.TextUtils
import kotlinx.coroutines.Job
import api.ApiClient
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import services.MoreService
import app.tasks.TaskHolder
import api.ApiService
import app.config.AppPrefs
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.elvanor.arch.api.model.AudioSyncModel
import org.elvanor.arch.api.model.AudioUploadModel
import org.elvanor.arch.api.util.TrackDeserializer
import org.elvanor.arch.util.encryptForServer
import org.elvanor.audio.AudioRoom.detachTracksFromSongSheets
import org.elvanor.audio.AudioRoom.markDelete
import org.elvanor.audio.AudioRoom.resetStatus

object AudioSync {

/**
 * Holds what e.O returns for the latest requestSyncAudio call; each new call replaces it.
 */
var syncJob: Job? = null
/**
 * Milliseconds since the epoch at the last refreshAudio call, or -1 before any; isDataOutdated
 * measures against it.
 */
var lastSyncTime: Long = -1

/**
 * Tracks and sheet entries queued by queueSheetTracks, both keyed by sheetId followed by track id,
 * so sheetId "s1" and id "42" give "s142".
 */
val pendingTracks = HashMap<String, Track>()
val pendingSheetLists = HashMap<String, SongSheetList>()
/**
 * Favorites and their tracks queued by queueCollectTracks, both keyed by the track rowId, for
 * example "42_en".
 */
val pendingCollects = HashMap<String, CollectTrack>()
val pendingCollectTracks = HashMap<String, Track>()

/**
 * Settles queued saves against server deletions: hashMap holds the saved version per key, hashMap2
 * the deleted version, and z picks sheet entries (true) or favorites (false). For a key in both
 * maps a missing version counts as 0, and the save survives only when its version is strictly
 * higher. Saved 3 against deleted 2 keeps the save and drops the key from the delete list; 2
 * against 2, or both missing, removes the key from the pending maps and deletes it. Keys only in
 * hashMap2 are always deleted, and whatever stays pending is saved.
 */
fun flushPendingChanges(
    hashMap: HashMap<String, Int?>,
    hashMap2: HashMap<String, Int?>,
    z: Boolean
) {
    // Only keys present in both maps need a version comparison.
    val hashSet: java.util.HashSet<String> = HashSet<String>(hashMap.keys)
    hashSet.retainAll(hashMap2.keys)
    // live key view: removing a key here also removes it from hashMap2; what is left gets deleted
    val deleteKeys = hashMap2.keys
    for (str in hashSet) {
        val intValue = if (hashMap2[str] != null) hashMap2[str]!! else 0
        val intValue2 = if (hashMap[str] != null) hashMap[str]!! else 0
        if (intValue <= 0 && intValue2 <= 0) {
            if (z) {
                pendingSheetLists.remove(str)
                pendingTracks.remove(str)
            } else {
                pendingCollects.remove(str)
                pendingCollectTracks.remove(str)
            }
        } else if (intValue2 > intValue) {
            deleteKeys.remove(str)
        } else if (z) {
            pendingSheetLists.remove(str)
            pendingTracks.remove(str)
        } else {
            pendingCollects.remove(str)
            pendingCollectTracks.remove(str)
        }
    }
    if (deleteKeys.isNotEmpty()){
        if (z) {
            AudioRoomProvider.getMineSource().deleteSongSheetList(java.util.ArrayList(deleteKeys))
        } else {
            AudioRoomProvider.getMineSource().deleteCollectTracks(java.util.ArrayList(deleteKeys))
        }
    }

    // The pending maps are not cleared here; they keep their entries until applyServerChanges
    // clears them.
    if (z) {
        if (pendingSheetLists.values.isNotEmpty()) {
            AudioRoomProvider.getMineSource().saveSongSheetLists(java.util.ArrayList<SongSheetList>(pendingSheetLists.values))
        }
        if (pendingTracks.values.isNotEmpty()) {
            ApiClient.getInstance().saveTracks(java.util.ArrayList<Track>(pendingTracks.values))
        }
    } else {
        if (pendingCollects.values.isNotEmpty()) {
            AudioRoomProvider.getMineSource().saveCollectTracks(java.util.ArrayList<CollectTrack>(pendingCollects.values))
        }
        if (pendingCollectTracks.values.isNotEmpty()) {
            ApiClient.getInstance().saveTracks(java.util.ArrayList<Track>(pendingCollectTracks.values))
        }
    }
}

/**
 * Turns server sheet tracks into pending Track and SongSheetList pairs, skipping null tracks and
 * ones with an empty id. Each track's rowId is rewritten as id, "_" and lan, so id "42" with lan
 * "en" becomes "42_en", and the entry points at that rowId with status 0. A later track with the
 * same sheetId and id replaces the earlier one. Each version goes into hashMap under the key
 * a_2.k(sheetId, id).
 */
fun queueSheetTracks(list: List<Track?>?, hashMap: HashMap<String, Int?>) {
    if (list != null && list.isNotEmpty()) {
        for (track in list) {
            if (track != null && !TextUtils.isEmpty(track.id)) {
                track.rowId = track.id.toString() + "_" + track.lan
                val songSheetList = SongSheetList()
                songSheetList.rowId = track.sheetId + track.id
                songSheetList.sheetId = track.sheetId
                songSheetList.trackId = track.rowId
                songSheetList.type = track.type
                songSheetList.albumId = track.albumId
                songSheetList.id = track.id
                songSheetList.additionDate = track.additionDate
                songSheetList.status = 0
                songSheetList.lan = track.lan
                pendingSheetLists[track.sheetId + track.id] = songSheetList
                pendingTracks[track.sheetId + track.id] = track
                hashMap[com.google.android.gms.measurement.internal.a_2.k(track.sheetId, track.id)] = track.version
            }
        }
    }
}

/**
 * Does the same for favorites. Each non-null track gets the id_lan rowId and a CollectTrack with
 * collected 1 and needSync 0, and both pending maps and hashMap are keyed by that rowId. Unlike
 * queueSheetTracks, an empty id is not skipped, so an empty id with lan "en" gives "_en".
 */
fun queueCollectTracks(list: List<Track?>?, hashMap: HashMap<String, Int?>) {
    if (list != null && list.isNotEmpty()) {
        for (track in list) {
            if (track != null) {
                track.rowId = track.id.toString() + "_" + track.lan
                val collectTrack = CollectTrack()
                collectTrack.id = track.id
                collectTrack.albumId = track.albumId
                collectTrack.type = track.type
                collectTrack.trackId = track.rowId
                collectTrack.collected = 1
                collectTrack.needSync = 0
                collectTrack.lan = track.lan
                pendingCollects[track.rowId] = collectTrack
                pendingCollectTracks[track.rowId] = track
                hashMap[track.rowId] = track.version
            }
        }
    }
}

/**
 * Returns the text after the first "/md" and before any second one, so "a/md/b.jpg" gives
 * "/b.jpg". Empty input, or input without "/md", gives an empty result.
 */
fun parseImageSegment(albumImageUrl: String): String {
    if (!TextUtils.isEmpty(albumImageUrl)) {
        val split: List<String> = albumImageUrl.split("/md")
        if (split.size > 1) {
            return split[1]
        }
    }
    return ""
}

/**
 * Sermons use albumDetailTitle. Other types keep albumTitle up to its first "|", so "Gospel|Vol 2"
 * gives "Gospel". A null track gives an empty name.
 */
fun getAlbumName(track: Track?): String {
    return if (track == null) {
        ""
    } else if (track.type == "sermon") {
        track.albumDetailTitle
    } else {
        if (track.albumTitle.contains("|")) {
            track.albumTitle.split("|")[0]
        } else track.albumTitle
    }
}

/**
 * False unless TaskHolder finds a MoreService instance; when it does, UserRepository.isAllowSync
 * decides.
 */
fun isSyncEnabled(): Boolean {
    return if (TaskHolder.lookupInstance(MoreService::class.java) != null) {
        UserRepository.isAllowSync()
    } else false
}

/**
 * Same MoreService gate, but UserContext.isVerified decides.
 */
fun isMemberSyncEnabled(): Boolean {
    return if (TaskHolder.lookupInstance(MoreService::class.java) != null) {
        UserContext.isVerified
    } else false
}


/**
 * Blocks sync only when AppUtils.isAccountRequired is true and the user lacks a MoreService
 * instance, insider status or verification. Without that requirement it always returns true.
 */
fun shouldSync(): Boolean {
    if (AppUtils.isAccountRequired()) {
        if (TaskHolder.lookupInstance(MoreService::class.java) == null || !UserContext.isInsider || !isMemberSyncEnabled()) {
            return false
        }
    }
    return true
}

/**
 * Asks for the changes since the version saved under VERSION_KEY, sending -1 when none is saved,
 * together with the encrypted user id.
 */
fun requestSyncAudio() {
    syncJob = com.bumptech.glide.e.O<AudioSyncModel, AudioSyncModel> {
        loader = {
            ApiService.instance.getUserVoice(encryptForServer(UserContext.userId), AppPrefs.prefs().getInt(VERSION_KEY, -1))
        }
        // Status "1": the server's changes since the version sent, what it saved and what it
        // deleted; the version is stored once they are applied.
        onFinish = { model ->
            if (model.status == "1") {
                model.result?.let { applyServerChanges(AppUtils.decodeResult(it.save), AppUtils.decodeResult(it.delete)) }
                // This runs even when result is null, so the stored version still advances.
                AppPrefs.prefs().put(VERSION_KEY, model.version)
            }
        }
    }
}

private const val VERSION_KEY = "audioSyncVersionCode"

/**
 * A null object or a missing array yields an empty list, and array elements that are not objects
 * are dropped.
 */
private fun JsonObject?.list(key: String): List<JsonObject> =
    this?.getAsJsonArray(key)?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

/**
 * [save] and [delete] are JSON objects keyed favorite, sheet and sheetList, as the upload sends
 * them. Sheets are saved or deleted at once; collected tracks and sheet entries go through
 * flushPendingChanges, where the newer version of a key wins.
 */
private fun applyServerChanges(save: String, delete: String) {
    // A blank payload becomes null, which list() turns into empty lists, so nothing is saved or
    // deleted for that side.
    val saved = save.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
    val deleted = delete.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
    // Tracks need TrackDeserializer; sheets and the sheet entries and favorites to delete use
    // Gson's default mapping.
    val gson = GsonBuilder().registerTypeAdapter(Track::class.java, TrackDeserializer()).create()
    val source = AudioRoomProvider.getMineSource()
    val sheets = saved.list("sheet").map { gson.fromJson(it, SongSheet::class.java).apply { status = 0 } }
    if (sheets.isNotEmpty()) source.saveSongSheets(sheets)
    // Each deleted sheet id runs its own DELETE with the id bound as a parameter; if the dao,
    // database or helper is null, sheet deletions are skipped.
    source.songSheetDao?.database?.openHelper?.writableDatabase?.let { db ->
        deleted.list("sheet").forEach { db.execSQL("DELETE FROM SongSheet WHERE id = ?", arrayOf<Any?>(it.get("id")?.asString)) }
    }
    // Entries still pending from an earlier sync are not saved again.
    for (pending in listOf(pendingSheetLists, pendingTracks, pendingCollects, pendingCollectTracks)) pending.clear()
    // Sheet entries: saved versions are keyed as queueSheetTracks records them, deleted versions
    // by sheetId followed by id.
    val sheetListVersions = HashMap<String, Int?>()
    queueSheetTracks(saved.list("sheetList").map { gson.fromJson(it, Track::class.java) }, sheetListVersions)
    val sheetListDeletes = HashMap<String, Int?>()
    deleted.list("sheetList").map { gson.fromJson(it, SongSheetList::class.java) }.forEach { sheetListDeletes[it.sheetId + it.id] = it.version }
    flushPendingChanges(sheetListVersions, sheetListDeletes, true)
    // Favorites: saves are keyed by the rowId queueCollectTracks sets, deletions by trackId.
    val collectVersions = HashMap<String, Int?>()
    queueCollectTracks(saved.list("favorite").map { gson.fromJson(it, Track::class.java) }, collectVersions)
    val collectDeletes = HashMap<String, Int?>()
    deleted.list("favorite").map { gson.fromJson(it, CollectTrack::class.java) }.forEach { collectDeletes[it.trackId] = it.version }
    flushPendingChanges(collectVersions, collectDeletes, false)
}

/**
 * Sorts locally unsynced rows into saves and deletions and uploads them. Favorites with collected
 * 1, sheets with any status other than 2, and sheet entries with status 1 are saves; the rest are
 * deletions. With nothing to send, callback1 runs at once and no request is made. Otherwise
 * callback1 follows a reply with status 1, and callback2 follows any other reply or an error.
 */
fun requestUploadAudio(isAutoSync: Boolean, callback1: Function0<Unit>?, callback2: Function0<Unit>?){
    val collectTracks: MutableList<CollectTrack> = ArrayList<CollectTrack>()
    val cancelTracks: MutableList<CollectTrack> = ArrayList<CollectTrack>()
    val sheetTemps: MutableList<SongSheet> = ArrayList<SongSheet>()
    val cancelSheets: MutableList<SongSheet> = ArrayList<SongSheet>()
    val tempSheetLists: MutableList<SongSheetList> = ArrayList<SongSheetList>()
    val cancelSheetLists: MutableList<SongSheetList> = ArrayList<SongSheetList>()


    for (collectTrack in AudioRoomProvider.getMineSource().getCollectTracksNeedSync()) {
        if (collectTrack.collected == 1) collectTracks.add(collectTrack)
        else cancelTracks.add(collectTrack)
    }

    for (sheet in AudioRoomProvider.getMineSource().getUnsyncedSongSheets()) {
        if (sheet.status == 2) cancelSheets.add(sheet)
        else sheetTemps.add(sheet)
    }

    for (sheetList in AudioRoomProvider.getMineSource().getUnsyncedSongSheetLists()) {
        if (sheetList.status == 1) tempSheetLists.add(sheetList)
        else cancelSheetLists.add(sheetList)
    }

    if (collectTracks.size == 0 && cancelTracks.size == 0 && sheetTemps.size == 0 && cancelSheets.size == 0 && tempSheetLists.size == 0 && cancelSheetLists.size == 0) {
        callback1?.invoke()
        return
    }

    // hashMap is the request form. "save" and "delete" each hold a map keyed favorite, sheet and
    // sheetList, turned to JSON and passed through AppUtils.encode. A side with nothing to send is
    // left out.
    val hashMap = HashMap<String, String?>()
    val hashMap2 = HashMap<String, Any?>()
    val hashMap3 = HashMap<String, Any?>()
    if (collectTracks.size > 0) {
        hashMap2["favorite"] = collectTracks
    }
    if (sheetTemps.size > 0) {
        hashMap2["sheet"] = sheetTemps
    }
    if (tempSheetLists.size > 0) {
        hashMap2["sheetList"] = tempSheetLists
    }
    if (cancelTracks.size > 0) {
        hashMap3["favorite"] = cancelTracks
    }
    if (cancelSheets.size > 0) {
        hashMap3["sheet"] = cancelSheets
    }
    if (cancelSheetLists.size > 0) {
        hashMap3["sheetList"] = cancelSheetLists
    }
    if (hashMap2.isNotEmpty()) {
        hashMap["save"] = AppUtils.encode(GsonUtils.toJson(hashMap2))
    }
    if (hashMap3.isNotEmpty()) {
        hashMap["delete"] = AppUtils.encode(GsonUtils.toJson(hashMap3))
    }

    com.bumptech.glide.e.O<AudioUploadModel, AudioUploadModel> {
        loader = {
            @Suppress("UNCHECKED_CAST")
            ApiService.instance.uploadUserVoice(hashMap as HashMap<String, String>, encryptForServer(UserContext.userId))
        }
        // Status 1: the server has every change, so the local rows count as synced and the ones
        // marked deleted go.
        onFinish = { model ->
            if (model.status == 1) {
                val source = AudioRoomProvider.getMineSource()
                source.collectTrackDao?.markDelete()
                source.songSheetDao?.run { detachTracksFromSongSheets(); resetStatus() }
                source.songSheetListDao?.run { deleteTracks(); resetStatus() }
                callback1?.invoke()
            } else {
                callback2?.invoke()
            }
        }
        onError = { _, _ -> callback2?.invoke() }
    }
}

fun uploadAudioData() {
    // Uploads only when NetworkUtils.isConnected() is true and both sync checks pass. callback1 is an empty lambda
    // for the nothing-pending return.
    if (NetworkUtils.isConnected() && isMemberSyncEnabled() && isSyncEnabled()) {
        requestUploadAudio(false, {}, null)
    }
}

/**
 * Passes straight through to requestUploadAudio, as requestAudio does.
 */
fun uploadAudioData(isAutoSync: Boolean, callback1: Function0<Unit>?, callback2: Function0<Unit>?) =
    requestUploadAudio(isAutoSync, callback1, callback2)

/**
 * Uses UserRepository.isSyncAllowed, a different call from the isAllowSync behind isSyncEnabled,
 * and skips the MoreService check.
 */
fun isSyncAllowed(): Boolean = UserRepository.isSyncAllowed()

fun isAutoSyncEnabled(): Boolean = AppUtils.isAutoSyncEnabled()

/** No sync yet, or the last one is more than ten minutes old. */
fun isDataOutdated(): Boolean =
    lastSyncTime == -1L || System.currentTimeMillis() - lastSyncTime > 10 * 60 * 1000

fun initSyncJob() = requestSyncAudio()

fun requestAudio(isAutoSync: Boolean, callback1: Function0<Unit>?, callback2: Function0<Unit>?) =
    requestUploadAudio(isAutoSync, callback1, callback2)

/** Syncs at once, as when the user has just allowed it. */
fun refreshAudio() {
    // The time is set before the request, so isDataOutdated stays false for ten minutes even if
    // this request fails.
    lastSyncTime = System.currentTimeMillis()
    requestSyncAudio()
}

/** The last path segment of the address: "a/b/c.jpg" gives "c.jpg". */
fun getFileName(url: String?): String = url?.substringAfterLast('/') ?: ""
}
