/*
 * Checks the wait screen installs. It shows the text from its malcolm extra in full screen, and
 * after the number of milliseconds in judd it finishes with RESULT_OK and a result intent carrying
 * an extra named by the awakenings setting.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallsTest {

    @Test
    public void showsTheMessageFullScreenThenReturnsOkWithTheAwakeningsExtra() {
        RuntimeEnvironment.getApplication().getSharedPreferences("chellapan", 0).edit()
                .putString("awakenings", "woken").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), installs.class)
                .putExtra("judd", 3000L).putExtra("malcolm", "Your ad is coming");
        Activity screen = Robolectric.buildActivity(installs.class, intent).setup().get();

        // The message view is the first child of the content root's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your ad is coming", ((TextView) root.getChildAt(0)).getText().toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // With judd at 3000, the screen is still open at 2900 ms and finishing by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The extra's name, "woken", comes from the awakenings setting written above.
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("woken"));
    }
}
