/*
 * Shows the Dailymotion site in an AdvancedWebView with back, forward, home, refresh and
 * download-list buttons, and turns the current page address into a download. When the download
 * button is pressed on any page other than the site root, that address is appended after a hash to
 * a converter page, which opens in a second WebView inside a dialog. A download started there is
 * named with URLUtil.guessFileName and added to FinalMainActivity.universalArray, and then the
 * download list opens. A polling loop started in onCreate recolours the button once a non-root
 * page is open, and lifecycle calls are forwarded to the AdvancedWebView.
 */
package com.example.mudassarashraf.axceldownloader.DailyMotion;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.mudassarashraf.axceldownloader.FinalMainActivity;
import com.example.mudassarashraf.axceldownloader.R;
import com.example.mudassarashraf.axceldownloader.downloadItem.downActivity;
import com.example.mudassarashraf.axceldownloader.downloadItem.nameAndUrl;
import com.wang.avi.AVLoadingIndicatorView;

import im.delight.android.webview.AdvancedWebView;

/**
 * Registering as AdvancedWebView.Listener routes page events here, but only onPageStarted acts on
 * them; the other callbacks are empty.
 */
public class dailyMotionWebView extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * The main browser, whose getOriginalUrl drives both the download button click and the polling
     * loop.
     */
    private AdvancedWebView mWebView3;
    /**
     * The dialog's browser, replaced with a new WebView on every accepted download button press.
     */
    WebView wv;
    FloatingActionButton fab3;
    AVLoadingIndicatorView avi;
    /**
     * handler2 runs only the one-off spinner hide; handler carries the polling loop and is the one
     * cleared in onDestroy.
     */
    Handler handler2 = new Handler();
    Handler handler = new Handler();

    /**
     * Kept as a field so the download listener, which runs later, can dismiss the dialog that
     * hosts it.
     */
    AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_motion_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avi = findViewById(R.id.avi);


        // This runs once, five seconds after creation; it is not rescheduled, so later shows from
        // onPageStarted are not hidden by it.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                avi.hide();
            }
        }, 5000);


//        navigation icon circles
        findViewById(R.id.cloud3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(dailyMotionWebView.this, downActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.sync3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(dailyMotionWebView.this, "Refresh", Toast.LENGTH_SHORT).show();
                // Refresh always returns to the site root rather than reloading the current page.
                mWebView3.loadUrl("https://www.dailymotion.com");

            }
        });

//      web view
        mWebView3 = findViewById(R.id.webview3);
        // The activity is passed both as the host activity and as the listener that receives page
        // events.
        mWebView3.setListener(this, this);
        mWebView3.loadUrl("https://www.dailymotion.com");
        // The first poll runs a second later, after onCreate has assigned fab3, which the loop
        // recolours.
        recursive();

//         navigation key

        findViewById(R.id.left_arrow3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView3.canGoBack()) {
                    mWebView3.goBack();
                }
            }
        });

        findViewById(R.id.right_arrow3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView3.goForward();
            }
        });

        findViewById(R.id.home3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(dailyMotionWebView.this, FinalMainActivity.class);
                startActivity(intent);
            }
        });

//        live download code

        fab3 = findViewById(R.id.fab3);
        fab3.setImageResource(R.drawable.ic_file_download_black_24dp);
        // Grey marks "no video page yet"; recursive switches to dark purple.
        fab3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#dbe0df")));
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView3.getOriginalUrl() == null || mWebView3.getOriginalUrl().equals("https://www.dailymotion.com/")){

                    Toast.makeText(dailyMotionWebView.this, "Please Select a video", Toast.LENGTH_SHORT).show();
                }

                else {
                    final String clickedVideoUrl = "https://www.saveitoffline.com/#" + mWebView3.getOriginalUrl(); //Url when user hits fab

                    alert = new AlertDialog.Builder(dailyMotionWebView.this).create();
                    alert.setTitle("Any Video Downloader");

                    wv = new WebView(dailyMotionWebView.this); //Create web view,show when user hits fab
                    wv.getSettings().setJavaScriptEnabled(true);

                    wv.loadUrl(clickedVideoUrl);
                    wv.setScrollContainer(false);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Loading every link in the same WebView keeps navigation inside the
                            // dialog, so the resulting download reaches the listener below.
                            view.loadUrl(url); //override url loading(for download)
                            return true;
                        }
                    });

                    wv.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent,
                                                    String contentDisposition, String mimetype,
                                                    long contentLength) {

                            // The name is derived from the Content-Disposition header, the URL
                            // path and the mime type.
                            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype); //get filename from url

                            // The entry goes into a static list that is shared with the other
                            // screens, before the download list screen is opened.
                            nameAndUrl nn = new nameAndUrl(fileName, url); //create event (file name and url)
                            FinalMainActivity.universalArray.add(nn); // add event in array
                            Intent intent = new Intent(dailyMotionWebView.this, downActivity.class);
                            startActivity(intent);
                            alert.dismiss();


                        }
                    });


                    alert.setView(wv);
                    alert.show();
                }

            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        mWebView3.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // The web view is paused before the superclass, mirroring onResume, where it resumes after
        // the superclass.
        mWebView3.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending poll stops it from touching fab3 and mWebView3 after they are
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        mWebView3.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded so that the AdvancedWebView receives results of activities it
        // started.
        mWebView3.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The spinner reappears at each page start; onPageFinished does nothing, so it is not
        // hidden here.
        avi.show();
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // Polls every second until a video page is open, then highlights the download button
    public void recursive() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView3.getOriginalUrl() != null && !mWebView3.getOriginalUrl().equals("https://www.dailymotion.com/")) {
                    fab3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1a0640")));
                } else {
                    recursive();
                    fab3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#dbe0df")));
                }
            }
        }, 1000);
    }


    /**
     * Builds a non-cancellable dialog with a transparent window that shows only the custom_dialog
     * layout; the layout is set after show, and a BadTokenException from show, raised when the
     * context's window cannot host a dialog, is swallowed.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);

        return dialog;
    }
}
