/*
 * Drives the dailyMotionWebView screen under Robolectric, opening it each time from the intent the
 * home screen's button starts. Pages are fed through the web view's shadow, which records loads,
 * history moves and lifecycle calls. The paused main looper's clock is advanced to run the
 * screen's timed work. Shared queue state is reset before every test.
 */
package com.example.mudassarashraf.axceldownloader.DailyMotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;
import com.example.mudassarashraf.axceldownloader.downloadItem.downActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import im.delight.android.webview.AdvancedWebView;

@RunWith(RobolectricTestRunner.class)
public class dailyMotionWebViewTest {

    // The site root as the real engine reports it once loaded.
    private static final String ROOT = "https://www.dailymotion.com/";
    /**
     * Stands for a video page; the download button is expected to act here and to refuse on ROOT.
     */
    private static final String VIDEO_PAGE = "https://www.dailymotion.com/video/x7";

    private ActivityController<dailyMotionWebView> controller;
    private dailyMotionWebView activity;
    private AdvancedWebView webView;
    private ShadowWebView shadow;
    private FloatingActionButton fab;

    @Before
    public void openFromHome() {
        // The queue is static and outlives each activity, so it is emptied first so that the size
        // checks start from zero.
        FinalMainActivity.universalArray.clear();
        FinalMainActivity home = Robolectric.buildActivity(FinalMainActivity.class).setup().get();
        home.findViewById(R.id.dailyMotionButton).performClick();
        // Building from the intent the home screen really started makes setup fail if that button
        // opens another screen.
        controller = Robolectric.buildActivity(dailyMotionWebView.class, shadowOf(home).getNextStartedActivity()).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview3);
        shadow = shadowOf(webView);
        fab = activity.findViewById(R.id.fab3);
    }

    /**
     * Runs every main-looper task that falls due within the span, which drives the screen's
     * delayed and repeating work.
     */
    private void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String nextStarted() {
        // Each call consumes the next started intent, so the calls must follow the order of the
        // clicks.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsSiteIndicatorLifecycleAndUpArrow() {
        assertEquals("https://www.dailymotion.com", shadow.getLastLoadedUrl());
        View avi = activity.findViewById(R.id.avi);
        // No page-finished event is sent, so the indicator is expected to hide on a timer within
        // five seconds.
        idleSeconds(5);
        assertEquals(View.GONE, avi.getVisibility());
        // The shadow holds the client that the web view's setListener installed, so this call
        // reaches the screen's page-start handler.
        shadow.getWebViewClient().onPageStarted(webView, VIDEO_PAGE, null);
        assertEquals(View.VISIBLE, avi.getVisibility());

        assertTrue(shadow.wasOnResumeCalled());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void navigationRow() {
        activity.findViewById(R.id.cloud3).performClick();
        assertEquals(downActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.home3).performClick();
        assertEquals(FinalMainActivity.class.getName(), nextStarted());

        webView.loadUrl(VIDEO_PAGE);
        activity.findViewById(R.id.sync3).performClick();
        // Sync reloads the site root rather than the current page, so the recorded URL goes back
        // from VIDEO_PAGE to the root.
        assertEquals("https://www.dailymotion.com", shadow.getLastLoadedUrl());
        assertEquals("Refresh", ShadowToast.getTextOfLatestToast());

        // Two history entries let both arrows act; each click is checked by its call count, not by
        // the page it reaches.
        shadow.pushEntryToHistory(ROOT);
        shadow.pushEntryToHistory(VIDEO_PAGE);
        activity.findViewById(R.id.left_arrow3).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        activity.findViewById(R.id.right_arrow3).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
    }

    @Test
    public void downloadButtonOnTheRootAsksForAVideo() {
        webView.loadUrl(ROOT);
        fab.performClick();
        assertEquals("Please Select a video", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadButtonOnAVideoPageQueuesTheHelperPagesDownload() {
        webView.loadUrl(VIDEO_PAGE);
        fab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Any Video Downloader", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The dialog's own web view, the screen's wv field, opens the helper page with the video
        // URL placed after its '#'.
        assertEquals("https://www.saveitoffline.com/#" + VIDEO_PAGE, shadowOf(activity.wv).getLastLoadedUrl());

        String file = "https://files.example.com/get?id=7";
        // Plays the helper page's download link by calling the dialog web view's download
        // listener; the entry's name comes from the Content-Disposition filename, not from the
        // URL.
        shadowOf(activity.wv).getDownloadListener().onDownloadStart(file, "agent", "attachment; filename=\"clip.mp4\"", "video/mp4", 10);
        assertEquals(1, FinalMainActivity.universalArray.size());
        assertEquals("clip.mp4", FinalMainActivity.universalArray.get(0).getName());
        assertEquals(file, FinalMainActivity.universalArray.get(0).getUrl());
        assertEquals(downActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    /**
     * With the looper idled a second at a time, ROOT keeps #dbe0df and VIDEO_PAGE turns the button
     * to #1a0640. Two more seconds back on ROOT leave #1a0640, so the check stops once a video
     * page is found.
     */
    @Test
    public void pollingDarkensTheButtonOnceAVideoPageIsOpenThenStops() {
        webView.loadUrl(ROOT);
        idleSeconds(1);
        assertEquals(Color.parseColor("#dbe0df"), fab.getBackgroundTintList().getDefaultColor());
        webView.loadUrl(VIDEO_PAGE);
        idleSeconds(1);
        assertEquals(Color.parseColor("#1a0640"), fab.getBackgroundTintList().getDefaultColor());
        webView.loadUrl(ROOT);
        idleSeconds(2);
        assertEquals(Color.parseColor("#1a0640"), fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void pollingEndsWhenTheScreenIsClosedOnTheHomePage() {
        webView.loadUrl(ROOT);
        idleSeconds(5);
        controller.pause().stop().destroy();
        idleSeconds(1);
        // A zero next-task time means nothing is left on the main looper, so the screen posted no
        // further check after it was destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void progressDialogShowsCustomLayoutAndCannotBeCancelled() {
        ProgressDialog dialog = dailyMotionWebView.createProgressDialog(activity);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
    }
}
