/*
 * Customizes how the embedded WebView loads pages. After each page finishes, it injects a script
 * that strips the site's chrome, then clears the cache. SSL errors are put to the user in a
 * blocking dialog. Link navigation is handled in code rather than by the WebView: links ending in
 * .pdf go to an external PDF viewer, falling back to a DownloadManager download, and any other
 * link is loaded into the WebView given to the constructor.
 */
package app.gazette.sync;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

public class GazetteWebClient extends WebViewClient
{

    private WebView webView;
    private View parentView;
    private String url;

    GazetteWebClient(WebView webView, View parentView, String url)
    {
        this.webView = webView;
        this.parentView = parentView;
        this.url = url;
    }

    /**
     * The script runs as a javascript: URL, so it needs JavaScript enabled on the WebView. The
     * removals run in order inside one function; if an element is missing, the script throws at
     * that step and the later removals do not run.
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        //hide the site's top bar, header, footer, side navigation and search area
        view.loadUrl(
                "javascript:(function() { " +
                        "var topbar = document.getElementsByClassName('top-bar')[0]" +
                        ".style.display='none'; " +
                        "var masthead = document.getElementById('masthead');" +
                        "masthead.parentNode.removeChild(masthead);" +
                        "var footer = document.getElementById('footer');" +
                        "footer.parentNode.removeChild(footer);" +
                        "var sidenav = document.getElementsByClassName('large-4 columns')[0];" +
                        "sidenav.parentNode.removeChild(sidenav);" +
                        "var searchdiv = document.getElementsByClassName('large-12 medium-12 columns')[0];" +
                        "searchdiv.parentNode.removeChild(searchdiv);" +
                        "})()");

        // Passing true also deletes the disk-cached files, and the cache is shared by the app's
        // WebViews, so this clears it for all of them.
        view.clearCache(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
    }

    /**
     * The handler waits until the user picks a button: proceed continues the load despite the
     * certificate error, and cancel stops it.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("SSL error:");
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        // Not cancelable, so the load waits for one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returning true in every case keeps the WebView from loading the URL itself, so non-PDF links
     * are loaded through the stored webView instead. Only URL text that ends in ".pdf" counts, so
     * a PDF link followed by a query string goes through the ordinary load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.endsWith(".pdf")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaced all flags on the line above, so the new-task flag has to be added
            // with addFlags rather than set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                view.getContext().startActivity(intent);
            }
            catch (ActivityNotFoundException anf)
            {
                // no PDF viewer installed: download the file instead
                DownloadManager.Request request =
                        new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager) view.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // requireNonNull turns a missing download service into a NullPointerException at
                // this call.
                Objects.requireNonNull(dm).enqueue(request);
            }
        } else {
            webView.loadUrl(url);
        }
        view.canGoBack();
        return true;
    }

}
