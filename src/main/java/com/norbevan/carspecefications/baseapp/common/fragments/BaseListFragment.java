/*
 * Inflates a list screen once, holding a swipe-to-refresh container, a pinned-section list and a
 * progress bar, and keeps that inflated view so later onCreateView calls return it instead of
 * inflating again. showListProgress and hideListProgress swap visibility between the bar and the
 * list, so both need onCreateView to have run first, since that is where the fields are set.
 */
package com.norbevan.carspecefications.baseapp.common.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.views.base.PinnedSectionListView;

public class BaseListFragment extends BaseFragment {

    private PinnedSectionListView mListView;
    public ProgressBar listProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public BaseListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when no view is cached, so a reused view keeps the list, refresh
        // layout and progress bar found on the first pass.
        if (view == null) {
            view = inflater.inflate(R.layout.timm_fragment_base_list, container, false);

            setSwipeRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout));
            setListView((PinnedSectionListView) view.findViewById(R.id.pinnedListView));
            listProgressBar = (ProgressBar) view.findViewById(R.id.listProgressBar);
        } else if (view.getParent() != null) {
            // Reusing the cached view: detach it from its previous parent first, if it still has one
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    protected void setListeners() {
    }

    public PinnedSectionListView getListView() {
        return mListView;
    }

    public void setListView(PinnedSectionListView listView) {
        // The shadow is turned off for every list passed in, and listView must not be null because
        // it is dereferenced before it is stored.
        listView.setShadowVisible(false);
        mListView = listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    }

    /**
     * Only one of the bar and the list is shown at a time, and the list uses GONE so it takes no
     * layout space while loading.
     */
    public void showListProgress() {
        listProgressBar.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    public void hideListProgress() {
        listProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
}
