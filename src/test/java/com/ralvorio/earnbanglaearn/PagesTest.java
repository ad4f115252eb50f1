/*
 * Checks that each of four WebView pages shows its title on toolbar_reg, loads its own page from
 * one of two hosts and closes on Up. Each page also shares the loading, link, load error and
 * bridge behaviour checked through Host. opens() holds the per-page checks; the last test loops
 * over the pages with the base URL that each must treat as its own.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.assertExits;
import static com.ralvorio.earnbanglaearn.Host.call;
import static com.ralvorio.earnbanglaearn.Host.assertLoadError;
import static com.ralvorio.earnbanglaearn.Host.assertLoadsAndLinks;
import static com.ralvorio.earnbanglaearn.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdraw, withdraw history, invite & earn and admin notice: one page each of the portal. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final String PORTAL = "https://portal.example/bangla/wp-admin/httx/";
    private static final String WEBAPP = "https://webapp.example/bangla/wp-admin/httx/";

    /** Opens the page, checks its title and URL, then goes back with Up. */
    private static void opens(Class<? extends AppCompatActivity> type, String title, String url) {
        AppCompatActivity activity = start(type);
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar_reg)).getTitle());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.pro_web)).getLastLoadedUrl());
        // clickMenuItem sends android.R.id.home to the activity's options handling, as the
        // toolbar's Up arrow does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdraw() {
        opens(NPW.class, "Withdraw", WEBAPP + "wi.php");
    }

    @Test
    public void withdrawHistory() {
        opens(History.class, "Withdraw History", PORTAL + "history.php");
    }

    @Test
    public void inviteAndEarn() {
        opens(Refer.class, "Invite & Earn", WEBAPP + "ref.php");
    }

    @Test
    public void adminNotice() {
        opens(Notice.class, "Admin Notice", WEBAPP + "notice.php");
    }

    @Test
    public void loadingLinksLoadErrorsAndPageCalls() {
        // Each page paired with its host base, which decides which links stay inside the WebView.
        Object[][] pages = {{NPW.class, WEBAPP}, {History.class, PORTAL}, {Refer.class, WEBAPP}, {Notice.class, WEBAPP}};
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = start((Class<? extends AppCompatActivity>) page[0]);
            WebView web = activity.findViewById(R.id.pro_web);
            assertLoadsAndLinks(web, (String) page[1]);
            assertLoadError(activity, web, R.id.lyt_failed_register);
            // jexit must end the app, while jfinish below only finishes the activity.
            assertExits(() -> call(web, "jexit"));
            call(web, "jfinish");
            assertTrue(activity.isFinishing());
        }
    }
}
