/*
 * Acts as a flow collector that, on every emitted value, ignores the value, deletes the app's
 * "audio.db" database file when a path comes back, and then posts a DatabaseResetEvent on the
 * default EventBus.
 */
package org.elvanor.audio.SongHelper;


import com.blankj.utilcode.util.Utils;
import org.greenrobot.eventbus.EventBus;
import java.io.File;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class DatabaseResetCollector implements FlowCollector {
    public static final DatabaseResetCollector INSTANCE = new DatabaseResetCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        File databasePath = Utils.getApp().getDatabasePath("audio.db");
        if (databasePath != null) {
            // The result of delete is not checked, so the event below is posted whether or not the
            // file existed or was removed.
            databasePath.delete();
        }
        EventBus.getDefault().post(new events.DatabaseResetEvent());
        return kotlin.Unit.INSTANCE;
    }
}
