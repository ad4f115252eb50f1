/*
 * Tests the home activity as the launcher starts it: its toolbar, the portal index page, the
 * device id that the page reads through the bridge, the loading and link behaviour, the bridge's
 * buttons, the VPN notices and the rate menu item. launch() sets ANDROID_ID first so deviceId()
 * has a known value. It then keeps the WebView and its bridge for each test.
 */
package com.ralvorio.earnbanglaearn;

import static com.ralvorio.earnbanglaearn.Host.assertExits;
import static com.ralvorio.earnbanglaearn.Host.assertLoadError;
import static com.ralvorio.earnbanglaearn.Host.assertLoadsAndLinks;
import static com.ralvorio.earnbanglaearn.Host.call;
import static com.ralvorio.earnbanglaearn.Host.dialog;
import static com.ralvorio.earnbanglaearn.Host.message;
import static com.ralvorio.earnbanglaearn.Host.next;
import static com.ralvorio.earnbanglaearn.Host.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String BASE = "https://portal.example/bangla/wp-admin/httx/";
    private MainActivity activity;
    private WebView web;
    private MainActivity.WebAppInterface page;

    @Before
    public void launch() {
        // Set before the build so the value is there whenever the activity reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        // The package's launcher intent, so the activity starts as it would from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralvorio.earnbanglaearn");
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        web = activity.findViewById(R.id.web_main);
        // Cast to the app's own bridge type so the tests can call its methods directly.
        page = (MainActivity.WebAppInterface) page(web);
    }

    @Test
    public void launcherOpensPortalWithDeviceId() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getTitle(), toolbar.getTitle());
        assertEquals(BASE + "index.php", shadowOf(web).getLastLoadedUrl());
        assertEquals("device-1", page.deviceId());
    }

    @Test
    public void loadingDialogLinksAndLoadError() {
        // The loading dialog must be a SweetAlertDialog, and a load error shows lyt_failed_home.
        assertTrue(assertLoadsAndLinks(web, BASE) instanceof SweetAlertDialog);
        assertLoadError(activity, web, R.id.lyt_failed_home);
    }

    @Test
    public void homeButtonsOpenTheirPages() {
        // Each bridge method name paired with the activity it must start; next() pops each intent
        // in turn, so the pairs do not mix.
        Object[][] buttons = {{"jspin", Task.class}, {"jpayment", NPW.class}, {"jhistory", History.class},
            {"jrefer", Refer.class}, {"jnotice", Notice.class}, {"jdaily", Daily.class}};
        for (Object[] button : buttons) {
            call(web, (String) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), next().getComponent().getClassName());
        }
        // jhow opens an outside guide with ACTION_VIEW rather than an app activity.
        page.jhow();
        Intent how = next();
        assertEquals(Intent.ACTION_VIEW, how.getAction());
        assertEquals("http://guide.example/how-to-work/", how.getDataString());
        assertExits(page::jexit);
    }

    @Test
    public void vpnNoticesShowWithOk() {
        page.vpn_of();
        // dialog() returns the latest dialog, so each notice is taken right after its own call.
        AlertDialog off = (AlertDialog) dialog();
        page.vpn_allow();
        AlertDialog allow = (AlertDialog) dialog();
        for (AlertDialog notice : new AlertDialog[] {off, allow}) {
            assertTrue(notice.isShowing());
            assertEquals("Notifications", ((TextView) notice.findViewById(R.id.alertTitle)).getText());
            // OK is the negative button on both notices.
            assertEquals("OK", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
        assertTrue(message(off).toString().contains("VPN"));
        assertTrue(message(allow).toString().contains("Super VPN"));
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true when the item's action is handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.rate, 0));
        assertEquals("market://details?id=com.ralvorio.earnbanglaearn", next().getDataString());

        // no market app: the store's web page opens in a browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.ralvorio.earnbanglaearn"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        toolbar.getMenu().performIdentifierAction(R.id.rate, 0);
        // next() returns the web intent that the fallback starts.
        assertEquals(web.getDataString(), next().getDataString());
    }
}
