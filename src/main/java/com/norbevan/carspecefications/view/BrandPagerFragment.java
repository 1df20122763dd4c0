/*
 * Shows the brand categories as pager tabs, one tab per BrandCategory value, where a tab's
 * position is the category's ordinal. The title list is built from string resources in the same
 * order as the enum, and the adapter maps a position back to the category with values()[position],
 * so reordering either one shifts titles against content. The favourites position gets a
 * FavouriteTabFragment and every other position a BrandTabFragment, each created by reflection and
 * told its category right after creation. When the fragment starts it reopens the tab of the
 * category last stored in the controller.
 */
package com.norbevan.carspecefications.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;
import com.norbevan.carspecefications.baseapp.common.fragments.BasePagerFragment;
import com.norbevan.carspecefications.model.BrandCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandPagerFragment extends BasePagerFragment {

    private PagerAdapter pagerAdapter;
    private List<String> tabs;
    private List<BaseFragment> tabFragments;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Resources res = controller.getResources();
        // The order here must match BrandCategory: position 1 is titled favourites and maps to
        // FAVOURITE.
        tabs = Arrays.asList(res.getString(R.string.popular),
                res.getString(R.string.favorites),
                res.getString(R.string.american),
                res.getString(R.string.european),
                res.getString(R.string.chinese),
                res.getString(R.string.korean),
                res.getString(R.string.german),
                res.getString(R.string.russian),
                res.getString(R.string.japanese),
                res.getString(R.string.other));
        // The tab titles and fragment list are assigned before super.onActivityCreated runs; the
        // adapter's getCount and getPageTitle read tabs, and getFragment appends to tabFragments.
        tabFragments = new ArrayList<>();
        super.onActivityCreated(savedInstanceState);
        controller.setDrawerLock(false);
        controller.setDrawerToggleEnabled(true);
        getActionBar().show();
        getActionBar().setTitle(R.string.home);
        // Reopens the tab of the stored category.
        getViewPager().setCurrentItem(controller.getBrandCategory().ordinal());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Finds the tab by its displayed title; indexOf returns -1 for a title not in the list.
     */
    public void changeTab(String tab) {
        int tabIndex = tabs.indexOf(tab);
        getViewPager().setCurrentItem(tabIndex, true);
    }

    /**
     * Creates a new tab fragment by reflection and records it in tabFragments. Returns null when
     * instantiation throws, after printing the stack trace.
     */
    public Fragment getFragment(BrandCategory category) {
        Fragment fragment = null;
        try {
            if (category == BrandCategory.FAVOURITE) {
                fragment = FavouriteTabFragment.class.newInstance();
                tabFragments.add(((FavouriteTabFragment) fragment));
            } else {
                fragment = BrandTabFragment.class.newInstance();
                tabFragments.add(((BrandTabFragment) fragment));
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected FragmentPagerAdapter getAdapter() {
        // The null arguments bundle is accepted by the adapter constructor but not used.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), null);
        return pagerAdapter;
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Only the fragment manager is passed on; args is not used.
         */
        public PagerAdapter(FragmentManager fragmentManager, Bundle args) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position. E.g.
         * position 0 gives POPULAR and a BrandTabFragment, position 1 gives FAVOURITE and a
         * FavouriteTabFragment.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            BrandCategory category = BrandCategory.values()[position];
            if (category == BrandCategory.FAVOURITE) {
                fragment = (FavouriteTabFragment) getFragment(category);
                ((FavouriteTabFragment) fragment).setBrandCategory(category);
            } else {
                fragment = (BrandTabFragment) getFragment(category);
                ((BrandTabFragment) fragment).setBrandCategory(category);
            }
            return fragment;
        }
    }
}
