/*
 * Checks the more-apps screen handful, opened the way a user reaches it: through zdnet's rate
 * button once rating is recorded. The setup writes eight app names and package names under paired
 * keys. For each slot, GROUPS lists the ids of its name label, its clickable icon and its price
 * label. The tests check the labels, that each view is fully on screen, the store links, sharing,
 * and when the screen's own ad is shown.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The more-apps screen, reached from zdnet's rate button, which ships the settings. */
@RunWith(RobolectricTestRunner.class)
public class HandfulTest {
    /**
     * Slot i takes its label from NAMES[i] and its package from SUFFIXES[i].
     */
    private static final String[] NAMES = {"perkins", "dishes", "inspired", "fucking", "dozens", "isabel", "gaza", "earnings"};
    private static final String[] SUFFIXES = {"stance", "juices", "ornamental", "listing", "heavily", "elsewhere", "tours", "sheikh"};
    private static final int[][] GROUPS = {
        {R.id.vibhat, R.id.formally, R.id.meth}, {R.id.ligand, R.id.lunar, R.id.conceived},
        {R.id.inventory, R.id.adjoining, R.id.residence}, {R.id.transcript, R.id.deviation, R.id.electoral},
        {R.id.studying, R.id.kidding, R.id.sparks}, {R.id.ashis, R.id.rajarshirajrishi, R.id.boredom},
        {R.id.doses, R.id.urls, R.id.plenary}, {R.id.counted, R.id.claire, R.id.vajrapani}};
    private Application app;
    private SharedPreferences settings;

    @Before
    public void ratedUserOpensMoreApps() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("chellapan", 0);
        // roundup 1 marks the app as rated, so the rate button opens this screen instead of the
        // store.
        SharedPreferences.Editor publisher = settings.edit().putLong("roundup", 1);
        for (int i = 0; i < 8; i++) {
            publisher.putString(NAMES[i], "App " + i).putString(SUFFIXES[i], "com.example.app" + i);
        }
        publisher.apply();
    }

    private Activity openFromRateButton() {
        zdnet rate = Robolectric.buildActivity(zdnet.class).setup().get();
        rate.findViewById(R.id.bananas).performClick();
        // The click only starts an intent; the screen is then built from that intent, as the
        // system would do.
        Intent more = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(handful.class, more).setup().get();
    }

    private static void assertFullyShown(Activity screen, int id) {
        View view = screen.findViewById(id);
        Rect seen = new Rect();
        // A view counts as fully shown when its visible rectangle has the same area as the view
        // itself, so any clipping fails.
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen));
        assertEquals(view.getWidth() * view.getHeight(), seen.width() * seen.height());
    }

    @Test
    public void showsItsAppsAndEachIconOpensItsStoreLink() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Details";
        // Only app0's market link resolves, so app0 opens in the store app while the other seven
        // fall back to their web links.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app0")), store);
        Activity more = openFromRateButton();

        assertEquals("More apps", ((TextView) more.findViewById(R.id.colombian)).getText().toString());
        assertFullyShown(more, R.id.colombian);
        assertFullyShown(more, R.id.easton);
        for (int i = 0; i < 8; i++) {
            assertEquals("App " + i, ((TextView) more.findViewById(GROUPS[i][0])).getText().toString());
            assertEquals("Free", ((TextView) more.findViewById(GROUPS[i][2])).getText().toString());
            for (int id : GROUPS[i]) {
                assertFullyShown(more, id);
            }
            // Index 1 of each group is the icon that opens the link.
            more.findViewById(GROUPS[i][1]).performClick();
            Intent link = shadowOf(app).getNextStartedActivity();
            if (i == 0) {
                assertEquals(Uri.parse("market://details?id=com.example.app0"), link.getData());
                assertEquals("com.android.vending.Details", link.getComponent().getClassName());
            } else {
                assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app" + i), link.getData());
            }
        }
        more.findViewById(R.id.easton).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void shareSendsTheWebLinkOfThisApp() {
        Activity more = openFromRateButton();
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensWithNoAdWhenItsScheduleIsMissingOrHasLettersInANumber() {
        // roundup 0 allows ads again, yet each schedule below must still give no ad.
        settings.edit().putString("insest", "7").putBoolean("viewpoint", true).putLong("roundup", 0).apply();
        // In AdSchedule's format, the second value fails because field 3, "x", is not numeric, so
        // every number stays zero and the code stays empty. The third value still splits into
        // eight fields, since only trailing empties are dropped, but its empty sixth field fails
        // to parse the same way. null stands for no schedule at all.
        for (String stored : new String[] {null, "{\"hemisphere41\":\"3,0,2,x,1,1,admob,more-ad\"}",
                "{\"hemisphere41\":\"3,0,2,0,1,,admob,more-ad\"}"}) {
            settings.edit().putString("stretch", stored).apply();
            Robolectric.buildActivity(handful.class).setup();
        }
        // One idle after all three starts lets any pending load run, so a due ad would have shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ad-stand-in").isEmpty());
    }

    @Test
    public void itsOnOpenAdShowsOnlyBeforeRating() {
        // While the app is rated, neither zdnet nor handful shows an ad.
        openFromRateButton();
        assertTrue(ShadowLog.getLogsForTag("ad-stand-in").isEmpty());

        settings.edit().putLong("roundup", 0).apply();
        // zdnet shows no open ad on its first start, so this start makes the one inside
        // openFromRateButton its second, which does show open-ad.
        Robolectric.buildActivity(zdnet.class).setup();
        Activity more = openFromRateButton();
        assertEquals(List.of("shown open-ad", "shown more-ad"), AdManagerTest.shown());
        // handful counts its own ad under the apps placement.
        assertEquals(1, AdManager.getRingCount(more, "apps"));
    }
}
