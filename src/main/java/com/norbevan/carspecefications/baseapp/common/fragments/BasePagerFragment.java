/*
 * Inflates a pager layout, keeps its ViewPager, and gives it the subclass's adapter once the
 * activity exists; getViewPager exposes the pager for tab switching.
 */
package com.norbevan.carspecefications.baseapp.common.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevan.carspecefications.R;

/**
 * A screen of tabs: a ViewPager whose tab strip shows the adapter's page titles.
 */
public abstract class BasePagerFragment extends BaseFragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also fills the view field shared with BaseFragment.
        view = inflater.inflate(R.layout.timm_fragment_base_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so viewPager is already set here.
        viewPager.setAdapter(getAdapter());
    }

    protected abstract FragmentPagerAdapter getAdapter();

    /**
     * Null until onCreateView has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
