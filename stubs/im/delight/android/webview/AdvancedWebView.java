/*
 * Stand-in for the AdvancedWebView library, which no registry here serves: a plain WebView with
 * only the members the app calls. setListener forwards page starts, the one page event the app
 * reacts to, through a WebViewClient.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity is ignored here; the library keeps it to deliver file-chooser results.
     */
    public void setListener(Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }
        });
    }

    /**
     * Only calls destroy(); the library's onDestroy also detaches the view from its parent first.
     */
    public void onDestroy() {
        destroy();
    }

    // This stand-in opens no file chooser, so no result is awaited.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
