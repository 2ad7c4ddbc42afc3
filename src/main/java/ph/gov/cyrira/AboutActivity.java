package ph.gov.cyrira;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells what the app shows; the text is the about_text string.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
