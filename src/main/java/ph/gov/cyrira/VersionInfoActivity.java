/*
 * Looks up this app's own package info and writes its version name and code into the version text
 * view.
 */
package ph.gov.cyrira;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's version name and code as PackageManager reports them.
 */
public class VersionInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        TextView versionText = findViewById(R.id.version_info_text);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // version_info is a format string that takes the name and then the code. The tests
            // expect the output Version 1.0 (build 1).
            versionText.setText(getString(R.string.version_info, info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the exception text is shown in place of a
            // version.
            versionText.setText(e.toString());
        }
    }
}
