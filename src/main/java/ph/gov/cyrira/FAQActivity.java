/*
 * Only inflates activity_faq. The layout supplies the text, so neither the intent nor the saved
 * state is read.
 */
package ph.gov.cyrira;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Frequently asked questions, from the faq_text string.
 */
public class FAQActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
