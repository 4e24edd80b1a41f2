package com.facebook.internal;

import com.facebook.FacebookException;
import org.json.JSONObject;

/** The Facebook SDK's Utility.GraphMeRequestWithCacheCallback (O: the /me result, E: the failure), named as the app's merged callback implements it. */
public interface d1_2 {
    void O(JSONObject userInfo);

    void E(FacebookException error);
}
