/*
 * Shows a PDF given by the pdf_url extra. The PDF's encoded URL is passed to the Google Docs
 * viewer in embedded mode, and that page loads in a WebView with zoom and JavaScript enabled.
 */
package ph.gov.cyrira;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PDFWebView extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfweb_view);
        Intent myIntent = getIntent();
        String pdfUrl = myIntent.getStringExtra("pdf_url");

        WebView pdfwebview = findViewById(R.id.pdfwebview);
        // A plain WebViewClient keeps link navigation inside this WebView and does not hand it to
        // a browser.
        pdfwebview.setWebViewClient(new WebViewClient());

        WebSettings pdfwebsettings = pdfwebview.getSettings();
        pdfwebsettings.setSupportZoom(true);
        pdfwebsettings.setJavaScriptEnabled(true);

        final String url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl);
        pdfwebview.loadUrl(url);
    }
}
