/*
 * Shared helpers over Robolectric's per-test application: they start activities through their
 * lifecycle, pop started intents, advance the main looper's clock, switch the active network that
 * the stub ads read, and reach the WebView's "Android" bridge by reflection. The assert helpers
 * drive the WebViewClient directly to check the loading dialog, links, load errors and app exit
 * that the page activities share. assertExits replaces the JVM security manager and always puts
 * the old one back.
 */
package com.ralvorio.earnbanglaearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests ask of Android, as Robolectric hosts the app. */
final class Host {

    private Host() {
    }

    /**
     * setup() runs create, start, post-create, resume and visible, and the intent names the
     * activity so getIntent() is not empty.
     */
    static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity, new Intent(RuntimeEnvironment.getApplication(), activity))
                .setup().get();
    }

    /**
     * Pops the oldest started activity intent, so each call returns the next one; null when none
     * is left.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs main-looper tasks due within the given seconds while advancing the clock; 0 runs only
     * what is due now.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Sets the active network (null: none) and returns the one before. */
    static NetworkInfo network(NetworkInfo active) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(active);
        return before;
    }

    /**
     * The object the activity registered under the name "Android", or null when none was added.
     */
    static Object page(WebView web) {
        return shadowOf(web).getJavascriptInterface("Android");
    }

    /** Calls a method of the page's "Android" interface by its name, as the page's JavaScript does. */
    static void call(WebView web, String method) {
        Object bridge = page(web);
        try {
            // getMethod finds only public no-argument methods; a runtime exception from inside is
            // rethrown unwrapped, so assertExits can catch the ExitCalled raised by System.exit.
            bridge.getClass().getMethod(method).invoke(bridge);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static CharSequence message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    /**
     * While a page loads its loading dialog shows; links under the base URL stay, others (also those that only
     * hold the base URL) open with ACTION_VIEW, and one that no app opens leaves the app running.
     */
    static Dialog assertLoadsAndLinks(WebView web, String base) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, base + "x.php", null);
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(web, base + "x.php");
        assertFalse(loading.isShowing());
        assertFalse(client.shouldOverrideUrlLoading(web, base + "x.php"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/"));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://other.example/", view.getDataString());
        // Here the base URL appears only in the query, yet the link must still open outside, so a
        // page that matched by containment would fail this check.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/?next=" + base));
        assertEquals("https://other.example/?next=" + base, next().getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // this checks that the app survives a scheme nothing handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            assertTrue(client.shouldOverrideUrlLoading(web, "unknown:x"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        return loading;
    }

    /** A load error hides the WebView and shows the failed view and the dialog whose Close exits the app. */
    static void assertLoadError(Activity activity, WebView web, int failedView) {
        // Calls the four-argument onReceivedError overload, so a page must handle that one to
        // pass.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "x.php");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(failedView).getVisibility());
        AlertDialog alert = (AlertDialog) dialog();
        assertEquals("Internet Connection Problem!", message(alert).toString());
        assertExits(() -> alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    /** Runs what should end the app (the main looper too), and stops its System.exit before it ends the test JVM. */
    @SuppressWarnings("removal")
    static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that setting the manager and other checks go
        // through; only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            action.run();
            // idle(0) also catches an exit that the action only posts to the main looper.
            idle(0);
            fail("the app did not exit");
        } catch (ExitCalled expected) {
            // the app asked to exit
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * A SecurityException, and so a RuntimeException, so it passes up through System.exit and out
     * of call unwrapped.
     */
    private static final class ExitCalled extends SecurityException {
    }
}
