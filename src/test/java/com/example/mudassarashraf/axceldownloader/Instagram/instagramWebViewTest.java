/*
 * Drives the instagramWebView screen under Robolectric, opened from the intent the home screen's
 * Instagram button starts. The tests call the web view client's callbacks and the page-script
 * bridge directly instead of loading pages. They then check the loading indicator, the injected
 * script, how video resources fill the shared queue and switch the download button on, and the
 * navigation row.
 */
package com.example.mudassarashraf.axceldownloader.Instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;
import com.example.mudassarashraf.axceldownloader.downloadItem.downActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class instagramWebViewTest {

    /**
     * Carries a query after the .mp4 name; the test expects this URL to be queued while a .js
     * resource is not.
     */
    private static final String VIDEO = "https://cdn.example.com/v/clip.mp4?x=1";

    private instagramWebView activity;
    private WebView webView;
    private WebViewClient client;
    private FloatingActionButton fab;

    @Before
    public void openFromHome() {
        FinalMainActivity.universalArray.clear();
        FinalMainActivity home = Robolectric.buildActivity(FinalMainActivity.class).setup().get();
        home.findViewById(R.id.instagramButton).performClick();
        activity = Robolectric.buildActivity(instagramWebView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.webview6);
        // Taken once after setup; the tests call its callbacks themselves to act out page events.
        client = shadowOf(webView).getWebViewClient();
        fab = activity.findViewById(R.id.fab6);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsSiteShowsIndicatorWhileLoadingAndInjectsPageScript() {
        assertEquals("https://www.instagram.com", shadowOf(webView).getLastLoadedUrl());
        View avi = activity.findViewById(R.id.avi);
        client.onPageStarted(webView, "https://www.instagram.com/", null);
        assertEquals(View.VISIBLE, avi.getVisibility());
        client.onPageFinished(webView, "https://www.instagram.com/");
        assertEquals(View.GONE, avi.getVisibility());
        // Once a page finishes, the screen loads a javascript: URL that calls
        // FBDownloader.processVideo, so the last load is that script, not the page.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("FBDownloader.processVideo("));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoResourceIsQueuedOnceAndEnablesDownloadButton() {
        // The button stays disabled until a video resource is queued.
        assertFalse(fab.isEnabled());
        client.onLoadResource(webView, "https://www.instagram.com/static/app.js");
        assertTrue(FinalMainActivity.universalArray.isEmpty());
        assertFalse(fab.isEnabled());

        // The same URL reported twice yields one entry named Get, and the button turns on with
        // tint #1a0640.
        client.onLoadResource(webView, VIDEO);
        client.onLoadResource(webView, VIDEO);
        assertEquals(1, FinalMainActivity.universalArray.size());
        assertEquals("Get", FinalMainActivity.universalArray.get(0).getName());
        assertEquals(VIDEO, FinalMainActivity.universalArray.get(0).getUrl());
        assertEquals("video clicked", ShadowToast.getTextOfLatestToast());
        assertTrue(fab.isEnabled());
        assertEquals(Color.parseColor("#1a0640"), fab.getBackgroundTintList().getDefaultColor());

        // Opening the download list resets the button to disabled with tint #dbe0df.
        fab.performClick();
        assertEquals(downActivity.class.getName(), nextStarted());
        assertFalse(fab.isEnabled());
        assertEquals(Color.parseColor("#dbe0df"), fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void pageScriptBridgeQueuesTheSourceFromAnotherThread() throws Exception {
        // The screen registers itself as the page script's FBDownloader object, so the bridge is
        // the activity.
        final instagramWebView bridge = (instagramWebView) shadowOf(webView).getJavascriptInterface("FBDownloader");
        // Calls the bridge from a worker thread, as the page script would. After join the main
        // looper is idled, so the entry and the button change are checked only after any work the
        // screen posted there has run.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.processVideo(VIDEO);
            }
        });
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, FinalMainActivity.universalArray.size());
        assertEquals(VIDEO, FinalMainActivity.universalArray.get(0).getUrl());
        assertTrue(fab.isEnabled());
    }

    @Test
    public void navigationRow() {
        ShadowWebView shadow = shadowOf(webView);
        // The row mirrors the DailyMotion screen's row, with ids ending in 6. Cloud opens the
        // list, home opens the home screen, sync reloads the site root with a Refresh toast, and
        // the arrows move through history once each.
        activity.findViewById(R.id.cloud6).performClick();
        assertEquals(downActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.home6).performClick();
        assertEquals(FinalMainActivity.class.getName(), nextStarted());

        webView.loadUrl("https://www.instagram.com/p/1");
        activity.findViewById(R.id.sync6).performClick();
        assertEquals("https://www.instagram.com", shadow.getLastLoadedUrl());
        assertEquals("Refresh", ShadowToast.getTextOfLatestToast());

        shadow.pushEntryToHistory("https://www.instagram.com/");
        shadow.pushEntryToHistory("https://www.instagram.com/p/1");
        activity.findViewById(R.id.left_arrow6).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        activity.findViewById(R.id.right_arrow6).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
    }
}
