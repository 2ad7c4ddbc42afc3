/*
 * Shows the post whose URL arrives in the POST_URL extra. It inflates a layout into the content
 * view and hands that view and the URL to WebViewController. On back, it reads the state that
 * MainActivity stored in shared preferences to decide between simply leaving with an animation and
 * bringing MainActivity forward with the same URL.
 */
package ph.gov.cyrira;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.gazette.sync.WebViewController;

import java.util.Objects;

public class OG_RecentPostActivity extends AppCompatActivity
{
    private boolean inBackground = false;
    private String postUrl;

    /**
     * Returns true when the stored value is "false", which MainActivity.onStart writes, and false
     * when it is "true", which MainActivity.onDestroy writes. A missing value makes requireNonNull
     * throw. Any other value keeps the previous field value.
     */
    private boolean isAppInBackground()
    {
        final String appStateKey = "OG-APP-STATE";

        final SharedPreferences prefs = this.getSharedPreferences("OGPHReader", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        final String appState = prefs.getString(appStateKey, null);
        Objects.requireNonNull(appState);

        if (appState.equals("true"))
            inBackground = false;
        else if (appState.equals("false"))
            inBackground = true;

        return inBackground;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if(!isAppInBackground())
        {
            this.overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_right_to_left);
        }
        else
        {
            // NEW_TASK together with REORDER_TO_FRONT brings an existing MainActivity forward
            // instead of stacking a new one when one is already in the task.
            final Intent backToMain = new Intent(OG_RecentPostActivity.this, MainActivity.class);
            backToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            backToMain.putExtra("POST_URL", postUrl);
            startActivity(backToMain);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        postUrl = getIntent().getStringExtra("POST_URL");
        Log.d("POST URL from OG_Recent", postUrl);
        // With a non-null root, inflate attaches the layout to the content view and returns that
        // root, so postView is the content container.
        View postView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.webog_recent_post, this.findViewById(android.R.id.content));
        WebViewController webViewController = new WebViewController();
        webViewController.setViewId(R.id.ogmain_recentpost);
        webViewController.setupWebView(postView, postUrl, this.findViewById(android.R.id.content));
    }
}
