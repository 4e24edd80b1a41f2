/*
 * Static helpers for Android Privacy Sandbox custom audience objects. Each returns a new platform
 * builder, a fixed ad-tech identifier, or a builder with fixed metadata. Others create a named
 * SurfaceSyncGroup or set a SurfaceView's surface lifecycle. The class holds no state, and A, B, C
 * and t have empty bodies.
 */
package com.facebook.appevents.gps.ara;

import android.adservices.common.AdData;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class a_2 {
    public static void A() {
    }

    public static void B() {
    }

    public static void C() {
    }

    public static AdData.Builder a() {
        return new AdData.Builder();
    }

    public static AdData.Builder b(AdData.Builder builder) {
        // Sets a fixed JSON-style metadata string whose isRealAd flag is false, and returns the
        // same builder so calls can be chained.
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static AdTechIdentifier e() {
        // Builds the identifier from a constant domain string, so every caller gets the same ad
        // tech.
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static CustomAudience.Builder f() {
        return new CustomAudience.Builder();
    }

    public static JoinCustomAudienceRequest.Builder k() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder l() {
        return new TrustedBiddingData.Builder();
    }

    public static SurfaceSyncGroup r() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void t() {
    }

    public static void w(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
