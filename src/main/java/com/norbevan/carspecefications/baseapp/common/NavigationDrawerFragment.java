/*
 * Drawer menu fragment: onCreateView inflates the drawer layout and looks up each menu entry, and
 * onActivityCreated attaches the click handlers, which needs those lookups to have run. The host
 * activity calls setUp to connect the DrawerLayout, the action bar and an ActionBarDrawerToggle.
 * Region and list entries ask the inherited controller to switch tabs by a string resource and
 * then close the drawer. The rate entry and the exam container call the controller without closing
 * it. Drawer open/close events refresh the activity's options menu, and home-button presses are
 * routed to the toggle.
 */
package com.norbevan.carspecefications.baseapp.common;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Null until setUp runs, which is why isDrawerOpen checks it.
     */
    private CustomDrawerLayout mDrawerLayout;
    /**
     * The fragment's container in the activity layout, found by id in setUp and used to query the
     * open state.
     */
    private View mFragmentContainerView;
    /**
     * Inflated root of the drawer, passed to closeDrawer by every menu handler.
     */
    private View mDrawerView;

    //Menu elements
    private View mainContainer;
    private View popularTextView;
    private View favoritesTextView;
    private View americanTextView;
    private View europeanTextView;
    private View chineseTextView;
    private View koreanTextView;
    private View germanTextView;
    private View russianTextView;
    private View japanesetextView;
    private View otherTextView;
    private View rateTextView;
    private View examContainer;

    /**
     * Public no-argument constructor, as the framework needs to re-create the fragment.
     */
    public NavigationDrawerFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enables options-menu callbacks so onOptionsItemSelected receives home-button presses for
        // the toggle.
        setHasOptionsMenu(true);
        addListeners();
    }

    @Override
    protected void setListeners() {

    }

    private void addListeners() {

        // Captured as final so the anonymous listeners below can read tab names from it.
        final Resources res = controller.getResources();

        // An empty click handler makes the drawer background consume taps so they do not reach the
        // content behind it.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DO NOTHING
            }
        });

        popularTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is named by the text of a string resource, so the value passed depends
                // on the current locale's translation.
                controller.changeTab(res.getString(R.string.popular));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        favoritesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.favorites));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        americanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.american));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        europeanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.european));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        chineseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.chinese));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        koreanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.korean));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        germanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.german));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        russianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.russian));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        japanesetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.japanese));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        otherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.changeTab(res.getString(R.string.other));
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        rateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tab entries, this entry leaves the drawer open.
                controller.rateApp();
            }
        });

        examContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes MainController.appParking to the controller's install helper.
                controller.goToInstallApp(MainController.appParking);
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mDrawerView = inflater.inflate(R.layout.timm_fragment_navigation_drawer, container, false);
        mainContainer = mDrawerView.findViewById(R.id.container);
        popularTextView = mDrawerView.findViewById(R.id.popularTextView);
        favoritesTextView = mDrawerView.findViewById(R.id.favoritesTextView);
        americanTextView = mDrawerView.findViewById(R.id.americanTextView);
        europeanTextView = mDrawerView.findViewById(R.id.europeanTextView);
        chineseTextView = mDrawerView.findViewById(R.id.chineseTextView);
        koreanTextView = mDrawerView.findViewById(R.id.koreanTextView);
        germanTextView = mDrawerView.findViewById(R.id.germanTextView);
        russianTextView = mDrawerView.findViewById(R.id.russianTextView);
        japanesetextView = mDrawerView.findViewById(R.id.japanesetextView);
        otherTextView = mDrawerView.findViewById(R.id.otherTextView);
        rateTextView = mDrawerView.findViewById(R.id.rateTextView);
        examContainer = mDrawerView.findViewById(R.id.examContainer);

        return mDrawerView;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has supplied a drawer layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, CustomDrawerLayout drawerLayout) {
        // The fragment must already be attached, since getActivity is used directly.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.timm_drawer_shadow, GravityCompat.START);

        // The action bar is used without a null check, so the host activity must have one.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                R.string.app_name,  /* "open drawer" description for accessibility */
                R.string.app_name  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment has been detached, when
                // getActivity would return null, so they stop early.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registering the toggle as listener lets it track slide, open and close events and
        // invokes the overrides above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-icon press by opening or closing the drawer; other items
        // fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
