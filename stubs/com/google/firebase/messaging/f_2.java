package com.google.firebase.messaging;

import com.google.android.gms.tasks.Continuation;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Messaging's RPC response continuation (machine-made name): hands on the response of a finished request. */
public class f_2 implements Continuation<Object, Object> {
    public final GmsRpc rpc;
    public final int kind;

    public f_2(GmsRpc rpc, int kind) {
        this.rpc = rpc;
        this.kind = kind;
    }

    /** Starts a message intent through the messaging service; with no messaging service it fails. */
    public static Task<Object> a(Context context, Intent intent) {
        return Tasks.forException(new IllegalStateException("no messaging service"));
    }

    /** NotificationParams.isNotification: a display notification rather than a data message. */
    public static boolean m(android.os.Bundle extras) {
        return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.notification.e"));
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        return task.getResult(Exception.class);
    }
}
