/*
 * Checks zdnet, the launcher screen with Rate and Exit, against the settings file "chellapan".
 * Each case starts a new instance, so the start-up rules run again. Before rating, the rate button
 * leads to the store; after rating, it leads to more apps or to a configured link. The exit button
 * shows a preloaded exit ad behind the installs wait screen before closing. Further tests cover
 * coming back from other screens and how often the rating prompt appears.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The rate-or-exit screen, started as the launcher starts it, with the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class ZdnetTest {
    private Application app;
    private SharedPreferences settings;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("chellapan", 0);
    }

    private static ActivityController<zdnet> start() {
        return Robolectric.buildActivity(zdnet.class).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next intent the app started, or null when the click started none.
     */
    private Intent clickRate(Activity screen) {
        screen.findViewById(R.id.bananas).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensFromTheLauncherWithItsTextsAndTheOnOpenAdFromTheSecondStart() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent resolves to zdnet.
        assertEquals(zdnet.class.getName(), app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        zdnet first = start().get();
        assertEquals("Rate", text(first, R.id.bananas));
        assertEquals("Exit", text(first, R.id.asheville));
        assertEquals("Enjoying the app?", text(first, R.id.federal));
        assertEquals("Thank you for using it.", text(first, R.id.messaging));
        assertEquals("Tap Rate to give it stars in the store.", text(first, R.id.navaneetnavnit));
        assertEquals(View.VISIBLE, first.findViewById(R.id.aadi).getVisibility());
        // No ad shows on the very first start, yet the exit ad is already preloaded under
        // placement exit.
        assertTrue(AdManagerTest.shown().isEmpty());
        assertTrue(AdManager.isAdReady(first));
        assertEquals("exit", AdManager.interstitialPlacement);

        zdnet second = start().get();
        // From the second start the open ad shows and counts for session, the hint text changes,
        // and aadi is hidden.
        assertEquals(List.of("shown open-ad"), AdManagerTest.shown());
        assertEquals(1, AdManager.getRingCount(second, "session"));
        assertEquals("Tap Rate for more of our apps.", text(second, R.id.navaneetnavnit));
        assertEquals(View.GONE, second.findViewById(R.id.aadi).getVisibility());
        assertTrue(AdManager.isAdReady(second));
    }

    @Test
    public void rateButtonBeforeRatingOpensTheStoreAppElseTheWebAndCountsIt() {
        settings.edit().putBoolean("viewpoint", false).apply();
        String pkg = app.getPackageName();
        // With checkActivities true, starting an intent that nothing resolves throws. zdnet is
        // expected to start nothing, finish, and leave roundup at 0.
        shadowOf(app).checkActivities(true);
        zdnet nowhere = start().get();
        assertNull(clickRate(nowhere));
        assertTrue(nowhere.isFinishing());
        assertEquals(0, settings.getLong("roundup", 0));

        shadowOf(app).checkActivities(false);
        // Without that check, the web link starts with no component, and roundup becomes 1.
        Intent web = clickRate(start().get());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg), web.getData());
        assertNull(web.getComponent());
        assertEquals(1, settings.getLong("roundup", 0));

        settings.edit().putLong("roundup", 0).apply();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Details";
        Uri market = Uri.parse("market://details?id=" + pkg);
        // Once the store app resolves the market link, the intent goes to that app in a new task.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        Intent inStore = clickRate(start().get());
        assertEquals(market, inStore.getData());
        assertEquals("com.android.vending.Details", inStore.getComponent().getClassName());
        assertTrue((inStore.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, settings.getLong("roundup", 0));
    }

    @Test
    public void rateButtonAfterRatingOpensMoreAppsOrTheLinkByTheActivistsRule() {
        settings.edit().putLong("roundup", 1).putString("prachur", "https://example.com/").putString("camper", "thanks").apply();
        // After rating, with no collectors rule, the rate button opens handful.
        assertEquals(handful.class.getName(), clickRate(start().get()).getComponent().getClassName());

        settings.edit().putString("collectors", "apps").putLong("studios", 1).apply();
        // collectors "apps" with studios 1 still opens handful; at studios 2 the same rule opens
        // prachur plus camper instead and writes linked to leaning.
        assertEquals(handful.class.getName(), clickRate(start().get()).getComponent().getClassName());

        settings.edit().putLong("studios", 2).apply();
        Intent link = clickRate(start().get());
        assertEquals(Uri.parse("https://example.com/thanks"), link.getData());
        assertTrue((link.getFlags() & 268435456) != 0);
        assertEquals("linked", settings.getString("leaning", ""));

        // With collectors "rate" and amps "apps", studios 1 already gives the link.
        settings.edit().putString("collectors", "rate").putString("amps", "apps").putLong("studios", 1).apply();
        assertEquals(Uri.parse("https://example.com/thanks"), clickRate(start().get()).getData());
    }

    @Test
    public void exitButtonShowsThePreloadedExitAdAfterTheWaitThenCloses() {
        ActivityController<zdnet> controller = start();
        zdnet screen = controller.get();
        // Exit starts installs for a result under request code 1001 and counts the exit impression
        // at once, without closing yet.
        screen.findViewById(R.id.asheville).performClick();
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(installs.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(1001, wait.requestCode);
        assertEquals(1, AdManager.getRingCount(screen, "exit"));
        assertFalse(screen.isFinishing());
        // Pausing matches the wait screen covering zdnet.
        controller.pause();

        Activity waiting = Robolectric.buildActivity(installs.class, wait.intent).setup().get();
        assertEquals("Loading ad…", ((TextView) ((RelativeLayout) ((android.view.ViewGroup)
                waiting.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString());
        // After its 3000 ms wait the installs screen finishes OK. Passing its result back and
        // resuming then shows the exit ad and closes zdnet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(waiting.isFinishing());
        shadowOf(screen).receiveResult(wait.intent, shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        controller.resume();
        assertEquals(List.of("shown exit-ad"), AdManagerTest.shown());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitButtonClosesWhenNoAdIsDueAndCloseButtonCloses() {
        settings.edit().putLong("roundup", 1).apply();
        zdnet rated = start().get();
        // Once rated, exit has no ad due, so it closes without a wait screen.
        rated.findViewById(R.id.asheville).performClick();
        assertNull(shadowOf(rated).getNextStartedActivityForResult());
        assertTrue(rated.isFinishing());

        zdnet closing = start().get();
        // waterfront also closes the screen.
        closing.findViewById(R.id.waterfront).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void comingBackStaysAfterTheWaitScreenAndClosesAfterMoreApps() {
        ActivityController<zdnet> controller = start();
        zdnet screen = controller.get();
        // An installs start between pause and resume leaves zdnet open and writes rating to
        // leaning.
        Robolectric.buildActivity(installs.class).setup();
        controller.pause().resume();
        assertFalse(screen.isFinishing());
        assertEquals("rating", settings.getString("leaning", ""));

        // With the ad destroyed, returning from installs reloads it, and it is ready after idling.
        AdManager.destroyAds(screen);
        assertFalse(AdManager.isAdReady(screen));
        Robolectric.buildActivity(installs.class).setup();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(screen));
        assertFalse(screen.isFinishing());

        // Returning from handful closes zdnet.
        Robolectric.buildActivity(handful.class).setup();
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRatingPromptShowsWhenItsCountersCallForItAtMostFiveTimes() {
        // With viewpoint false and these counters, the prompt shows: Exit is hidden and maternal
        // goes from 3 to 4.
        settings.edit().putBoolean("viewpoint", false).putString("twilight", "other")
                .putLong("foundry", 16).putLong("studios", 2).putLong("maternal", 3).apply();
        zdnet byUse = start().get();
        assertEquals(View.GONE, byUse.findViewById(R.id.asheville).getVisibility());
        assertEquals(4, settings.getLong("maternal", 0));

        // Without twilight, and with foundry 0 and studios 1, the prompt shows again: aadi is
        // visible, Rate is centred, and maternal reaches 5.
        settings.edit().remove("twilight").putLong("foundry", 0).putLong("studios", 1).apply();
        zdnet prompted = start().get();
        assertEquals(View.VISIBLE, prompted.findViewById(R.id.aadi).getVisibility());
        assertEquals(View.GONE, prompted.findViewById(R.id.asheville).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) prompted.findViewById(R.id.bananas).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(5, settings.getLong("maternal", 0));

        // At maternal 5 the prompt no longer shows, and the count stays at 5.
        zdnet enough = start().get();
        assertEquals(View.VISIBLE, enough.findViewById(R.id.asheville).getVisibility());
        assertEquals(View.GONE, enough.findViewById(R.id.aadi).getVisibility());
        assertEquals(5, settings.getLong("maternal", 0));
    }
}
