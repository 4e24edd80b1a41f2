package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Cloud Messaging, which is not rebuilt: topic and token calls complete
 * at once; no token is ever issued and no message arrives.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token RPC (deleteToken's request). */
    public final GmsRpc d = new GmsRpc();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("no messaging service"));
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
