/*
 * Home screen that only routes: each of its two buttons starts one site browser screen, and the
 * static list it owns holds the downloads those screens queue for the download screen. Nothing in
 * this class adds to, clears or trims that list, so its entries last as long as the process.
 */
package com.example.mudassarashraf.axceldownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.mudassarashraf.axceldownloader.DailyMotion.dailyMotionWebView;
import com.example.mudassarashraf.axceldownloader.Instagram.instagramWebView;
import com.example.mudassarashraf.axceldownloader.downloadItem.nameAndUrl;

import java.util.ArrayList;

public class FinalMainActivity extends AppCompatActivity {

    // Downloads queued by both browser screens, listed by the download screen.
    public static ArrayList<nameAndUrl> universalArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_main);

        // Views are looked up only after setContentView; before it, findViewById would return null
        // and setting the listener would throw.
        findViewById(R.id.instagramButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FinalMainActivity.this, instagramWebView.class));
            }
        });

        findViewById(R.id.dailyMotionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FinalMainActivity.this, dailyMotionWebView.class));
            }
        });
    }
}
