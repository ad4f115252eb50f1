/*
 * Tests Time, which loads timber.php from the app host with a banner. The bridge's task_suc shows
 * a success SweetAlertDialog whose confirm button finishes Time and opens MainActivity. Time also
 * shares the loading, link and load error checks in Host. Its bridge's jfinish closes it, while
 * jexit ends the app.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.assertExits;
import static com.ralvorio.earnbanglaearn.Host.assertLoadError;
import static com.ralvorio.earnbanglaearn.Host.assertLoadsAndLinks;
import static com.ralvorio.earnbanglaearn.Host.dialog;
import static com.ralvorio.earnbanglaearn.Host.next;
import static com.ralvorio.earnbanglaearn.Host.page;
import static com.ralvorio.earnbanglaearn.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    @Test
    public void taskSuccessRewardsAndGoesHome() {
        Time time = start(Time.class);
        WebView web = time.findViewById(R.id.pro_web);
        assertEquals("https://app-host.example/bangla/wp-admin/httx/timber.php", shadowOf(web).getLastLoadedUrl());
        // banana has a child once the stub AdView adds its placeholder.
        assertTrue(((ViewGroup) time.findViewById(R.id.banana)).getChildCount() > 0);
        ((Time.WebAppInterface) page(web)).task_suc();
        SweetAlertDialog reward = (SweetAlertDialog) dialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, reward.getAlerType());
        assertEquals("God Job", reward.getTitleText());
        assertEquals("You Get 100 Point ", reward.getContentText());
        // confirm_button is the SweetAlertDialog's own button, found in its layout.
        reward.findViewById(R.id.confirm_button).performClick();
        assertTrue(time.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loadingLinksAndLoadError() {
        Time time = start(Time.class);
        // The app host base is the one whose links stay in the WebView.
        assertLoadsAndLinks(time.findViewById(R.id.pro_web), "https://app-host.example/bangla/wp-admin/httx/");
        assertLoadError(time, time.findViewById(R.id.pro_web), R.id.lyt_failed_register);
    }

    @Test
    public void pageClosesOrExits() {
        Time time = start(Time.class);
        Time.WebAppInterface page = (Time.WebAppInterface) page(time.findViewById(R.id.pro_web));
        page.jfinish();
        assertTrue(time.isFinishing());
        assertExits(page::jexit);
    }
}
