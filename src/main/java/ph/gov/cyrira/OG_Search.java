/*
 * Shows site search results for a query passed by MainActivity, together with the tab position it
 * came from. The query is appended, URL-encoded, to the base address from a string resource, and
 * the page is shown through WebViewController. On back, it returns both values with result code 22
 * so MainActivity can restore its page.
 */
package ph.gov.cyrira;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.gazette.sync.WebViewController;

import java.util.Objects;

public class OG_Search extends AppCompatActivity {
    private String searchQuery;
    private Integer tabPosition;

    @Override
    public void onBackPressed()
    {
        this.overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_right_to_left);
        final Intent result = new Intent();
        Bundle oldArgs = new Bundle();
        oldArgs.putString(this.getResources().getString(R.string.search_val), searchQuery);
        oldArgs.putInt(this.getResources().getString(R.string.oldtabpos_val), tabPosition);
        result.putExtras(oldArgs);
        // MainActivity checks the request code, not this result code. It reads the tab position
        // from this bundle.
        this.setResult(22, result);
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle oldArgs = getIntent().getExtras();
        // Throws when the activity was started without extras, so callers must pass both the query
        // and the tab position.
        Objects.requireNonNull(oldArgs);
        searchQuery = oldArgs.getString(this.getResources().getString(R.string.search_val));
        tabPosition = oldArgs.getInt(this.getResources().getString(R.string.oldtabpos_val));
        setContentView(R.layout.activity_og_search);
        WebViewController webViewController = new WebViewController();
        webViewController.setViewId(R.id.activity_og_search_view);

        // Uri.encode escapes the query, so "tax law" becomes "?s=tax%20law" after the base
        // address.
        String urlPath = this.getResources().getString(R.string.ogmainurl) + "?s=" + Uri.encode(searchQuery);

        webViewController.setupWebView(this.findViewById(android.R.id.content).getRootView(), urlPath, this.findViewById(android.R.id.content));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }
}
