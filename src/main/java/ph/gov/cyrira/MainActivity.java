/*
 * Runs the app's main screen, a pager of nine pages with a dashboard at page 0 and eight issuance
 * categories after it, together with a tab strip, a navigation drawer and a toolbar search action.
 * onCreate applies the Realm default configuration first, then builds the drawer and the pages,
 * and then handles the launching intent. The static currentTabPosition is set by the tab listener
 * and read by search. It decides whether dashboard cards hide and reappear around the search
 * action, and it travels to OG_Search and back under request code 22 so the same page can be
 * restored. Dashboard clicks that reach processAction switch pages and mark the chosen category
 * acknowledged through IssuanceRepository. onStart and onDestroy write "false" and "true" under a
 * shared-preferences key that OG_RecentPostActivity reads.
 */
package ph.gov.cyrira;

import android.app.ActivityOptions;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.onesignal.OneSignal;

import app.gazette.sync.DepthPageTransformer;
import app.gazette.sync.IssuanceRepository;

import gazette.adapters.TabPagerAdapter;
import gazette.fragments.AoIrrsFragment;
import gazette.fragments.DashboardFragment;
import gazette.fragments.EoIrrsFragment;
import gazette.fragments.HolidayTabsFragment;
import gazette.fragments.MemorandumCircularsFragment;
import gazette.fragments.MemorandumOrdersFragment;
import gazette.fragments.OtherIssuancesFragment;
import gazette.fragments.ProclamationFragment;
import gazette.fragments.RepublicActsFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Objects;

import ph.gov.cyrira.model.AppLifeCycleHandler;
import ph.gov.cyrira.model.SearchSuggestionProvider;

public class MainActivity extends AppCompatActivity implements GestureDetector.OnGestureListener
{
    /**
     * Static, so every MainActivity instance shares it. Only the tab listener sets it, on each
     * selection, and the search code reads it.
     */
    private static int currentTabPosition;
    /**
     * Set at the start of onCreate. onCreate passes it to initRealm, so it must be assigned before
     * initRealm runs.
     */
    private static Context appContext;
    private static final String TAG = MainActivity.class.getSimpleName();
    private CustomViewPager viewPager;
    private ActionBarDrawerToggle drawerToggle;
    private View rootView;
    private TabLayout tabLayout;

    private Bundle transitionOptions;
    private Intent screenIntent;
    private Realm realm;
    /**
     * Eight category names passed to loadCategory. The array index is not the page index: HOLIDAY
     * at index 6 goes with page 8, and OTHER ISSUANCES at index 7 goes with page 7.
     */
    private static final String[] searchCategories = {"REPUBLIC ACT",
            "EXECUTIVE ORDER",
            "PROCLAMATION",
            "ADMINISTRATIVE ORDER",
            "MEMORANDUM CIRCULAR",
            "MEMORANDUM ORDER",
            "HOLIDAY",
            "OTHER ISSUANCES"};

    /**
     * Nine titles, one per page in the order setupViews adds them; index 0 is the dashboard and is
     * empty.
     */
    private static final String[] tabTitles = {
            "",
            "Republic Act & IRRs",
            "Executive Orders & IRRs",
            "Proclamation",
            "Administrative Orders & IRRs",
            "Memorandum Circulars",
            "Memorandum Orders",
            "Other Issuances.",
            "Holidays"};
    private IssuanceRepository repository;
    Fragment placeholderFragment = new Fragment();
    /**
     * One Bundle instance is handed to all nine addFragment calls.
     */
    private final Bundle tabArgs = new Bundle();
    private SharedPreferences prefs;
    private AppLifeCycleHandler lifeCycleHandler;

    /**
     * Objects.requireNonNull throws when the theme supplies no support action bar. syncState runs
     * last so the toggle icon matches the drawer's current state once the listener is attached.
     */
    private void setupDrawer()
    {
        DrawerLayout navDrawer = findViewById(R.id.og_main_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, navDrawer, R.string.open, R.string.close);
        navDrawer.addDrawerListener(drawerToggle);
        NavigationView navigationView = findViewById(R.id.OG_NavView);
        Objects.requireNonNull(getSupportActionBar())
                .setDisplayHomeAsUpEnabled(true);
        setupNavigationListener(navigationView);
        drawerToggle.syncState();
    }

    /**
     * Eight icons; tabIcons[i] goes on tab i + 1, so this order must follow pages 1 to 8 in
     * setupViews.
     */
    private int[] tabIcons = {R.drawable.ic_scale_balance,
            R.drawable.ic_pen,
            R.drawable.ic_book_open_page_variant,
            R.drawable.ic_email_box,
            R.drawable.ic_bank,
            R.drawable.ic_book_open,
            R.drawable.ic_other_issuances,
            R.drawable.ic_holidays};

    /**
     * Returns the application context stored by onCreate, and null if no MainActivity has been
     * created yet.
     */
    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Called only from onCreate with the launching intent. A search query is saved to recent
     * suggestions before the results screen opens, so it appears in later suggestion lists.
     */
    private void handleIntent(Intent intent)
    {
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, SearchSuggestionProvider.authority, 1);
            suggestions.saveRecentQuery(query, null);
            openSearchResults(query);

        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String selection;
            selection = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    /**
     * Walks the direct children of the dashboard layout and hides every CardView except the logo
     * container. showDashboardCards is its exact inverse, so both touch the same set of cards.
     */
    private void hideDashboardCards()
    {
        ConstraintLayout constraintLayout = findViewById(R.id.og_main_dashboard_v2);
        for (int i = 0; i < constraintLayout.getChildCount(); i++)
        {
            if(constraintLayout.getChildAt(i) instanceof CardView)
            {
                CardView cardView = findViewById(constraintLayout.getChildAt(i).getId());
                if(cardView.getId() != R.id.og_dashboard_logo_container)
                    cardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Objects.requireNonNull throws when a finished activity returns no data, whatever the request
     * code, so any activity started for a result from here must set result data.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Objects.requireNonNull(data);
        Bundle oldArgs = data.getExtras();

        // 22 is the request code openSearchResults uses. OG_Search echoes back the tab position it
        // received, and the pager jumps to it without animation; for example, searching from page
        // 3 returns to page 3.
        if(requestCode == 22)
        {
            Objects.requireNonNull(oldArgs);
            int oldTabPosition = oldArgs.getInt(this.getResources().getString(R.string.oldtabpos_val));
            viewPager.setCurrentItem(oldTabPosition,false);
        }
    }

    /**
     * Back only moves the pager to the dashboard, and only when this activity is the task root.
     * super is not called, so this method never finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        if(isTaskRoot())
        {
            viewPager.setCurrentItem(0,false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        rootView = findViewById(android.R.id.content).getRootView();
        Application app = getApplication();
        // The lifecycle handler is registered only on API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            lifeCycleHandler = new AppLifeCycleHandler();
            app.registerActivityLifecycleCallbacks(lifeCycleHandler);
            registerComponentCallbacks(lifeCycleHandler);
        }

        // Runs after appContext is assigned and before the layout and pages are built.
        initRealm(appContext);

        // setContentView must come before setupDrawer and setupViews, which look up views in this
        // layout.
        setContentView(R.layout.activity_main);
        setupDrawer();
        setupViews();
        handleIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.og_search_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        Objects.requireNonNull(searchManager);
        // Links the SearchView to this activity's searchable configuration, so its suggestions and
        // search intents are directed to MainActivity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryRefinementEnabled(true);
        searchView.setIconifiedByDefault(true);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // NO_SUGGESTIONS stops the keyboard from offering its own word suggestions in the query
        // field.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s)
            {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Results open directly from here. Returning true tells SearchView the query is
                // handled, so it does not also launch a search intent.
                openSearchResults(s);
                return true;
            }
        });

        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener()
            {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item)
                {
                    // Collapsing the search action brings the cards back only on the dashboard,
                    // which mirrors onOptionsItemSelected hiding them when the action is chosen
                    // there.
                    if (currentTabPosition == 0){
                        showDashboardCards();
                    }
                    return true;
                }
            });

        return true;
    }

    /**
     * Puts the query and the current page into the extras under keys read from string resources.
     * It then starts OG_Search for a result with code 22, which onActivityResult uses to restore
     * the page. The custom animation slides the new screen up from the bottom while this one stays
     * in place.
     */
    private void openSearchResults(String query)
    {
        screenIntent = new Intent(MainActivity.this, OG_Search.class);
        Bundle b = new Bundle();
        transitionOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_pull_from_bottom, R.anim.activity_stay).toBundle();
        overridePendingTransition(R.anim.activity_pull_from_bottom, R.anim.activity_stay);
        b.putString(this.getResources().getString(R.string.search_val), query);
        b.putInt(this.getResources().getString(R.string.oldtabpos_val), currentTabPosition);
        startActivityForResult(screenIntent.putExtras(b), 22, transitionOptions);
    }

    /**
     * Each GestureDetector callback in this class returns false or does nothing, so no gesture is
     * consumed here.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // The drawer toggle gets the first chance, so the home button opens or closes the drawer.
        // It does not fall through to the search check or to super.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if(item.getItemId() == R.id.action_search && currentTabPosition == 0)
            hideDashboardCards();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The Realm instance is closed only when the field is set. onResume re-runs initRealm under
     * the same condition.
     */
    @Override
    protected void onPause()
    {
        if(realm != null)
            realm.close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(null);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int dbPermissionCode = 8888;
        if(requestCode == dbPermissionCode && grantResults.length > 0){
            final boolean write_ExT = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    protected void onResume()
    {
        // Re-applies the Realm default configuration only when the realm field is non-null.
        if(realm != null)
            initRealm(appContext);
        super.onResume();
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent)
    {
        return false;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Each start stores "false" under this key in the private OGPHReader preferences, and
        // onDestroy stores "true". OG_RecentPostActivity reads this value to decide how its back
        // press behaves.
        final String appStateKey = "OG-APP-STATE";
        prefs = getSharedPreferences("OGPHReader", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(appStateKey, "false");
        editor.apply();
        editor.commit();
    }

    /**
     * The clicked view's id picks the target page. Each category click moves the pager without
     * animation, clears OneSignal notifications and then marks that category acknowledged. For
     * example, icon_proc selects searchCategories[2] and page 3.
     */
    public void processAction(final View view)
    {
        String cat;
        boolean hasTarget;

        switch (view.getId())
        {
            case R.id.icon_holidays:
                // Holidays pair searchCategories[6] with page 8, the last page, which the tab
                // listener shows with the tab strip hidden.
                cat = searchCategories[6];
                hasTarget = true;
                viewPager.setCurrentItem(8, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_ra_irrs:
                cat = searchCategories[0];
                hasTarget = true;
                viewPager.setCurrentItem(1, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_eo_irrs:
                cat = searchCategories[1];
                hasTarget = true;
                viewPager.setCurrentItem(2, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_proc:
                cat = searchCategories[2];
                hasTarget = true;
                viewPager.setCurrentItem(3, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_ao_irrs:
                cat = searchCategories[3];
                hasTarget = true;
                viewPager.setCurrentItem(4, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_mc:
                cat = searchCategories[4];
                hasTarget = true;
                viewPager.setCurrentItem(5, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_mo:
                cat = searchCategories[5];
                hasTarget = true;
                viewPager.setCurrentItem(6, false);
                OneSignal.clearOneSignalNotifications();
                break;

            case R.id.icon_recent:
                // Opening the recent screen leaves hasTarget false, so loadCategory is skipped and
                // the pager stays where it is.
                cat = null;
                screenIntent = new Intent(MainActivity.this, RecentActivity.class);
                hasTarget = false;
                transitionOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit).toBundle();
                startActivity(screenIntent, transitionOptions);
                break;

            case R.id.icon_others:
                cat = searchCategories[7];
                hasTarget = true;
                viewPager.setCurrentItem(7, false);
                OneSignal.clearOneSignalNotifications();
                break;

            default:
                // Any other id changes nothing.
                cat = null;
                hasTarget = false;
                break;
        }

        if(hasTarget)
            loadCategory(cat);
    }

    /**
     * Builds a new repository over the current realm field on each call. From processAction,
     * categoryName is always one of the searchCategories entries.
     */
    private void loadCategory(String categoryName)
    {
        repository = new IssuanceRepository(realm);
        repository.markAcknowledged(categoryName);
    }

    /**
     * Returning true tells NavigationView to display the item as selected.
     */
    private boolean handleNavigationItem(final MenuItem item)
    {
        handleMenuItem(item);
        return true;
    }

    private void openNotificationSettings(Context context)
    {
        Intent settings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE set to this package makes system settings open on this app's
        // notification page.
        settings.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(settings);
    }

    /**
     * Inverse of hideDashboardCards: every CardView child except the logo container becomes
     * visible again.
     */
    private void showDashboardCards()
    {
        ConstraintLayout constraintLayout = findViewById(R.id.og_main_dashboard_v2);
        for (int i = 0; i < constraintLayout.getChildCount(); i++)
        {
            if(constraintLayout.getChildAt(i) instanceof CardView)
            {
                CardView cardView = findViewById(constraintLayout.getChildAt(i).getId());
                if(cardView.getId() != R.id.og_dashboard_logo_container)
                    cardView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Realm.init must run before setDefaultConfiguration. Data lives in OGPH.realm at schema
     * version 1, and writes are permitted on the UI thread. The builder sets no migration, so
     * changing the stored model classes needs a higher schemaVersion plus a migration, otherwise
     * opening the file fails.
     */
    public static void initRealm(Context context)
    {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("OGPH.realm").allowWritesOnUiThread(true).schemaVersion(1L).build());
    }

    private void setupTabIcons()
    {
        // Tab 0 is the dashboard and has no icon
        for (int i = 0; i < 8; i++)
        {
            // getTabAt(i + 1) relies on setupWithViewPager having already created all nine tabs.
            // Blanking the text leaves icon-only tabs, and this tint is the same one
            // onTabUnselected restores.
            tabLayout.getTabAt(i + 1)
                    .setIcon(tabIcons[i]);

            tabLayout.getTabAt(i + 1)
                    .setText("");
            tabLayout.getTabAt(i + 1)
                    .getIcon()
                    .setColorFilter(
                            Color.parseColor("#2b5b99"),
                            PorterDuff.Mode.SRC_IN);
        }
    }

    private void setupNavigationListener(NavigationView defaultNavigationView)
    {
        defaultNavigationView.setNavigationItemSelectedListener(this::handleNavigationItem);
    }

    /**
     * Keeps the icon tints in step with the selection. A tab losing selection gets back the tint
     * setupTabIcons applied, and a selected tab from 1 to 7 gets a second tint.
     */
    private final TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {
            // Tab 0 never receives an icon, so its getIcon would return null. It is skipped here
            // for that reason.
            if(tab.getPosition() != 0)
            {
                int position = tab.getPosition();
                tabLayout.getTabAt(position)
                        .getIcon()
                        .setColorFilter(
                                Color.parseColor("#2b5b99"),
                                PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            // Pages 0 and 8 hide the tab strip. Pages 1 to 7 show it and tint their icon. Every
            // page records its position.
            if(tab.getPosition() == 8)
            {
                tabLayout.setVisibility(View.GONE);
                currentTabPosition = tab.getPosition();
            }
            if(tab.getPosition() == 0)
            {
                tabLayout.setVisibility(View.GONE);
                currentTabPosition=tab.getPosition();
            }
            else if(tab.getPosition() == 1 || tab.getPosition() <= 7)
            {
                tabLayout.setVisibility(View.VISIBLE);
                currentTabPosition = tab.getPosition();
                tabLayout.getTabAt(tab.getPosition())
                        .getIcon()
                        .setColorFilter(
                                Color.parseColor("#f5b343"),
                                PorterDuff.Mode.SRC_IN);
            }
        }
    };

    /**
     * Builds the pager and the tab strip. The order matters: the fragments are added, then the
     * adapter is set, then the tabs are created from it, and only then are icons placed and the
     * listener attached.
     */
    private void setupViews()
    {
        tabLayout = findViewById(R.id.OG_tabs);
        viewPager = findViewById(R.id.OG_viewpager);
        DepthPageTransformer depthPageTransformer = new DepthPageTransformer();
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Adding order fixes the page indices: 0 is the dashboard, 1 to 7 are categories and 8 is
        // holidays. processAction, tabIcons and the tab listener all rely on these positions.
        viewPagerAdapter.addFragment(new DashboardFragment(), tabArgs,tabTitles[0]);
        viewPagerAdapter.addFragment(new RepublicActsFragment(), tabArgs, tabTitles[1]);
        viewPagerAdapter.addFragment(new EoIrrsFragment(), tabArgs,tabTitles[2]);
        viewPagerAdapter.addFragment(new ProclamationFragment(), tabArgs,tabTitles[3]);
        viewPagerAdapter.addFragment(new AoIrrsFragment(), tabArgs,tabTitles[4]);
        viewPagerAdapter.addFragment(new MemorandumCircularsFragment(), tabArgs,tabTitles[5]);
        viewPagerAdapter.addFragment(new MemorandumOrdersFragment(), tabArgs,tabTitles[6]);
        viewPagerAdapter.addFragment(new OtherIssuancesFragment(), tabArgs,tabTitles[7]);
        viewPagerAdapter.addFragment(new HolidayTabsFragment(), tabArgs,tabTitles[8]);
        viewPager.setPageTransformer(true,depthPageTransformer);
        viewPager.setAdapter(viewPagerAdapter);
        // Must come before setupTabIcons, which tints the tabs this call creates.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        // The strip starts hidden because the pager starts on the dashboard. The listener shows it
        // again for pages 1 to 7.
        tabLayout.setVisibility(View.GONE);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        viewPager.setPagingEnabled(true);
        viewPager.getCurrentItem();
    }

    /**
     * Handles the drawer's menu items. Ids not listed here are ignored.
     */
    private void handleMenuItem(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Finishes this activity and plays a slide animation instead of the default one.
                finish();
                this.overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_right_to_left);
                break;

            case R.id.aboutOG:
                screenIntent = new Intent(this, AboutActivity.class);
                transitionOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit).toBundle();
                this.startActivity(screenIntent, transitionOptions);
                break;

            case R.id.phrsysinfo:
                screenIntent = new Intent(this, VersionInfoActivity.class);
                transitionOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit).toBundle();
                this.startActivity(screenIntent, transitionOptions);
                break;

            case R.id.phrsecpriv:
                // The privacy page's address comes from a string resource and opens in whatever
                // app handles ACTION_VIEW.
                String url = this.getResources().getString(R.string.ogprivacy);
                Intent webBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.startActivity(webBrowser);
                break;

            case R.id.phrfaq:
                screenIntent = new Intent(this, FAQActivity.class);
                transitionOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit).toBundle();
                this.startActivity(screenIntent, transitionOptions);
                break;

            case R.id.phrnotifsettings:
                openNotificationSettings(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stores "true" under the same preference key onStart sets to "false", then closes Realm
        // and unregisters the lifecycle handler.
        final String appStateKey = "OG-APP-STATE";
        prefs = getSharedPreferences("OGPHReader", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(appStateKey, "true");
        editor.apply();
        editor.commit();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(null);
        if(realm != null)
            realm.close();
        getApplication().unregisterActivityLifecycleCallbacks(lifeCycleHandler);
        unregisterComponentCallbacks(lifeCycleHandler);
        super.onDestroy();
    }
}
