package com.google.firebase.messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Messaging's token RPC (messaging is not rebuilt): o sends a token request; with no messaging service it fails. a_3 the Firebase app (d9.f_2), once one is made. */
public class GmsRpc {
    public Object a_3;

    public Task<Object> o(String token, String senderId, Bundle extras, String scope) {
        return Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
    }
}
