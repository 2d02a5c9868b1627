/*
 * Fills the shared queue with two entries and opens the download list. It checks that the rows
 * show names in queue order and that tapping a row enqueues one system download with that row's
 * URL and title.
 */
package com.example.mudassarashraf.axceldownloader.downloadItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.ListView;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class downActivityTest {

    @Test
    public void listsQueuedEntriesAndDownloadsTheChosenOne() {
        FinalMainActivity.universalArray.clear();
        FinalMainActivity.universalArray.add(new nameAndUrl("Get", "https://example.com/a.mp4"));
        FinalMainActivity.universalArray.add(new nameAndUrl("clip.mp4", "https://example.com/b.mp4"));
        // Entries are added before the activity is built because the list is read only once, in
        // onCreate.
        downActivity activity = Robolectric.buildActivity(downActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.downList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Get", list.getAdapter().getItem(0));
        assertEquals("clip.mp4", list.getAdapter().getItem(1));

        // Row 1 is the second entry, so the request must carry b.mp4 and the title clip.mp4, not
        // the first entry's values.
        shadowOf(list).performItemClick(1);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("https://example.com/b.mp4", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertEquals("clip.mp4", shadowOf(shadowOf(manager).getRequest(0)).getTitle());
        assertEquals("Downloading clip.mp4", ShadowToast.getTextOfLatestToast());
    }
}
