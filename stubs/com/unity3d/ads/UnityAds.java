// Stand-in for the Unity Ads SDK (not the real one). No ad is fetched: once a game with a
// non-empty id is initialized, every placement asked about with isReady becomes ready and the
// listener hears onUnityAdsReady for it; an empty game id reports an error. Callbacks are posted
// to the main looper. show() of a ready placement uses it up, is logged under the tag
// "ad-stand-in" and reports onUnityAdsStart. How a video finishes is the user's doing: the last
// listener handed in stays in listener for a test to fire it.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    public static IUnityAdsListener listener;
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener gameListener, boolean testMode) {
        listener = gameListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                gameListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                return;
            }
            for (String placementId : asked.toArray(new String[0])) {
                if (ready.add(placementId)) {
                    gameListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (ready.remove(placementId)) {
            Log.i("ad-stand-in", "shown " + placementId);
            listener.onUnityAdsStart(placementId);
        }
    }
}
