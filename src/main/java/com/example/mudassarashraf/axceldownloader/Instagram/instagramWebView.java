/*
 * Shows Instagram in a JavaScript-enabled WebView and collects video addresses as pages load them.
 * Every resource URL that onLoadResource reports goes to queueVideo, which keeps addresses
 * containing ".mp4", skips one equal to the last accepted, adds a nameAndUrl entry to
 * FinalMainActivity.universalArray, and enables and darkens the download button. After each page
 * load, a script rewires inline-video elements so that a tap calls processVideo through the
 * "FBDownloader" bridge, which feeds the same queue. Pressing the enabled button opens the
 * download list and disables the button until another video is seen.
 */
package com.example.mudassarashraf.axceldownloader.Instagram;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;
import com.example.mudassarashraf.axceldownloader.downloadItem.downActivity;
import com.example.mudassarashraf.axceldownloader.downloadItem.nameAndUrl;
import com.wang.avi.AVLoadingIndicatorView;

public class instagramWebView extends AppCompatActivity {

    private WebView mWebView6;
    AVLoadingIndicatorView avi;
    FloatingActionButton fab6;
    AlertDialog instaAlert;
    /**
     * Holds the last accepted video URL and starts as a sentinel. Only the immediately previous
     * URL is compared, so the sequence A, B, A queues A twice.
     */
    String tempurl = "kiri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar6);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        fab6 = findViewById(R.id.fab6);
        fab6.setImageResource(R.drawable.ic_file_download_black_24dp);
        fab6.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#dbe0df")));
        // The button stays disabled and grey until queueVideo accepts a video.
        fab6.setEnabled(false);


        avi = findViewById(R.id.avi);
        findViewById(R.id.cloud6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(instagramWebView.this, downActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.sync6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView6.loadUrl("https://www.instagram.com");
                Toast.makeText(instagramWebView.this, "Refresh", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.home6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instagramWebView.this, FinalMainActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.left_arrow6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView6.canGoBack()) {
                    mWebView6.goBack();
                }
            }
        });


        findViewById(R.id.right_arrow6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView6.canGoForward()) {
                    mWebView6.goForward();
                }
            }
        });


        mWebView6 = findViewById(R.id.webview6);
        mWebView6.getSettings().setJavaScriptEnabled(true);
        mWebView6.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView6.getSettings().setBuiltInZoomControls(false);
        mWebView6.getSettings().setDisplayZoomControls(false);
        mWebView6.getSettings().setUseWideViewPort(true);
        mWebView6.getSettings().setLoadWithOverviewMode(false);
        mWebView6.getSettings().setSupportMultipleWindows(true);
        // From API 17, methods marked @JavascriptInterface, here processVideo, are exposed as
        // FBDownloader; on older versions no bridge object is added, so the injected click
        // handlers cannot reach processVideo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView6.addJavascriptInterface(this, "FBDownloader");
        }

        mWebView6.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("kiri1", url);
                // For each div whose data-sigil contains "inlineVideo", the sigil is deleted so
                // the next pass skips it, and data-store is parsed as JSON. Its src is then wired
                // into onClick, so that {"src":"v.mp4"} yields FBDownloader.processVideo("v.mp4").
                mWebView6.loadUrl("javascript:(function() { " +
                        "var el = document.querySelectorAll('div[data-sigil]');" +
                        "for(var i=0;i<el.length; i++){" +
                        "var sigil = el[i].dataset.sigil;" +
                        "if(sigil.indexOf('inlineVideo') > -1){" +
                        "delete el[i].dataset.sigil;" +
                        "var jsonData = JSON.parse(el[i].dataset.store);" +
                        "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\");');" +
                        "}}})()");

                avi.hide();

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("kiri2", url);
                // This fires for every resource, including images and scripts; queueVideo filters
                // them.
                queueVideo(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                avi.show();
            }
        });

        // createInstance must precede getInstance; cookies are accepted so the sign-in cookies the
        // site sets are kept for later requests.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();   //get the cookie or update it.
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();

        mWebView6.loadUrl("https://www.instagram.com");

        fab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FinalMainActivity.universalArray.size()<0){
                    Toast.makeText(instagramWebView.this, "error", Toast.LENGTH_SHORT).show();

                }
                else{

                    Intent intent = new Intent(instagramWebView.this,downActivity.class);
                    startActivity(intent);
                    // The button is reset to disabled and grey after the list opens; only a newly
                    // accepted video re-enables it.
                    fab6.setEnabled(false);
                    fab6.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#dbe0df")));


                }
            }
        });


    }

    void queueVideo(String url) {
        // For example, ".../clip.mp4?x=1" contains ".mp4" and is accepted, while the same URL
        // reported again right after is ignored.
        if (url.contains(".mp4") && !url.equals(tempurl)) {
            tempurl = url;
            if(!tempurl.equals("kiri")){

                Toast.makeText(instagramWebView.this, "video clicked", Toast.LENGTH_SHORT).show();
                // Every queued entry gets the fixed name "Get" rather than one derived from the
                // URL.
                nameAndUrl nn = new nameAndUrl("Get", tempurl);
                FinalMainActivity.universalArray.add(nn);
                fab6.setEnabled(true);
                fab6.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1a0640")));

            }


        }
    }

    // The page script passes the clicked video's 'src'. Bridge calls arrive off the UI thread, so
    // it is queued there, as a loaded video resource is.
    @JavascriptInterface
    public void processVideo(final String vidData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                queueVideo(vidData);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen rather than going back in the web history.
        finish();
        return true;
    }
}
