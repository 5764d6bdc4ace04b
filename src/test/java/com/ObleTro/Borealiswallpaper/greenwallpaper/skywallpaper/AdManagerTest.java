/*
 * Drives AdManager's static ad calls from a handful activity, using the shared settings file
 * "chellapan", and checks which ads appear and which counters and settings change. An ad counts as
 * shown only through the log messages that shown() collects. The tests expect loads to complete
 * only when the main looper is idled, so each test idles before asserting on a load. AdManager
 * keeps its network type, loaded ads and placements in static fields, so every test sets the
 * network type itself before it loads.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** AdManager's jobs, run from handful, the app's activity that hands its results to AdManager. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * This is the same preferences file AdManager reads, so tests seed and inspect its counters
     * directly.
     */
    private SharedPreferences settings;
    private Activity host;

    @Before
    public void startHost() {
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("chellapan", 0);
        // Several values here are texts AdManager writes or shows. "session" names the placement
        // that also counts every ad, "adShown" and "waiting" are written to "leaning", and "Not
        // from here" and "No such network" are toast texts. " failed" ends load-error messages,
        // and "7" is the request code for the wait screen.
        settings.edit().putString("waves", "admob").putString("lotus", "facebook").putString("suzanne", "unity")
                .putString("insest", "7").putBoolean("logon", true).putString("stretch", "{}")
                .putString("astro", "session").putString("blanc", "adShown").putString("downstream", "waiting")
                .putString("mechanic", "Not from here").putString("bonuses", "No such network")
                .putString("excerpts", " failed").apply();
        host = Robolectric.buildActivity(handful.class).setup().get();
    }

    private static void idle() {
        // Runs queued main-thread work, which is where the tests expect loads to finish and
        // on-load ads to show.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ads the stand-ins have shown in this test, in order. */
    static List<String> shown() {
        List<String> messages = new ArrayList<>();
        // Each message has the form "shown " followed by the ad's placement code, in the order the
        // ads appeared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad-stand-in")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String day(LocalDate date) {
        // BASIC_ISO_DATE gives the eight-digit year-month-day form that sits between the prefix
        // and the placement in the daily counter keys.
        return date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    public void shouldShowAdAnswersAfterTheWaitThenEveryNthCallWhileCoolingIsUnderCapacity() {
        boolean[] answers = new boolean[7];
        for (int call = 0; call < 7; call++) {
            // With 2, 3 and 1, calls 1 and 2 answer false, then calls 3 and 6 answer true: the
            // first due call after the wait, then every third call.
            answers[call] = AdManager.shouldShowAd(host, "open", 2L, 3L, 1L);
        }
        assertEquals("[false, false, true, false, false, true, false]", Arrays.toString(answers));
        // Every call is counted under guitaristopen, including those that answer false, so seven
        // calls leave 7.
        assertEquals(7, settings.getLong("guitaristopen", 0));
        assertTrue(AdManager.shouldShowAd(host, "exit", 0L, 1L, 1L));

        // A cooling count of 1 for exit reaches the capacity of 1, so the same call that just
        // answered true now answers false.
        settings.edit().putLong("coolingexit", 1).apply();
        assertFalse(AdManager.shouldShowAd(host, "exit", 0L, 1L, 1L));
    }

    @Test
    public void countsAreTodaysForThePlacementOnly() {
        String today = day(LocalDate.now());
        String yesterday = day(LocalDate.now().minusDays(1));
        // Only keys carrying today's date are read, so yesterday's 9s under exit give 0. rings
        // holds shown ads and fest holds clicks, as the later tests show.
        settings.edit().putLong("rings" + today + "open", 4).putLong("fest" + today + "open", 2)
                .putLong("rings" + yesterday + "exit", 9).putLong("fest" + yesterday + "exit", 9).apply();
        assertEquals(4, AdManager.getRingCount(host, "open"));
        assertEquals(2, AdManager.getFestCount(host, "open"));
        assertEquals(0, AdManager.getRingCount(host, "exit"));
        assertEquals(0, AdManager.getFestCount(host, "exit"));
    }

    @Test
    public void loadAdWithCapShowsTheAdOnceLoadedOnEachNetworkAndCountsAdMobImpressions() {
        AdManager.setNetworkType("AdMob");
        AdManager.loadAdWithCap("admob-open", host, 0L, "open");
        // The mixed-case "AdMob" is accepted, but nothing shows until the main looper runs the
        // load.
        assertTrue(shown().isEmpty());
        idle();
        assertEquals(List.of("shown admob-open"), shown());
        // After the show, leaning holds the blanc text, and both the open placement and session
        // gain one impression.
        assertEquals("adShown", settings.getString("leaning", ""));
        assertEquals(1, AdManager.getRingCount(host, "open"));
        assertEquals(1, AdManager.getRingCount(host, "session"));

        AdManager.setNetworkType("facebook");
        AdManager.loadAdWithCap("facebook-open", host, 0L, "open");
        idle();
        AdManager.setNetworkType("unity");
        // For unity the code is game#placement, and the logged ad is named by the part after #.
        AdManager.loadAdWithCap("game#unity-open", host, 0L, "open");
        idle();
        assertEquals(List.of("shown admob-open", "shown facebook-open", "shown unity-open"), shown());
    }

    @Test
    public void aUnityOnOpenAdShowsWhenPolledWhileLoadingOrWhenAlreadyReady() {
        AdManager.setNetworkType("unity");
        AdManager.loadAdWithCap("game#unity-polled", host, 0L, "open");
        // While a unity load is pending it is not ready; idling lets the polling show it.
        assertFalse(AdManager.isAdReady(host));
        idle();
        AdManager.loadAd("game#unity-ready", host, "exit");
        idle();
        // The exit preload already made this ad ready, so it shows at once, without idling.
        AdManager.loadAdWithCap("game#unity-ready", host, 0L, "open");
        assertEquals(List.of("shown unity-polled", "shown unity-ready"), shown());
    }

    @Test
    public void anAdMobWaitStartsInstallsAndOnlyItsOkResultShowsTheAd() {
        AdManager.setNetworkType("admob");
        // A wait above zero does not show the ad directly. After the load, installs is started for
        // a result, with the wait in judd and the request code taken from insest.
        AdManager.loadAdWithCap("admob-wait", host, 1500L, "open");
        idle();
        ShadowActivity.IntentForResult wait = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(installs.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(1500L, wait.intent.getLongExtra("judd", 0));
        assertEquals(7, wait.requestCode);
        // The open impression is counted when the wait starts, before the ad is visible, and
        // leaning becomes the downstream text.
        assertEquals(1, AdManager.getRingCount(host, "open"));
        assertEquals("waiting", settings.getString("leaning", ""));

        // A cancelled result shows nothing, and an OK result under code 8 is ignored; only OK
        // under code 7 shows the ad.
        shadowOf(host).receiveResult(wait.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shown().isEmpty());
        AdManager.onActivityResult(8, Activity.RESULT_OK, null);
        assertTrue(shown().isEmpty());
        shadowOf(host).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("shown admob-wait"), shown());
    }

    @Test
    public void aPreloadedAdIsReadyAndShownOnlyForTheClassThatLoadedIt() {
        Activity other = Robolectric.buildActivity(installs.class).setup().get();
        AdManager.setNetworkType("admob");
        AdManager.loadAd("admob-exit", host, "exit");
        // loadAd only preloads: the ad is ready after idling, yet nothing is shown.
        assertFalse(AdManager.isAdReady(host));
        idle();
        assertTrue(shown().isEmpty());
        assertTrue(AdManager.isAdReady(host));
        // Readiness is tied to the activity class that loaded the ad, so installs sees none.
        assertFalse(AdManager.isAdReady(other));

        // Showing from the wrong class toasts the mechanic text and counts nothing.
        AdManager.showAd(other, 0L, "exit");
        assertEquals("Not from here", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getRingCount(host, "exit"));
        assertTrue(shown().isEmpty());

        AdManager.showAd(host, 0L, "exit");
        assertEquals(List.of("shown admob-exit"), shown());
        assertEquals(1, AdManager.getRingCount(host, "exit"));
        assertEquals(1, AdManager.getRingCount(host, "session"));
        assertEquals("exit", AdManager.lastPlacement);
    }

    @Test
    public void showAdWithAWaitShowsThePreloadedAdAfterInstalls() {
        AdManager.setNetworkType("facebook");
        AdManager.loadAd("facebook-exit", host, "exit");
        idle();
        assertTrue(AdManager.isAdReady(host));
        // With a 2000 ms wait, the preloaded ad waits for installs to return OK, then shows and is
        // used up, so it is no longer ready.
        AdManager.showAd(host, 2000L, "exit");
        ShadowActivity.IntentForResult wait = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2000L, wait.intent.getLongExtra("judd", 0));
        assertTrue(shown().isEmpty());
        shadowOf(host).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("shown facebook-exit"), shown());
        assertFalse(AdManager.isAdReady(host));
    }

    @Test
    public void aClickCountsForThePlacementAndTheSession() {
        AdManager.setNetworkType("admob");
        AdManager.loadAdWithCap("admob-open", host, 0L, "open");
        idle();
        // An admob click arrives as onAdLeftApplication and a facebook click as onAdClicked; each
        // counts for its own placement, and both count for session.
        com.google.android.gms.ads.InterstitialAd.lastListener.onAdLeftApplication();
        AdManager.setNetworkType("facebook");
        AdManager.loadAd("facebook-exit", host, "exit");
        idle();
        com.facebook.ads.InterstitialAd.lastListener.onAdClicked(null);
        assertEquals(1, AdManager.getFestCount(host, "open"));
        assertEquals(1, AdManager.getFestCount(host, "exit"));
        assertEquals(2, AdManager.getFestCount(host, "session"));
    }

    @Test
    public void aUnityFinishCountsWhenCompletedOrFailedButNotWhenSkipped() {
        AdManager.setNetworkType("unity");
        AdManager.loadAdWithCap("game#unity-finish", host, 0L, "open");
        idle();
        // SKIPPED counts no click, while COMPLETED and ERROR each count one for the placement and
        // for session.
        UnityAds.listener.onUnityAdsFinish("unity-finish", UnityAds.FinishState.SKIPPED);
        assertEquals(0, AdManager.getFestCount(host, "open"));
        UnityAds.listener.onUnityAdsFinish("unity-finish", UnityAds.FinishState.COMPLETED);
        UnityAds.listener.onUnityAdsFinish("unity-finish", UnityAds.FinishState.ERROR);
        assertEquals(2, AdManager.getFestCount(host, "open"));
        assertEquals(2, AdManager.getFestCount(host, "session"));
    }

    @Test
    public void aUnityCodeIsSplitIntoGameAndPlacementOrElseRefused() {
        AdManager.setNetworkType("unity");
        AdManager.loadAdWithCap("game-1#unity-split", host, 0L, "open");
        // The part before # becomes the game id and the part after it the placement id.
        assertEquals("game-1", AdManager.unityGameId);
        assertEquals("unity-split", AdManager.unityPlacementId);
        idle();
        assertEquals(List.of("shown unity-split"), shown());

        // Without # the code is refused: both ids are emptied and the bonuses toast appears.
        AdManager.loadAdWithCap("game-1/unity-split", host, 0L, "open");
        assertEquals("", AdManager.unityGameId);
        assertEquals("", AdManager.unityPlacementId);
        assertEquals("No such network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyAdsDropsTheLoadedAdsOfTheCurrentNetwork() {
        AdManager.setNetworkType("facebook");
        AdManager.loadAd("facebook-exit", host, "exit");
        idle();
        assertTrue(AdManager.isAdReady(host));
        // destroyAds drops the current network's ad and, for admob, also clears admobInterstitial.
        AdManager.destroyAds(host);
        assertFalse(AdManager.isAdReady(host));

        AdManager.setNetworkType("admob");
        AdManager.loadAd("admob-exit", host, "exit");
        idle();
        AdManager.destroyAds(host);
        assertNull(AdManager.admobInterstitial);
        assertFalse(AdManager.isAdReady(host));
    }

    @Test
    public void anUnknownNetworkIsToldAtEachCall() {
        AdManager.setNetworkType("nowhere");
        AdManager.loadAd("code", host, "exit");
        // Resetting toasts before each call shows that each call raises the bonuses toast itself.
        ShadowToast.reset();
        assertFalse(AdManager.isAdReady(host));
        assertEquals("No such network", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AdManager.destroyAds(host);
        assertEquals("No such network", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AdManager.showAd(host, 0L, "exit");
        assertEquals("No such network", ShadowToast.getTextOfLatestToast());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void aLoadErrorIsLoggedAndToasted() {
        AdManager.setNetworkType("admob");
        // An empty admob code fails to load, and the logged and toasted message is the error code
        // followed by the excerpts text.
        AdManager.loadAd("", host, "exit");
        idle();
        assertEquals("3 failed", ShadowLog.getLogsForTag("audited").get(0).msg);
        assertEquals("3 failed", ShadowToast.getTextOfLatestToast());
        AdManager.setNetworkType("facebook");
        AdManager.loadAd("", host, "exit");
        idle();
        // facebook's failure toast is its own "No fill" text, without the excerpts suffix, and no
        // ad becomes ready.
        assertEquals("No fill", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(host));
    }
}
