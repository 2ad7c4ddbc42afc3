/*
 * Keeps a static flag for whether the app's UI has been hidden. onTrimMemory, a callback reached
 * through the Activity this class extends, sets it on TRIM_MEMORY_UI_HIDDEN, and onActivityResumed
 * clears it. Most activity lifecycle callbacks also store the current activity's root view in
 * rootView. The field therefore holds the view of whichever activity last passed through one of
 * them.
 */
package ph.gov.cyrira.model;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AppLifeCycleHandler extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

        /**
         * Static, so every instance of this class reads and writes one shared flag.
         */
        private static boolean inBackground = false;
        private static    final String tag = AppLifeCycleHandler.class.getSimpleName();


         private View rootView;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
                // getRootView on the content view returns the top of that activity's window view
                // hierarchy.
                rootView = activity.findViewById(android.R.id.content).getRootView();
                if (activity.getLocalClassName().equals("MainAcvitity")) {

                }
        }

        @Override
        public void onActivityPaused(Activity activity) {
                rootView = activity.findViewById(android.R.id.content).getRootView();
        }

        @Override
        public void onActivityResumed(Activity activity) {
                rootView = activity.findViewById(android.R.id.content).getRootView();
                if (inBackground) {
                        inBackground = false;
                }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                rootView = activity.findViewById(android.R.id.content).getRootView();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
                rootView = activity.findViewById(android.R.id.content).getRootView();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onTrimMemory(int level) {
                super.onTrimMemory(level);

                // TRIM_MEMORY_UI_HIDDEN arrives once all of the app's UI is no longer visible;
                // other trim levels leave the flag alone.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                        inBackground = true;

                }
        }
}
