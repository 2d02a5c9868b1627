/*
 * Turns the shared download queue into a tappable list of names and hands a tapped entry to
 * Android's DownloadManager. The list is built once in onCreate, and a tapped row is mapped back
 * to the queue by its position, so both steps rely on the queue keeping the same order. Tapping
 * the same row twice enqueues two downloads, and nothing here removes an entry.
 */
package com.example.mudassarashraf.axceldownloader.downloadItem;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;

import java.util.ArrayList;

// The download list: every queued entry by name; choosing one hands it to the system downloader.
public class downActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);

        // Names are copied in queue order, so row i shows entry i; later changes to the queue do
        // not reach a list that is already open.
        ArrayList<String> names = new ArrayList<>();
        for (nameAndUrl item : FinalMainActivity.universalArray) {
            names.add(item.getName());
        }
        ListView list = findViewById(R.id.downList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nameAndUrl item = FinalMainActivity.universalArray.get(position);
                // The Request constructor throws IllegalArgumentException for a URL whose scheme
                // is not http or https.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()));
                request.setTitle(item.getName());
                ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(downActivity.this, "Downloading " + item.getName(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
