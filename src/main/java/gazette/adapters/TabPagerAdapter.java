/*
 * Keeps fragments and their tab titles in two parallel lists for a ViewPager. addFragment appends
 * to both, so one position indexes the same page in each. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; its neighbours are
 * only started.
 */
package gazette.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages added in order with their titles; a non-null Bundle becomes the page's arguments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Pages should all be added before the adapter is given to a pager, because nothing here calls
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, Bundle args, String title) {
        if (args != null) {
            fragment.setArguments(args);
        }
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
