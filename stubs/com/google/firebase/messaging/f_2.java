package com.google.firebase.messaging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Messaging's RPC response continuation (machine-made name): hands on the response of a finished request. */
public class f_2 implements Continuation<Object, Object> {
    public final GmsRpc rpc;
    public final int kind;

    public f_2(GmsRpc rpc, int kind) {
        this.rpc = rpc;
        this.kind = kind;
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
