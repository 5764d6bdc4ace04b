/*
 * Checks AdManager.init on the first call a fresh process makes. If the request-code setting is
 * not an integer, init throws NumberFormatException. The network names read on that first call are
 * expected to stay in force after the settings change.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs in a JVM of its own (surefire's reuseForks=false): init's first call of the process. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerInitTest {

    @Test
    public void aRequestCodeThatIsNoIntegerThrowsAndTheSettingsAreReadOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("chellapan", 0).edit()
                .putString("waves", "admob").putString("lotus", "facebook").putString("suzanne", "unity")
                .putString("insest", "soon").apply();
        Activity screen = Robolectric.buildActivity(installs.class).setup().get();
        // "soon" in insest is not an integer, so init throws.
        assertThrows(NumberFormatException.class, () -> AdManager.init(screen));

        screen.getSharedPreferences("chellapan", 0).edit().putString("insest", "7").putString("waves", "other").apply();
        AdManager.init(screen);
        AdManager.setNetworkType("admob");
        AdManager.loadAd("unit-1", screen, "exit");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(screen));
        // "waves" now holds "other", yet only "admob" finds the loaded ad and "other" finds none,
        // so the names from the first read are still the ones in use.
        AdManager.setNetworkType("other");
        assertFalse(AdManager.isAdReady(screen));
    }
}
