/*
 * Tests Task, a spin page. Each spin shows the stub interstitial, counts a level, shows a banner
 * and disables the button for a ten-second wait. The 26th click swaps spin for claim, claim shows
 * finish, and finish opens HC. A failed ad load shows retry and re-enables spin, and clicking the
 * ad loads invalid.php. No network at start gives a dialog whose button finishes Task.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.dialog;
import static com.ralvorio.earnbanglaearn.Host.idle;
import static com.ralvorio.earnbanglaearn.Host.message;
import static com.ralvorio.earnbanglaearn.Host.network;
import static com.ralvorio.earnbanglaearn.Host.next;
import static com.ralvorio.earnbanglaearn.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void spinsUpTo26ThenClaimFinishOpensHc() {
        Task task = start(Task.class);
        Button spin = task.findViewById(R.id.btn_next_spin);
        Button claim = task.findViewById(R.id.btn_claim);
        spin.performClick();
        // idle(0) runs the stub ad's posted load so the ad can show.
        idle(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1", ((TextView) task.findViewById(R.id.level_count_textview)).getText().toString());
        assertTrue(spin.getText().toString().startsWith("Wait "));
        assertFalse(spin.isEnabled());
        // bananat gains a child once the stub AdView adds its placeholder.
        assertTrue(((ViewGroup) task.findViewById(R.id.bananat)).getChildCount() > 0);
        // Ten seconds end the wait that disabled the button.
        idle(10);
        assertEquals("Spin", spin.getText().toString());
        assertTrue(spin.isEnabled());

        // Spins 2 to 25, each waiting out its ten seconds; claim is still hidden after the 25th.
        for (int n = 2; n <= 25; n++) {
            spin.performClick();
            idle(10);
        }
        assertEquals(View.GONE, claim.getVisibility());
        // The 26th click shows claim and hides spin, with no idle needed.
        spin.performClick();
        assertEquals(View.VISIBLE, claim.getVisibility());
        assertEquals(View.GONE, spin.getVisibility());
        claim.performClick();
        Button finish = task.findViewById(R.id.btn_finish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(HC.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void adFailureShowsRetryWhichLoadsAgain() {
        Task task = start(Task.class);
        Button spin = task.findViewById(R.id.btn_next_spin);
        Button retry = task.findViewById(R.id.btn_retry);
        // With no network, the stub ad's next load fails with code 2; the old network is kept so
        // it can be restored.
        NetworkInfo online = network(null);
        spin.performClick();
        idle(0);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("Bad Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(spin.isEnabled()); // the wait is cancelled
        // Restored before retry so that the new load succeeds and the ad dialog shows.
        network(online);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        idle(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void clickOnTheAdIsInvalid() {
        Task task = start(Task.class);
        ((Button) task.findViewById(R.id.btn_next_spin)).performClick();
        idle(0);
        // The neutral button is the stub's click-through, which calls onAdLeftApplication.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // web is a private field of Task, so it is read by reflection.
        WebView hidden = ReflectionHelpers.getField(task, "web");
        assertEquals("https://app-host.example/bangla/wp-admin/httx/invalid.php", shadowOf(hidden).getLastLoadedUrl());
        assertEquals("Invalid Click", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkAtStartClosesTask() {
        network(null);
        Task task = start(Task.class);
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) dialog();
        assertEquals("Internet Connection Problem!", message(alert).toString());
        // The button constant is the same for the platform and support AlertDialog, as both come
        // from DialogInterface.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(task.isFinishing());
    }
}
