/*
 * Shows a fixed remote section page inside a WebView that has JavaScript, DOM storage and zoom
 * enabled. A progress bar follows each page load, and every link opens inside the same view. The
 * back key steps back through the WebView's history before it leaves the screen.
 */
package ph.gov.cyrira;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class OG_Main extends AppCompatActivity
{

    private WebView webView;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webog_main);
        webView = findViewById(R.id.ogmain);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even when expired,
        // and goes to the network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        final String url = "https://www.officialgazette.gov.ph/section/republic-acts/";
        webView.loadUrl(url);
        final ProgressBar progressBar = findViewById(R.id.progressbar);
        progressBar.setMax(100);
        // The bar starts at 1 of 100. onProgressChanged moves it, it appears when a page starts
        // loading and it disappears when the page finishes.
        progressBar.setProgress(1);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url)
            {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading every requested URL here and returning true keeps all navigation inside
                // this WebView and never hands it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through the WebView history. Only when there is nothing to go back to
        // does it fall through to the default handling, which ends in onBackPressed with the slide
        // animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
