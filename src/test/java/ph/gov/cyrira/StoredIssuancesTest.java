/*
 * Checks how the main screen and the Recent screen react to issuances stored through
 * IssuanceRepository in the default Realm. Each test starts a fresh MainActivity and empties the
 * default Realm, so only the rows a test stores itself are seen. The rows are stored while the
 * screens are already running. The assertions then read badge text, the pager page,
 * acknowledgement counts, RecyclerView rows and the intent a tapped row starts. A row's category
 * and its status ("RCV" or "ACK") decide which badge, count and list it reaches.
 */
package ph.gov.cyrira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.gazette.sync.IssuanceRepository;
import gazette.models.Issuance;
import io.realm.Realm;

/** Issuances stored as the push handler stores them: badges, acknowledging, holiday and Recent lists. */
@RunWith(RobolectricTestRunner.class)
public class StoredIssuancesTest {
    /**
     * A new activity for each test, used for its badges, pager and holiday list.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so the views exist before anything is stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empties the default Realm after the activity has started, so whatever was stored before
        // this test cannot reach its counts or lists.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    /**
     * Builds one Issuance from the five values as given (null included) and inserts it, so the
     * screens see it as newly arrived data.
     */
    static void store(String category, String status, String title, String link, String key) {
        Issuance issuance = new Issuance();
        issuance.setTaxonomyCat(category);
        issuance.setNotifStatus(status);
        issuance.setTitle(title);
        issuance.setLink(link);
        issuance.setKey(key);
        new IssuanceRepository(Realm.getDefaultInstance()).insertIssuance(issuance);
    }

    /**
     * Counts stored rows matching both the category and the status, for example ("REPUBLIC ACT",
     * "ACK").
     */
    private static int count(String category, String status) {
        return new IssuanceRepository(Realm.getDefaultInstance()).countIssuances(category, status);
    }

    private String badge(int id) {
        TextView badge = main.findViewById(id);
        // INVISIBLE and GONE both come back as "hidden", so one string covers a badge that is not
        // shown for any reason.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden";
    }

    private static RecyclerView list(RecyclerView view) {
        // Runs the work posted to the main looper, such as change callbacks and adapter updates,
        // before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A measure and layout pass at a fixed 480 by 800 size makes the RecyclerView create and
        // bind its rows, which getChildAt and findViewHolderForAdapterPosition need.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void badgesCountReceivedIssuancesAndFollowChanges() {
        assertEquals("hidden", badge(R.id.notifcount_ra_irrs));
        // Three received rows and one acknowledged row go in, and the badge must read 3, so "ACK"
        // rows are not counted.
        for (int i = 0; i < 3; i++) store("REPUBLIC ACT", "RCV", "Republic Act No. " + i, "https://a/" + i, "ra" + i);
        store("REPUBLIC ACT", "ACK", "Republic Act No. 9", "https://a/9", "ra9");
        // Fifty-one received rows must show as "50+" rather than as a number.
        for (int i = 0; i < 51; i++) store("EXECUTIVE ORDER", "RCV", "Executive Order No. " + i, "https://e/" + i, "eo" + i);
        // These rows were stored after the activity was running, so the badges must follow the
        // change without a restart.
        assertEquals("3", badge(R.id.notifcount_ra_irrs));
        assertEquals("50+", badge(R.id.notifcount_eo_irrs));
        assertEquals("hidden", badge(R.id.notifcount_hol));
    }

    @Test
    public void categoryIconMovesThePagerAndAcknowledgesOnlyThatCategory() {
        store("REPUBLIC ACT", "RCV", "Republic Act No. 1", "https://a/1", "ra1");
        store("REPUBLIC ACT", "RCV", "Republic Act No. 2", "https://a/2", "ra2");
        store("MEMORANDUM ORDER", "RCV", "Memorandum Order No. 1", "https://m/1", "mo1");
        // Tapping the icon must switch the pager to page 1. Only the two received Republic Act
        // rows become "ACK", while the Memorandum Order row stays "RCV" and the Republic Act badge
        // hides.
        main.processAction(main.findViewById(R.id.icon_ra_irrs));
        assertEquals(1, ((CustomViewPager) main.findViewById(R.id.OG_viewpager)).getCurrentItem());
        assertEquals(0, count("REPUBLIC ACT", "RCV"));
        assertEquals(2, count("REPUBLIC ACT", "ACK"));
        assertEquals(1, count("MEMORANDUM ORDER", "RCV"));
        assertEquals("hidden", badge(R.id.notifcount_ra_irrs));
    }

    @Test
    public void holidayTabListsAcknowledgedHolidaysAndOpensThemAfterChanges() {
        store("HOLIDAY", "ACK", "Proclamation No. 1 Holiday", "https://h/1", "h1");
        store("HOLIDAY", "RCV", "Proclamation No. 2 Holiday", "https://h/2", "h2");
        main.processAction(main.findViewById(R.id.icon_holidays));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView holidays = list(main.findViewById(R.id.rv_hol_proclaimed));
        // Two rows go in, one already acknowledged and one received, and after the tap both must
        // be listed.
        assertEquals(2, holidays.getAdapter().getItemCount());

        // A third holiday stored while the tab is open must appear at adapter position 2 once the
        // list is laid out again.
        store("HOLIDAY", "ACK", "Proclamation No. 3 Holiday", "https://h/3", "h3");
        list(holidays).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records the started intent rather than launching it, so its target and
        // POST_URL extra can be checked.
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(OG_RecentPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h/3", opened.getStringExtra("POST_URL"));
    }

    @Test
    public void recentListsValidIssuancesNewestFirstOpensAndClears() {
        // Four rows go in but only two may be listed, so the pair sharing key k1 and the row with
        // a null title must be merged or dropped.
        store("PROCLAMATION", "RCV", "Proclamation No. 1", "https://p/1", "k1");
        store("HOLIDAY", "RCV", "Proclamation No. 1", "https://p/1", "k1");
        store("OTHER ISSUANCES", "RCV", null, "https://o/1", "k2");
        store("MEMORANDUM ORDER", "RCV", "Memorandum Order No. 2", "https://m/2", "k3");
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        RecyclerView rows = list(recent.findViewById(R.id.rv_os_notifications));
        assertEquals(2, rows.getAdapter().getItemCount());
        // Takes whichever row sits higher on screen. The last stored row, "Memorandum Order No.
        // 2", must be on top.
        View top = rows.getChildAt(0).getTop() < rows.getChildAt(1).getTop() ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals("Memorandum Order No. 2", ((TextView) top.findViewById(R.id.post_title)).getText().toString());

        top.performClick();
        Intent opened = shadowOf(recent.getApplication()).getNextStartedActivity();
        assertEquals("https://m/2", opened.getStringExtra("POST_URL"));
        // Starts the post screen with the same intent, and its WebView must load the URL carried
        // in POST_URL.
        OG_RecentPostActivity post = Robolectric.buildActivity(OG_RecentPostActivity.class, opened).setup().get();
        assertEquals("https://m/2", shadowOf((WebView) post.findViewById(R.id.ogmain_recentpost)).getLastLoadedUrl());

        // After clearing, both the adapter and the repository must be empty.
        recent.findViewById(R.id.clear_notifications).performClick();
        assertEquals(0, list(rows).getAdapter().getItemCount());
        assertEquals(false, new IssuanceRepository(Realm.getDefaultInstance()).hasIssuances());
    }

    @Test
    public void closedScreensReleaseTheirRealmsAndListeners() {
        // Baseline open count of this thread's default Realm, taken before the extra screen opens
        // any.
        int open = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the holiday tab means the tab's list is also created before teardown.
        screen.get().processAction(screen.get().findViewById(R.id.icon_holidays));
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        // An equal count after destroy shows that every default Realm the screen got was closed
        // again.
        assertEquals(open, Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()));
    }
}
