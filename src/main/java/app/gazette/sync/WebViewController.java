/*
 * Configures a WebView found in a given layout and loads a URL into it. setViewId must be called
 * before setupWebView, which looks the WebView up by that id. setupWebView installs a
 * GazetteWebClient for page handling and sets JavaScript, storage, file-access and cache options.
 * It also attaches touch and key listeners: touches on links ending in .pdf open an external
 * viewer or start a download, and the back key steps back through the WebView's history.
 */
package app.gazette.sync;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Objects;

public class WebViewController
{

    private WebView webview;

    /**
     * Returns true only when it went back a page. Otherwise false lets the back key reach other
     * handlers, such as the activity.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent keyEvent)
    {

        // Only the key's down event goes back, so one press steps back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (webview.canGoBack())
            {
                webview.goBack();
                return true;
            }
        }
        return false;
    }


    /**
     * Stays 0 until setViewId is called.
     */
    private int viewId;

    public WebView setupWebView(View v, String url, View spinnerLayout)
    {
        webview = v.findViewById(viewId);

        GazetteWebClient gazetteWeb = new GazetteWebClient(webview, spinnerLayout, url);
        webview.setWebViewClient(gazetteWeb);
        webview.clearCache(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // JavaScript must be on for the javascript: URL that GazetteWebClient injects after each
        // page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // This setting is static and applies to every WebView in the app process.
        WebView.setWebContentsDebuggingEnabled(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired and goes to the network
        // only when nothing is cached. The clearCache call above empties the cache first.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.setWebChromeClient(new WebChromeClient() {

        });
        webview.loadUrl(url);


        webview.setOnTouchListener(new View.OnTouchListener()
        {
            // A single tap delivers several motion events, so this flag makes a PDF link open only
            // once. It resets when a touch lands where the hit test reports no link.
            private boolean pdfOpened;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                WebView webview = (WebView) v;
                final WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                // getExtra is null when the hit test found nothing carrying a URL, such as plain
                // text.
                if (hitTestResult.getExtra() == null)
                {
                    pdfOpened = false;
                }
                else if (hitTestResult.getExtra().endsWith(".pdf"))
                {
                    if (pdfOpened == false)
                    {
                        Log.i("load url getExtra = ", hitTestResult.getExtra() + "\t\t Type=" + hitTestResult.getType());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(hitTestResult.getExtra()), "application/pdf");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try
                        {
                            v.getContext().startActivity(intent);

                            pdfOpened = true;
                        }
                        catch (ActivityNotFoundException anf)
                        {
                            // no PDF viewer installed: download the file instead
                            DownloadManager.Request request =
                                    new DownloadManager.Request(Uri.parse(hitTestResult.getExtra()));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            DownloadManager dm = (DownloadManager) v.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                            Objects.requireNonNull(dm).enqueue(request);


                            pdfOpened = true;
                        }
                    }
                }
                // Returning false lets the WebView still handle the touch itself, so scrolling and
                // clicks keep working.
                return false;
            }
        });

        webview.setOnKeyListener((view, keyCode, keyEvent) -> handleBackKey(view, keyCode, keyEvent));
        return webview;
    }

    /**
     * Returns the id just stored.
     */
    public int setViewId(int viewId)
    {
        this.viewId = viewId;

        return this.viewId;
    }

}
