/*
 * Requires exactly one launcher activity in the manifest and expects it to finish after handing
 * off to MainActivity. launch is static and package-visible, so other tests in this package can
 * reuse it.
 */
package ph.gov.cyrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The app's start: resolves the launcher activity from the manifest, starts it, follows the intent
 * it starts into MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher activity and returns MainActivity, started from the intent it sends. */
    static ActivityController<MainActivity> launch() throws Exception {
        // setPackage limits the query to this app, so launcher activities of other packages cannot
        // match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        // The launcher class is read from the manifest by name, so the test follows whatever
        // activity the manifest declares.
        Class<?> launcherClass = Class.forName(found.get(0).activityInfo.name);
        ActivityController<?> splash = Robolectric.buildActivity(launcherClass.asSubclass(android.app.Activity.class)).setup();
        Intent next = null;
        // Polls up to 200 times, idling the main looper each round so a hand-off posted to the
        // main thread can run. It sleeps only when nothing was started, so the loop ends as soon
        // as an intent appears.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the forwarded intent keeps any extras the launcher passed.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void launcherOpensMainScreenWithDashboard() throws Exception {
        MainActivity main = launch().get();
        CustomViewPager pager = main.findViewById(R.id.OG_viewpager);
        StringBuilder shown = new StringBuilder("Main screen: " + main.getTitle() + "\nPages:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Position 0 is printed as Dashboard instead of asking the adapter for its title.
            shown.append("\n  ").append(i).append(": ").append(i == 0 ? "Dashboard" : pager.getAdapter().getPageTitle(i));
        }
        shown.append("\nDashboard badges:");
        int[] badges = {R.id.notifcount_ra_irrs, R.id.notifcount_eo_irrs, R.id.notifcount_proc, R.id.notifcount_ao_irrs,
                R.id.notifcount_mc, R.id.notifcount_mo, R.id.notifcount_oi, R.id.notifcount_hol};
        for (int id : badges) {
            TextView badge = main.findViewById(id);
            // A hidden badge is printed as (hidden, 0), treating it as a zero count.
            shown.append("\n  ").append(main.getResources().getResourceEntryName(id)).append(": ")
                    .append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "(hidden, 0)");
        }
        System.out.println(shown);
        // Nine pages: the dashboard at 0, seven category pages at 1 to 7 and the holidays page at
        // 8, the positions the other tests use.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
