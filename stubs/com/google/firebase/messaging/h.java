package com.google.firebase.messaging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Messaging's token-deleted continuation (machine-made name): the deletion's result, once the request is done. */
public class h implements Continuation<Object, Object> {
    public final FirebaseMessaging messaging;

    public h(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        return task.getResult(Exception.class);
    }
}
