/*
 * Combines five unrelated roles behind four untyped fields; the constructor used decides which
 * role an instance plays and what type each field holds. The package-fragment constructor serves
 * findClassData, and the OriginAnalyticsLogger one serves logEvent and onEvent. The MoreHelper one
 * serves the agreement-dialog callbacks, while the database and typeface constructors only fill
 * fields. Methods cast the fields back to the types their own constructor stored, so calling a
 * method on an instance built by another constructor throws ClassCastException. For analytics,
 * logEvent blocks on a latch that onEvent releases when the "_ae" event arrives.
 */
package org.elvanor.audio.AudioRoom

import analytics.AnalyticsLogger
import analytics.AnalyticsReceiver
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.flatbuffer.MetadataList
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import common.NameResolverUtils
import debuglog.CrashLogger
import dialog.AgreementDialogListener
import emoji.EmojiEntry
import emoji.MetadataNode
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import logging.OriginAnalyticsLogger
import org.elvanor.more.MoreHelper
import org.elvanor.more.PrivacyActivity
import org.elvanor.more.SettingsActivity
import org.elvanor.more.db.UserRepository
import org.elvanor.more.fcm.FcmManager
import org.elvanor.more.fcm.FcmRegistrar
import org.elvanor.more.user.MainLoginActivity
import org.elvanor.more.util.DialogHelper
import preconditions.Checks
import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import app.dao.MultiEntityDeleteUpdateAdapter
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AnalyticsCrashBridge : AnalyticsLogger, AnalyticsReceiver, ClassDataFinder, AgreementDialogListener {
    val host: Any
    val lock: Any
    var latch: Any? = null
    val timeout: Any

    constructor(
        fragment: ProtoBuf.PackageFragment,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersion,
        classSource: (ClassId) -> SourceElement,
    ) {
        this.host = nameResolver
        this.timeout = metadataVersion
        this.lock = classSource
        // associateBy builds a LinkedHashMap keyed by each class's resolved ClassId, which
        // findClassData casts back; if two classes resolve to the same ClassId, the last one is
        // kept.
        latch = fragment.class_List.associateBy { NameResolverUtils.getClassId(nameResolver, it.fqName) }
    }

    constructor(b: OriginAnalyticsLogger, timeout: TimeUnit) {
        // A fresh object serves only as the monitor for logEvent, so at most one event waits for
        // its callback at a time.
        this.lock = Any()
        this.host = b
        this.timeout = timeout
    }

    constructor(a: MoreHelper, drawerLayout: DrawerLayout, onConfirmed: () -> Unit, onDismissed: (() -> Unit)?) {
        this.host = a
        this.timeout = drawerLayout
        this.lock = onConfirmed
        // onDismissed is optional; onDismiss does nothing when it is null.
        this.latch = onDismissed
    }

    constructor(database: AudioDataBase_Impl) {
        this.host = database
        this.timeout = MultiEntityInsertionAdapter(database, 12)
        this.lock = MultiEntityDeleteUpdateAdapter(database, 17)
        this.latch = UpdateStatement(database, 11)
    }

    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.latch = typeface
        this.host = metadataList
        this.lock = MetadataNode(1024)
        // Length of the metadata vector; an empty list leaves the char array empty and the loop
        // does not run.
        val vectorLength = metadataList.listLength()
        // The array holds two chars per entry: toChars writes one char for a BMP codepoint and two
        // for a supplementary one, starting at index * 2, so entry 3 starts at char 6.
        this.timeout = CharArray(vectorLength * 2)
        // Read the same way as vectorLength, so the loop never indexes past the char array.
        val entryCount = metadataList.listLength()
        for (index in 0 until entryCount) {
            val entry = EmojiEntry(this, index)
            val item = entry.getMetadataItem()
            // An entry without an id gives codepoint 0.
            val codepoint = item.id()
            Character.toChars(codepoint, timeout as CharArray, index * 2)
            Checks.checkArgument("invalid metadata codepoint length", entry.getCodepointsLength() > 0)
            (lock as MetadataNode).put(entry, 0, entry.getCodepointsLength() - 1)
        }
    }

    override fun onDismiss() {
        (latch as (() -> Unit)?)?.invoke()
    }

    /**
     * Cancel and close only close the drawer; neither runs onConfirmed nor onDismissed.
     */
    override fun onCancel() {
        (host as MoreHelper).closeDrawer(timeout as DrawerLayout)
    }

    override fun onClose() {
        (host as MoreHelper).closeDrawer(timeout as DrawerLayout)
    }

    override fun onConfirm() {
        val drawerLayout = timeout as DrawerLayout
        (host as MoreHelper).closeDrawer(drawerLayout)
        // Push messaging is disabled, and FcmRegistrar.register() is called when online, in both
        // the confirm and the decline paths.
        FcmManager.instance.setEnabled(false)
        if (NetworkUtils.isConnected()) {
            FcmRegistrar.register()
        }
        var hasPrivacy = false
        var hasSettings = false
        for (activity in ActivityUtils.getActivityList()) {
            if (activity is PrivacyActivity) {
                hasPrivacy = true
            }
            if (activity is SettingsActivity) {
                hasSettings = true
            }
        }
        // Agreement is recorded and onConfirmed runs directly when `ActivityUtils.getTopActivity()` is a
        // PrivacyActivity. The same happens when the activities from `ActivityUtils.getActivityList()` include both a
        // PrivacyActivity and a SettingsActivity.
        if (ActivityUtils.getTopActivity() is PrivacyActivity || (hasPrivacy && hasSettings)) {
            UserRepository.allowSync = true
            (lock as () -> Unit).invoke()
        } else if (!UserRepository.isAllowSync()) {
            // The dialog prefers the login activity if its reference is still held. Otherwise it
            // uses `ActivityUtils.getTopActivity()`. onConfirmed then runs only from the dialog's callback.
            val activity = MainLoginActivity.activityRef?.get() as Activity?
            DialogHelper.showAgreementDialog(
                activity ?: ActivityUtils.getTopActivity(),
                { (lock as () -> Unit).invoke() },
                null,
            )
        } else if (UserRepository.isAllowSync()) {
            (lock as () -> Unit).invoke()
        }
        // The reference is cleared after every branch, including the dialog branch, which has
        // already received the activity it needs.
        MainLoginActivity.activityRef = null
    }

    override fun onDecline() {
        FcmManager.instance.setEnabled(false)
        if (NetworkUtils.isConnected()) {
            FcmRegistrar.register()
        }
    }

    override fun logEvent(bundle: Bundle) {
        synchronized(lock) {
            CrashLogger.instance.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is set before the event is forwarded, so a callback that fires during
            // logEvent already finds it and counts down.
            latch = CountDownLatch(1)
            (host as OriginAnalyticsLogger).logEvent(bundle)
            CrashLogger.instance.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits 500 units of the TimeUnit given to the constructor, half a second for
                // MILLISECONDS; a false result means no callback came in time, and logging
                // continues either way.
                if ((latch as CountDownLatch).await(500, timeout as TimeUnit)) {
                    CrashLogger.instance.debug("App exception callback received from Analytics listener.")
                } else {
                    CrashLogger.instance.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // The latch is reset so that callbacks arriving after the wait return early in onEvent
            // instead of counting down a finished latch.
            latch = null
        }
    }

    override fun onEvent(str: String, bundle: Bundle?) {
        // Reads latch outside the lock; when no wait is in progress it is null and the event is
        // ignored.
        val eventLatch = latch as CountDownLatch? ?: return
        if ("_ae" == str) {
            eventLatch.countDown()
        }
    }

    override fun findClassData(classId: ClassId): ClassData? {
        // An unknown ClassId returns null, so the source element is computed only for classes
        // present in the map.
        val classProto = (latch as LinkedHashMap<*, *>)[classId] as ProtoBuf.Class? ?: return null
        val source = (lock as (ClassId) -> SourceElement).invoke(classId)
        return ClassData(host as NameResolver, classProto, timeout as BinaryVersion, source)
    }
}
