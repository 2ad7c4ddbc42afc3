/*
 * Drives a fresh MainActivity per test and checks, mostly by the URL each WebView last loaded,
 * which addresses the pager pages, search, drawer entries and separate web screens open. Started
 * intents are read back from the activity's shadow, dialogs from ShadowDialog and downloads from
 * the DownloadManager shadow.
 */
package ph.gov.cyrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import app.gazette.sync.PageLoadTask;
import ph.gov.cyrira.model.SearchSuggestionProvider;

/** The main screen's pages, search, drawer and the web screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity main;
    private CustomViewPager pager;
    private String site;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.OG_viewpager);
        // site holds the ogmainurl string, so expected addresses are built from the same base the
        // app uses.
        site = main.getString(R.string.ogmainurl);
    }

    private void page(int position) {
        // smoothScroll false switches at once. Idling the main looper then lets the new page's
        // fragment resume and load its WebView.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loaded(Activity activity, int webViewId) {
        // The shadow records loads instead of fetching them, so this returns the requested address
        // exactly.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static PorterDuffColorFilter tint(String color) {
        // Builds a filter with the same color and mode as the tab icon tints, so it can be
        // compared with a tab's filter.
        return new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void categoryPagesLoadTheirSectionsUnderIconOnlyTabs() {
        // sections and views are indexed by position minus one, because position 0 is the
        // dashboard.
        String[] sections = {"ra-irrs", "eo-irrs", "proclamations", "ao", "mc", "mo", "other-issuances"};
        int[] views = {R.id.fragment_og_ra_irrs_view, R.id.fragment_og_eo_irrs_view, R.id.fragment_og_proclamation_view,
                R.id.fragment_og_ao_irrs_view, R.id.fragment_og_mc_view, R.id.fragment_og_mo_view, R.id.fragment_og_oi_view};
        TabLayout tabs = main.findViewById(R.id.OG_tabs);
        // The tab strip is hidden on the dashboard and the holidays page and shown only on the
        // seven category pages.
        assertEquals(View.GONE, tabs.getVisibility());
        for (int i = 1; i <= 7; i++) {
            page(i);
            assertEquals(site + "mobile-" + sections[i - 1] + "/", loaded(main, views[i - 1]));
            assertEquals(View.VISIBLE, tabs.getVisibility());
            // Category tabs show icons only, so their text is empty. The current tab's icon
            // carries the selected tint.
            assertEquals("", tabs.getTabAt(i).getText().toString());
            assertEquals(tint("#f5b343"), tabs.getTabAt(i).getIcon().getColorFilter());
        }
        // After the loop page 7 is current, so tab 6 shows the unselected tint.
        assertEquals(tint("#2b5b99"), tabs.getTabAt(6).getIcon().getColorFilter());
        page(8);
        assertEquals(View.GONE, tabs.getVisibility());
        page(0);
        assertEquals(View.GONE, tabs.getVisibility());
    }

    private ActionMenuItemView searchButton() {
        // The search action is a toolbar menu item, so it is found through the window's decor
        // view.
        return main.getWindow().getDecorView().findViewById(R.id.action_search);
    }

    private MenuItem searchItem() {
        return searchButton().getItemData();
    }

    @Test
    public void toolbarSearchOpensResultsAndBackReturnsToTheTab() {
        page(5);
        MenuItem item = searchItem();
        ((SearchView) item.getActionView()).setQuery("tax & fees", true);
        // Search is started for a result with request code 22, so MainActivity can restore the tab
        // when it comes back.
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(22, sent.requestCode);
        OG_Search search = Robolectric.buildActivity(OG_Search.class, sent.intent).setup().get();
        // The query is encoded into the site's ?s= parameter: the space becomes %20 and the
        // ampersand %26.
        assertEquals(site + "?s=tax%20%26%20fees", loaded(search, R.id.activity_og_search_view));

        page(8);
        ((SearchView) item.getActionView()).setQuery("holiday", true);
        Intent fromHolidays = shadowOf(main).getNextStartedActivityForResult().intent;
        // The intent carries the tab that was current when the search began, under the key held in
        // the oldtabpos_val string.
        assertEquals(8, fromHolidays.getIntExtra(main.getString(R.string.oldtabpos_val), -1));

        page(0);
        search.onBackPressed();
        // Delivering the first search's result while on page 0 returns the pager to page 5, the
        // tab recorded in that search's intent.
        shadowOf(main).receiveResult(sent.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void searchIntentSavesASuggestionAndOpensResults() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "budget act");
        MainActivity searched = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // An ACTION_SEARCH intent makes MainActivity open OG_Search for the query right away.
        assertEquals(OG_Search.class.getName(), shadowOf(searched).getNextStartedActivity().getComponent().getClassName());

        // The suggestion may be saved later than the activity start, so the test polls the
        // suggestions provider for up to about two seconds.
        Uri suggest = Uri.parse("content://" + SearchSuggestionProvider.authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        int found = 0;
        for (int i = 0; i < 200 && found == 0; i++) {
            Thread.sleep(10);
            try (Cursor c = main.getContentResolver().query(suggest, null, " ?", new String[]{"budget"}, null)) {
                found = c.getCount();
            }
        }
        // Exactly one stored suggestion matches budget, which comes from the query budget act.
        assertEquals(1, found);
    }

    @Test
    public void searchOnTheDashboardHidesCardsUntilCollapsed() {
        // Every MainActivity shares the recorded tab, which earlier tests may have left elsewhere.
        page(1);
        page(0);
        assertEquals("Search", searchButton().getText().toString());
        MenuItem item = searchItem();
        main.onOptionsItemSelected(item);
        // Selecting search on the dashboard hides the category cards but keeps the logo container
        // visible.
        assertEquals(View.GONE, main.findViewById(R.id.card_ra_irrs).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.og_dashboard_logo_container).getVisibility());
        item.expandActionView();
        item.collapseActionView();
        // Collapsing the search view brings the cards back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_ra_irrs).getVisibility());
    }

    private Intent drawer(int itemId) {
        NavigationView nav = main.findViewById(R.id.OG_NavView);
        // performIdentifierAction runs the drawer's selection handling as a tap would. Any screen
        // it opens is read back as the next started intent.
        nav.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(Class<? extends Activity> screen, Intent intent, int textId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return ((TextView) activity.findViewById(textId)).getText().toString();
    }

    @Test
    public void drawerOpensItsScreensPrivacyAndNotificationSettings() {
        assertEquals(main.getString(R.string.about_text), text(AboutActivity.class, drawer(R.id.aboutOG), R.id.about_text));
        // The version_info format is filled with the test build's version name 1.0 and code 1.
        assertEquals("Version 1.0 (build 1)", text(VersionInfoActivity.class, drawer(R.id.phrsysinfo), R.id.version_info_text));
        assertEquals(main.getString(R.string.faq_text), text(FAQActivity.class, drawer(R.id.phrfaq), R.id.faq_text));

        Intent privacy = drawer(R.id.phrsecpriv);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(main.getString(R.string.ogprivacy), privacy.getDataString());
        Intent settings = drawer(R.id.phrnotifsettings);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // Notification settings open the system page for this package through EXTRA_APP_PACKAGE.
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void holidaysPageShowsThreeTabsAndLoadsTheHolidayPages() {
        page(8);
        TabLayout tabs = main.findViewById(R.id.OG_Hol_Tab);
        // The holidays page has its own tab strip and pager, separate from the main ones.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Recent Posted Holidays", tabs.getTabAt(0).getText().toString());
        // The second holiday page has already loaded while the first tab shows, because a
        // ViewPager builds the neighbouring page ahead of time.
        assertEquals(site + "nationwide-holidays/", loaded(main, R.id.fragment_og_holiday_frag_2_view));
        ((CustomViewPager) main.findViewById(R.id.OG_Hol_viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(site + "regional-holidays/", loaded(main, R.id.fragment_og_holiday_frag_3_view));
    }

    @Test
    public void pdfLinksOpenAViewerOrDownloadAndOtherLinksStay() throws Exception {
        page(1);
        WebView web = main.findViewById(R.id.fragment_og_ra_irrs_view);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. That
        // is the case in which a PDF link falls back to DownloadManager.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/a.pdf");
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        // With no PDF viewer installed, the link is queued as one download.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity for https application/pdf views with the default category, which
        // an implicit ACTION_VIEW start requires.
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/b.pdf");
        assertEquals("https://example.org/b.pdf", shadowOf(main).getNextStartedActivity().getDataString());
        // With a viewer present the PDF opens there, and the download count stays at 1.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/page/");
        // A non-PDF link loads in the same WebView.
        assertEquals("https://example.org/page/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backStepsOnePageAndACertificateErrorAsksTheUser() {
        page(1);
        WebView web = main.findViewById(R.id.fragment_og_ra_irrs_view);
        // Three history entries let back step from /3/ to /2/ without leaving the WebView.
        for (int i = 1; i <= 3; i++) shadowOf(web).pushEntryToHistory("https://example.org/" + i + "/");
        // Robolectric's WebView has no engine to hand keys to its listener, so the test hands them.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both key-down and key-up are sent, as a real key press delivers them.
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("https://example.org/2/", web.getOriginalUrl());

        String[] answer = new String[1];
        // Records whether the WebView client calls proceed or cancel.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // The certificate's dates are null; only the dialog and the user's answer are under test.
        SslCertificate certificate = new SslCertificate("example.org", "Example CA", (Date) null, (Date) null);
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://example.org/"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs click handling posted to the main looper before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void ogMainAndPdfViewLoadTheirAddresses() {
        // OG_Main loads the republic acts section page of the site.
        assertEquals(site + "section/republic-acts/", loaded(Robolectric.buildActivity(OG_Main.class).setup().get(), R.id.ogmain));
        Intent pdf = new Intent(main, PDFWebView.class).putExtra("pdf_url", "https://example.org/a b.pdf");
        // PDFWebView form-encodes pdf_url and appends it to an embedded viewer address: the space
        // becomes %20, the colon %3A and each slash %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fexample.org%2Fa%20b.pdf",
                loaded(Robolectric.buildActivity(PDFWebView.class, pdf).setup().get(), R.id.pdfwebview));
    }

    @Test
    public void pageLoadTaskHandsItsWebViewToTheCallback() throws InterruptedException {
        WebView web = new WebView(main);
        WebView[] handed = new WebView[1];
        // The callback may arrive later, so the test sleeps and idles the main looper up to 200
        // times.
        new PageLoadTask(main, result -> handed[0] = result).execute(web);
        for (int i = 0; i < 200 && handed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The callback must receive the same WebView instance that was passed to execute.
        assertSame(web, handed[0]);
    }
}
