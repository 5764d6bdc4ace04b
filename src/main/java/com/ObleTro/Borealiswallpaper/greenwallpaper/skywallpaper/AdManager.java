/*
 * Loads and shows full-screen interstitial ads through AdMob, Facebook Audience Network or Unity
 * Ads. The network is picked by comparing networkType with type strings that init reads from the
 * "chellapan" preferences. Both init and setNetworkType must run before any load, because the load
 * methods use these values without null checks. loadAdWithCap loads an ad and shows it as soon as
 * the network reports it loaded. loadAd only preloads into separate slots, which isAdReady checks
 * and showAd shows. All state is static and shared, and daily counters of show requests ("rings")
 * and of clicks or finishes ("fest") live in the same preferences.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    //publics
    public static InterstitialAd admobInterstitial;
    /**
     * Both load methods write the latest placement here, but their listeners read adPlacement or
     * interstitialPlacement instead.
     */
    public static String placementName;
    /**
     * Placement from the last loadAd call. Its listeners read this field when a click or finish
     * arrives, not when they were created, so a later loadAd credits an earlier ad's counts to the
     * newer placement.
     */
    public static String interstitialPlacement;
    /**
     * Same role as interstitialPlacement, but set by loadAdWithCap and read by its listeners.
     */
    public static String adPlacement;
    /**
     * Set to the placement each time showAd or showLoadedAd gets past its checks.
     */
    public static String lastPlacement;
    //UnityAds
    public static String unityGameId = "";
    /**
     * The Alt pair comes from the code passed to loadAd. isAdReady checks it, and showPendingAd
     * shows it when showOnLoad is false.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementId = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Request code for the installs activity, matched again in onActivityResult. init parses it
     * from the "insest" pref, falling back to the "fixed" pref, and throws NumberFormatException
     * if the text is not an integer.
     */
    private static int requestCode;
    /**
     * Picks the slot that showPendingAd shows. True, set by showLoadedAd, means the loadAdWithCap
     * instances; false, set by showAd, means the loadAd instances.
     */
    private static boolean showOnLoad;
    /**
     * Activity of the most recent load call. isAdReady and showAd compare its local class name
     * with the caller's, and callbacks use it to show Unity ads and re-fetch prefs.
     */
    private static Context context;
    private static Activity currentActivity;
    /**
     * Set only by showAd; showPendingAd uses appContext for its toasts.
     */
    private static Context appContext;
    private static Activity launchingActivity;
    /**
     * Network identifiers read from prefs in init and compared with networkType in the order
     * AdMob, Facebook, Unity. facebookType also marks init as done.
     */
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    private static String networkType;
    /**
     * emptyString and dateSeparator stay null until init runs, and every date key built below
     * needs them.
     */
    private static String emptyString;
    private static String dateSeparator;
    /**
     * Text from the "excerpts" pref, appended to AdMob error codes and to most log lines.
     */
    private static String errorSuffix;
    private static String fallbackCode;
    /**
     * Shared handle that nearly every method and callback re-fetches before use, which lets the
     * catch blocks read "logon" from it.
     */
    private static SharedPreferences prefs;
    private static InterstitialAd admobInterstitialPrimary;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialPrimary;
    /**
     * Number of load calls made since init; isAdReady reports false while it is zero. It counts
     * calls, not successful loads.
     */
    private static int adRequestCount;
    private static AdRequest adRequest;

    /**
     * Stores the type in lower case, while the types from prefs are compared as stored, so a pref
     * value containing capitals never matches. A null argument throws NullPointerException.
     */
    public static void setNetworkType(String nType) {
        networkType = nType.toLowerCase();
    }

    /**
     * Runs its body only once per process. getString here never returns null because of its
     * default, so facebookType is non-null after the first call. It must run before the date-keyed
     * methods, since String.replace with a null dateSeparator throws.
     */
    public static void init(Activity activity) {
        if (facebookType == null) {
            // Mode 0 is Context.MODE_PRIVATE; every method in this class uses this same
            // "chellapan" file.
            prefs = activity.getSharedPreferences("chellapan", 0);
            emptyString = "";
            adRequestCount = 0;
            errorSuffix = prefs.getString("excerpts", emptyString);
            fallbackCode = prefs.getString("fixed", emptyString);
            facebookType = prefs.getString("lotus", emptyString);
            admobType = prefs.getString("waves", emptyString);
            unityType = prefs.getString("suzanne", emptyString);
            // Runs after fallbackCode is read, because fallbackCode is the default used here.
            requestCode = Integer.parseInt(prefs.getString("insest", fallbackCode));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "rings" count for a placement, the show requests counted by showAd and
     * showLoadedAd. java.sql.Date prints yyyy-mm-dd in the default time zone, and removing the
     * separator gives yyyymmdd. So placement "home" reads the key "rings" + yyyymmdd + "home".
     * Each new day reads a new key, so the count starts again from 0, and old keys are kept.
     */
    public static long getRingCount(Activity activity, String placementName) {
        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        String key = "rings" + date + placementName;
        prefs = activity.getSharedPreferences("chellapan", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Same daily key scheme as getRingCount, but under "fest". The ad listeners raise this counter
     * on a click, on leaving the app, or on a finished or failed Unity ad.
     */
    public static long getFestCount(Activity activity, String placementName) {
        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        String key = "fest" + date + placementName;
        prefs = activity.getSharedPreferences("chellapan", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Every call is counted under "guitarist" plus the placement, whether or not it returns true.
     * That key has no date, so this counter never resets by day. The method returns true once more
     * than callsToWait calls have been made, and then on every adFrequency-th call after that, but
     * only while the "cooling" value for the placement is below adCapacity. An adFrequency of 0
     * throws ArithmeticException, and a null argument throws on unboxing.
     */
    public static Boolean shouldShowAd(Activity activity, String placementName, Long callsToWait, Long adFrequency, Long adCapacity) {
        prefs = activity.getSharedPreferences("chellapan", 0);
        SharedPreferences.Editor e = prefs.edit();
        String key = "guitarist" + placementName;
        Long requestCount = prefs.getLong( key, 0); //get number of requests
        requestCount++; //increment number of requests
        //store updated number of requests
        e.putLong( key, requestCount);
        e.apply();
        prefs = activity.getSharedPreferences("chellapan", 0);
        // A missing "cooling" value reads as 0, so the cap passes whenever adCapacity is positive.
        Long coolingTimestamp = prefs.getLong("cooling" + placementName,0);
        // This is the zero-based position after the waiting calls. With callsToWait 2 and
        // adFrequency 3, calls 1 and 2 return false and call 3 gives position 0, so it returns
        // true. Calls 4 and 5 return false, and call 6 gives position 3, so it returns true again.
        Long adRequestPosition = requestCount - callsToWait - 1L;
        if (requestCount > callsToWait && adRequestPosition % adFrequency == 0 && coolingTimestamp < adCapacity) {
            return true;
        }
        return false;
    }

    /**
     * Load-and-show path: loads into the Primary slot and shows as soon as the network reports a
     * load, with no separate showAd call. Any exception is caught, printed and toasted if "logon"
     * is true. That includes a null networkType when setNetworkType has not run.
     */
    public static void loadAdWithCap (String primaryCode, Activity activity, final Long adWaitTime, final String placementName) {
        // Fetched before the try so that the catch block can read "logon".
        prefs = activity.getSharedPreferences("chellapan", 0);
        try {
            currentActivity = activity;
            context = activity;
            adPlacement = placementName;
            AdManager.placementName = placementName;
            // Counted before the network branch, so it rises even if loading then fails or no type
            // matches.
            adRequestCount++;
            if (networkType.equals(admobType)) {
                admobInterstitialPrimary = new InterstitialAd(activity);
                admobInterstitialPrimary.setAdUnitId(primaryCode);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialPrimary.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows through showLoadedAd, which counts a "rings" request and honours
                        // adWaitTime. It passes currentActivity as it stands when the callback
                        // fires, which a later load call may have changed.
                        if (admobInterstitialPrimary != null)
                            showLoadedAd(currentActivity, adWaitTime, placementName);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the "logon" pref is true; the printed line is
                        // written either way.
                        if (prefs.getBoolean("logon", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Clicking out of the ad raises two daily "fest" counters: one for
                        // adPlacement and one for the name stored in the "astro" pref. Both go
                        // through one editor and one apply.
                        SharedPreferences.Editor e = prefs.edit();

                        //Daily count
                        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        String key = "fest" + date + adPlacement;
                        Long press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press);

                        //Session Daily
                        date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        key = "fest" +  date + prefs.getString("astro", emptyString);
                        press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press); //store presses
                        e.apply();

                        prefs = currentActivity.getSharedPreferences("chellapan", 0);
                    }
                });
                admobInterstitialPrimary.loadAd(adRequest);
            } else if (networkType.equals(facebookType)) {
                // Facebook takes the placement id in the constructor rather than through a setter.
                facebookInterstitialPrimary = new com.facebook.ads.InterstitialAd(activity, primaryCode);
                com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        //i.e. close button is clicked
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("logon", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (facebookInterstitialPrimary != null) {
                            // Shows straight away without showLoadedAd, so unlike AdMob no "rings"
                            // request is counted and adWaitTime is ignored.
                            facebookInterstitialPrimary.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // A click raises the same two "fest" counters as the AdMob
                        // leave-application callback.
                        SharedPreferences.Editor e = prefs.edit();

                        //Daily count
                        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        String key = "fest" + date + adPlacement;
                        Long press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press);

                        //Session Daily
                        date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        key = "fest" +  date + prefs.getString("astro", emptyString);
                        press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press); //store presses
                        e.apply();

                        prefs = currentActivity.getSharedPreferences("chellapan", 0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                };
                facebookInterstitialPrimary.setAdListener(interstitialAdListener);
                facebookInterstitialPrimary.loadAd();
            } else if (networkType.equals(unityType)) {
                // The code must be "gameId#placementId"; for "g1#p1" the split gives gameId g1 and
                // placement p1. Any other part count, such as a code with no '#', leaves both ids
                // empty and only toasts the "bonuses" pref text.
                String[] packet = primaryCode.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (packet.length == 2) {
                    unityGameId = packet[0];
                    unityPlacementId = packet[1];
                    // If the placement is already ready, initialize is skipped and it is shown
                    // at once.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The ready callback fires per placement, so only the requested
                                // one is shown. It is shown directly, without counting a "rings"
                                // request.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Completed and errored ads both raise the two "fest" counters; a
                                // skipped ad raises nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor e = prefs.edit();

                                    //Daily count
                                    String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    String key = "fest" + date + adPlacement;
                                    Long press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press);

                                    //Session Daily
                                    date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    key = "fest" +  date + prefs.getString("astro", emptyString);
                                    press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press); //store presses
                                    e.apply();

                                    prefs = currentActivity.getSharedPreferences("chellapan", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    //ad skipped
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor e = prefs.edit();

                                    //Daily count
                                    String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    String key = "fest" + date + adPlacement;
                                    Long press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press);

                                    //Session Daily
                                    date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    key = "fest" + date + prefs.getString("astro", emptyString);
                                    press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press); //store presses
                                    e.apply();

                                    prefs = currentActivity.getSharedPreferences("chellapan", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("logon", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("logon", false));
                    } else {
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else {
                    if (prefs.getBoolean("logon", false)) {
                        Toast.makeText(context, prefs.getString("bonuses", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preload path: fills the plain slots (admobInterstitial, facebookInterstitial and the Alt
     * Unity ids) and shows nothing on load. isAdReady then reports readiness, and showAd shows the
     * ad. Unlike loadAdWithCap, an unmatched network type toasts the "bonuses" pref text.
     */
    public static void loadAd(String primaryCode, Activity activity, final String placementName) {
        prefs = activity.getSharedPreferences("chellapan", 0);
        try {
            currentActivity = activity;
            context = activity;
            AdManager.interstitialPlacement = placementName;
            AdManager.placementName = placementName;
            adRequestCount++;
            if (networkType.equals(admobType)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(primaryCode);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    // Nothing happens on load; the ad waits in admobInterstitial until showAd.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors are logged under the tag "audited" with errorSuffix appended.
                        Log.e("audited", errorCode + errorSuffix);
                        if (prefs.getBoolean("logon", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Raises the same two "fest" counters as the load-and-show path, but keyed
                        // by interstitialPlacement.
                        SharedPreferences.Editor e = prefs.edit();

                        //Daily count
                        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        String key = "fest" + date + interstitialPlacement;
                        Long press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press);

                        //Session Daily
                        date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        key = "fest" +  date + prefs.getString("astro", emptyString);
                        press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press); //store presses
                        e.apply();

                        prefs = currentActivity.getSharedPreferences("chellapan", 0);
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkType.equals(facebookType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, primaryCode);
                com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // The log line gets errorSuffix, but the toast shows only the network's
                        // message.
                        Log.e("audited", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("logon", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor e = prefs.edit();

                        //Daily count
                        String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        String key = "fest" + date + interstitialPlacement;
                        Long press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press);

                        //Session Daily
                        date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        key = "fest" +  date + prefs.getString("astro", emptyString);
                        press = prefs.getLong(key, 0);
                        press++;
                        e.putLong(key, press); //store presses
                        e.apply();

                        prefs = currentActivity.getSharedPreferences("chellapan", 0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                };
                facebookInterstitial.setAdListener(interstitialAdListener);
                facebookInterstitial.loadAd();
            } else if (networkType.equals(unityType)) {
                String[] packet = primaryCode.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                if (packet.length == 2) {
                    unityGameIdAlt = packet[0];
                    unityPlacementIdAlt = packet[1];
                    // If the Alt placement is already ready, nothing is done here, because showing
                    // waits for showAd.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            // Readiness is not acted on here; isAdReady polls UnityAds.isReady
                            // instead.
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Counted as in loadAdWithCap: completed and errored ads raise
                                // both "fest" counters, and skipped ones do not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor e = prefs.edit();

                                    //Daily count
                                    String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    String key = "fest" + date + interstitialPlacement;
                                    Long press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press);

                                    //Session Daily
                                    date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    key = "fest" +  date + prefs.getString("astro", emptyString);
                                    press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press); //store presses
                                    e.apply();

                                    prefs = currentActivity.getSharedPreferences("chellapan", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    //ad skipped
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor e = prefs.edit();

                                    //Daily count
                                    String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    String key = "fest" + date + interstitialPlacement;
                                    Long press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press);

                                    //Session Daily
                                    date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    key = "fest" +  date + prefs.getString("astro", emptyString);
                                    press = prefs.getLong(key, 0);
                                    press++;
                                    e.putLong(key, press); //store presses
                                    e.apply();

                                    prefs = currentActivity.getSharedPreferences("chellapan", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("logon", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("logon", false));
                    }
                }
            } else {
                if (prefs.getBoolean("logon", false)) {
                    // This local prefs hides the static field for the toast only.
                    SharedPreferences prefs = context.getSharedPreferences("chellapan", 0);
                    Toast.makeText(context, prefs.getString("bonuses", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("audited", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether an ad preloaded by loadAd can be shown to this activity. It returns false if
     * nothing was loaded yet, or if either activity is null. It also returns false if the caller's
     * local class name differs from that of the activity that last loaded, so an ad loaded on one
     * screen is not reported ready on another.
     */
    public static boolean isAdReady(Activity activity) {

        if (currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("chellapan", 0);

        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        boolean adState = false;
        try {
            // Zero load calls since init means nothing was requested, whatever the slots hold.
            if (adRequestCount == 0) {
                adState = false;
            } else if (networkType.equals(admobType)) {
                // Only the loadAd slot is checked; the Primary slot from loadAdWithCap is not
                // considered.
                if (admobInterstitial == null) {
                    adState = false;
                } else {
                    adState = admobInterstitial.isLoaded();
                }
            } else if (networkType.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    adState = false;
                } else {
                    adState = facebookInterstitial.isAdLoaded();
                }
            } else if (networkType.equals(unityType)) {
                // Readiness comes from the Alt placement that loadAd fills.
                adState = UnityAds.isReady(unityPlacementIdAlt);
            } else {
                adState = false;
                if (prefs.getBoolean("logon", false)) {
                    Toast.makeText(activity, prefs.getString("bonuses", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("audited", ex.getMessage() + errorSuffix);
            adState = false;
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return adState;
    }

    /**
     * Shows the ad preloaded by loadAd. It clears showOnLoad so that showPendingAd picks the
     * loadAd slots, then counts the request. It shows at once, or for a non-zero adWaitTime starts
     * the installs activity and leaves the showing to onActivityResult.
     */
    public static void showAd(Activity activity, long adWaitTime, String placementName) {
        prefs = activity.getSharedPreferences("chellapan", 0);
        showOnLoad = false;
        try {
            launchingActivity = activity;
            appContext = activity.getApplicationContext();
            // A caller whose local class name differs from the loading activity gets only a toast
            // of the "mechanic" pref text, and nothing is counted. A null currentActivity throws
            // here and lands in the catch.
            if (!currentActivity.getLocalClassName().equals(launchingActivity.getLocalClassName())) {
                if (prefs.getBoolean("logon", false)) {
                    Toast.makeText(appContext, prefs.getString("mechanic", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            lastPlacement = placementName;

            // Counts the request under today's "rings" key for the placement and under the key for
            // the "astro" pref name; getRingCount reads the first.
            SharedPreferences.Editor e = prefs.edit();
            //Count presses
            //Daily count
            String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            String key = "rings" + date + placementName;
            Long press = prefs.getLong(key, 0);
            press++;
            e.putLong(key, press);

            //Session Daily
            date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            key = "rings" +  date + prefs.getString("astro", emptyString);
            press = prefs.getLong(key, 0);
            press++;
            e.putLong(key, press); //store presses
            e.apply();

            prefs = launchingActivity.getSharedPreferences("chellapan", 0);

            if (adWaitTime != 0) {
                // Passes adWaitTime as the "judd" extra and the "malcolm" pref text as "malcolm".
                // requestCode ties the result back to onActivityResult.
                launchingActivity.startActivityForResult(new Intent (appContext, installs.class).putExtra("judd", adWaitTime).putExtra("malcolm", prefs.getString("malcolm", emptyString)), requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e2) {
            Log.e("audited", e2.getMessage() + errorSuffix);
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(appContext, e2.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reached from the AdMob onAdLoaded callback of loadAdWithCap. It sets showOnLoad so that
     * showPendingAd picks the Primary slots. Unlike showAd, it skips the class-name check and
     * starts the installs activity from currentActivity.
     */
    public static void showLoadedAd(Activity activity, long adWaitTime, String placementName) {
        prefs = activity.getSharedPreferences("chellapan", 0);
        showOnLoad = true;
        try {
            lastPlacement = placementName;

            SharedPreferences.Editor e = prefs.edit();
            //Count presses
            //Daily count
            String date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            String key = "rings" + date + placementName;
            Long press = prefs.getLong(key, 0);
            press++;
            e.putLong(key, press);

            //Session Daily
            date = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            key = "rings" +  date + prefs.getString("astro", emptyString);
            press = prefs.getLong(key, 0);
            press++;
            e.putLong(key, press); //store presses
            e.apply();

            prefs = activity.getSharedPreferences("chellapan", 0);

            if (adWaitTime != 0) {
                // Copies the "downstream" pref into "leaning" before the wait activity starts;
                // showPendingAd later overwrites "leaning" with the "blanc" value.
                prefs.edit().putString("leaning", prefs.getString("downstream", emptyString)).apply();
                currentActivity.startActivityForResult(new Intent(context, installs.class).putExtra("judd", adWaitTime).putExtra("malcolm", prefs.getString("malcolm", emptyString)), requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e2) {
            Log.e("audited", e2.getMessage() + errorSuffix);
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(context, e2.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ad slots for the current network type. AdMob references are set to null, while
     * Facebook ads get destroy() and their fields keep the instances. Unity needs nothing, and
     * with no network type set the method does nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (networkType != null) {
                if (networkType.equals(admobType)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialPrimary != null) {
                        admobInterstitialPrimary = null;
                    }
                } else if (networkType.equals(facebookType)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialPrimary != null) {
                        facebookInterstitialPrimary.destroy();
                    }
                } else if (!networkType.equals(unityType)) {
                    if (prefs.getBoolean("logon", false)) {
                        Toast.makeText(activity, prefs.getString("bonuses", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("audited", ex.getMessage());
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. Only a matching request code
     * with RESULT_OK shows the pending ad; a cancelled or other result drops it.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showPendingAd();
        }
    }

    /**
     * Shows whichever slot showOnLoad selects for the current network, writing the "blanc" pref
     * value into "leaning" just before each show. AdMob and Facebook skip a null slot silently,
     * while Unity shows its placement without checking readiness.
     */
    static void showPendingAd() {
        try {
            // Read once up front so that every branch writes the same value.
            String leaning = prefs.getString("blanc", emptyString);
            if (networkType.equals(admobType)) {
                if (showOnLoad) {
                    if (admobInterstitialPrimary != null) {
                        prefs.edit().putString("leaning", leaning).apply();
                        admobInterstitialPrimary.show();
                    }
                } else if (admobInterstitial != null) {
                    prefs.edit().putString("leaning", leaning).apply();
                    admobInterstitial.show();
                }
            } else if (networkType.equals(facebookType)) {
                if (showOnLoad) {
                    if (facebookInterstitialPrimary != null) {
                        prefs.edit().putString("leaning", leaning).apply();
                        facebookInterstitialPrimary.show();
                    }
                } else if (facebookInterstitial != null) {
                    prefs.edit().putString("leaning", leaning).apply();
                    facebookInterstitial.show();
                }
            } else if (networkType.equals(unityType)) {
                if (showOnLoad) {
                    prefs.edit().putString("leaning", leaning).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("leaning", leaning).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("logon", false)) {
                    Toast.makeText(appContext, prefs.getString("bonuses", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("audited", ex.getMessage());
            if (prefs.getBoolean("logon", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
