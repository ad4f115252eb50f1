/*
 * Tests HC, which asks the user to click its interstitial; the stub ad's neutral button counts as
 * that click-through. After one click, a LoadToast shows a 90-second wait. Once that passes, the
 * progress bar hides and HC finishes and opens Time, and the LoadToast stub removes its view a
 * second later. A second click ends the app, and no network gives error code 2.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.assertExits;
import static com.ralvorio.earnbanglaearn.Host.idle;
import static com.ralvorio.earnbanglaearn.Host.network;
import static com.ralvorio.earnbanglaearn.Host.next;
import static com.ralvorio.earnbanglaearn.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HCTest {

    @Test
    public void clickOnTheAdThenWaitOpensTime() {
        HC hc = start(HC.class);
        assertEquals("Click on This Ads", ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("Wait Until Finish", ShadowToast.getTextOfLatestToast());
        idle(0);
        ViewGroup screen = (ViewGroup) hc.getWindow().getDecorView();
        // The LoadToast stub adds its view to the decor view after the existing children, so the
        // last child is the toast.
        TextView loadToast = (TextView) screen.getChildAt(screen.getChildCount() - 1);
        assertEquals("Wait 90", loadToast.getText().toString());
        idle(90);
        assertEquals(View.GONE, hc.findViewById(R.id.hcProgressBar1).getVisibility());
        assertEquals("Go Back", ShadowToast.getTextOfLatestToast());
        assertTrue(hc.isFinishing());
        assertEquals(Time.class.getName(), next().getComponent().getClassName());
        // One more second lets the LoadToast stub's 1000 ms removal run.
        idle(1);
        assertEquals(null, loadToast.getParent());
    }

    @Test
    public void secondClickOnTheAdExits() {
        start(HC.class);
        Button ad = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
        ad.performClick();
        assertExits(ad::performClick);
    }

    @Test
    public void adFailureShowsItsErrorCode() {
        network(null);
        start(HC.class);
        assertEquals("Ad failed to load! error code: 2", ShadowToast.getTextOfLatestToast());
    }
}
