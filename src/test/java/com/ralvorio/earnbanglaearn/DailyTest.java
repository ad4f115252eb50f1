/*
 * Robolectric tests of Daily. Started through its lifecycle, Daily loads daily.php in its WebView.
 * When the stub interstitial opens, a success toast appears, and closing the ad finishes Daily and
 * starts MainActivity. With no network, the stub's load fails with code 2, and Daily reports that
 * in a toast.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.idle;
import static com.ralvorio.earnbanglaearn.Host.network;
import static com.ralvorio.earnbanglaearn.Host.next;
import static com.ralvorio.earnbanglaearn.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    @Test
    public void adOpenedChecksInAndClosedGoesHome() {
        Daily daily = start(Daily.class);
        // web is a private field of Daily, so it is read by reflection.
        WebView web = ReflectionHelpers.getField(daily, "web");
        assertEquals("https://portal.example/bangla/wp-admin/httx/daily.php", shadowOf(web).getLastLoadedUrl());
        assertEquals("Daily Check Success", ShadowToast.getTextOfLatestToast());
        // The positive button is the stub ad's Close, which calls onAdClosed; idle(0) then runs
        // pending main-looper tasks before the finish is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(daily.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void adFailureShowsItsErrorCode() {
        network(null);
        start(Daily.class);
        assertEquals("Ad failed to load! error code: 2", ShadowToast.getTextOfLatestToast());
    }
}
