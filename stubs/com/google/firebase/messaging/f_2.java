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

    @Override
    public Object then(Task<Object> task) throws Exception {
        return task.getResult(Exception.class);
    }
}
