/*
 * Hosts three holiday pages in a swipeable pager with a tab strip. onCreateView only inflates the
 * layout. onViewCreated then calls initViews, which fills a TabPagerAdapter with three child
 * fragments, links the tabs to the pager, sets blue-tinted icons and attaches a listener that
 * recolors the icon of each tab as it gains or loses selection. TAB_TITLES, tabIcons and the
 * adapter order share indexes 0 to 2, so they must change together.
 */
package gazette.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.gazette.sync.DepthPageTransformer;
import app.gazette.sync.PageLoadTask;

import gazette.adapters.TabPagerAdapter;

import ph.gov.cyrira.CustomViewPager;
import ph.gov.cyrira.MainActivity;
import ph.gov.cyrira.R;

public class HolidayTabsFragment extends Fragment implements PageLoadTask.Callback {

    private static final String TAG = HolidayTabsFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private Context context = MainActivity.getAppContext();

    /**
     * Title i labels the page added at position i in initViews.
     */
    private static final String[] TAB_TITLES = new String[]{
            "Recent Posted Holidays",
            "Nationwide/Regular Holidays",
            "Regional Holidays"
    };
    /**
     * Icon i goes on tab i in setTabIcons.
     */
    private int[] tabIcons = {
            R.drawable.ic_proc_hol,
            R.drawable.ic_national_hol,
            R.drawable.ic_philippines
    };

    public HolidayTabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_hol, container, false);
        return rootView;
    }

    private void initViews(final View rootView) {
        tabLayout = rootView.findViewById(R.id.OG_Hol_Tab);
        viewPager = rootView.findViewById(R.id.OG_Hol_viewpager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        // The child fragment manager makes the three pages belong to this fragment, so they go
        // away with it.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ProclaimedHolidaysFragment(), null, TAB_TITLES[0]);
        adapter.addFragment(new NationwideHolidaysFragment(), null, TAB_TITLES[1]);
        adapter.addFragment(new RegionalHolidaysFragment(), null, TAB_TITLES[2]);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which is why icons are set only
        // after it; icons set before would be lost.
        tabLayout.setupWithViewPager(viewPager);
        setTabIcons();
        // The listener is added after the first tab is already selected, so tab 0 starts blue and
        // changes color only on later selection events.
        tabLayout.addOnTabSelectedListener(tabListener);
        viewPager.setPagingEnabled(true);
        viewPager.getCurrentItem();

    }

    // Tints the tab icon: orange when selected, blue otherwise
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // "#2b5b99" is the unselected tint, the same one setTabIcons uses. SRC_IN replaces the
            // icon's colors while keeping its alpha.
            tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(Color.parseColor("#2b5b99"), PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // "#f5b343" marks the selected tab; it is applied only when a selection event fires.
            tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(Color.parseColor("#f5b343"), PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private void setTabIcons() {
        // getTabAt(0) to getTabAt(2) need at least three tabs, which the three addFragment calls
        // in initViews provide.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#2b5b99"), PorterDuff.Mode.SRC_IN);

        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#2b5b99"), PorterDuff.Mode.SRC_IN);

        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#2b5b99"), PorterDuff.Mode.SRC_IN);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All wiring happens here, after onCreateView has returned the inflated root.
        initViews(view);
    }

    @Override
    public WebView process(WebView webviewParam) {
        return null;
    }
}
