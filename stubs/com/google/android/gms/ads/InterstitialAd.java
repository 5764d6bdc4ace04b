// Stand-in for the AdMob SDK (not the real one). No ad is fetched: a non-empty ad unit id loads
// at once, an empty one fails with error code 3 (no fill). Callbacks are posted to the main
// looper, as the SDK calls back after the call returns; a shown ad is logged under the tag
// "ad-stand-in". A click (onAdLeftApplication) is the user's doing: the last listener handed in
// stays in lastListener for a test to fire it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public static AdListener lastListener;
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        lastListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(3);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("ad-stand-in", "shown " + adUnitId);
            listener.onAdOpened();
        }
    }
}
