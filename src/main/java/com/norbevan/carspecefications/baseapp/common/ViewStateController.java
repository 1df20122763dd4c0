/*
 * Navigation state machine for the main container. Each setState records the previous state and
 * picks a fragment for the new one; SPLASH and BRAND always get a new instance, while the other
 * states reuse an instance cached per state. It then replaces the container with that fragment,
 * using the fragment's forward or back animation pair. Back navigation follows a fixed chain,
 * OPTIONS to MODIFICATIONS to MODELS to SERIES to BRAND, where BRAND finishes the activity and
 * SPLASH falls back to the recorded previous state. clearBackStateStack removes all managed
 * fragments and empties the cache.
 */
package com.norbevan.carspecefications.baseapp.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;
import com.norbevan.carspecefications.view.BrandPagerFragment;
import com.norbevan.carspecefications.view.ModelListFragment;
import com.norbevan.carspecefications.view.ModificationListFragment;
import com.norbevan.carspecefications.view.OptionsFragment;
import com.norbevan.carspecefications.view.SeriesListFragment;
import com.norbevan.carspecefications.view.SplashViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewStateController {

    private ViewState state;
    private ViewState prevState;
    private transient BaseFragment currentFragment;
    private transient MainController controller;
    /**
     * Per-state fragment cache read by getFragment, so returning to SERIES, for example, shows the
     * same instance.
     */
    private Map<ViewState,BaseFragment> fragments;
    private FragmentManager manager;

    public ViewStateController(MainActivity view) {
        this.controller = (MainController) view;
        manager = view.getSupportFragmentManager();
        fragments = new HashMap<>();
    }


    public ViewState getCurrentState() {
        return state;
    }

    public void setState(ViewState newState) {
        // Forward navigation with no bundle, using the entry animation pair.
        setState(newState,null,false);
    }

    public void setState(ViewState newState, boolean isBack) {
        setState(newState,null,isBack);
    }

    private void startAnimation(boolean isBack) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (isBack) {
            // currentFragment must be set before this runs; back transitions use its BACK
            // animation pair.
            fragmentTransaction.setCustomAnimations(currentFragment.getANIMATION_BACK_START(),
                    currentFragment.getANIMATION_BACK_END());
        } else {
            fragmentTransaction.setCustomAnimations(currentFragment.getANIMATION_START(),
                    currentFragment.getANIMATION_END());
        }

        // replace removes whatever fragment currently occupies R.id.container.
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
    }

    public void setState(ViewState newState, Bundle bundle, boolean isBack) {
        // prevState changes only when a state already exists, so after the first call it stays
        // null.
        if (state != null) {
            prevState = state;
        }

        state = newState;
        Log.d("myTag",state.toString());

        switch (newState) {

            case SPLASH:
                currentFragment = new SplashViewFragment();
                break;
            case BRAND:
                currentFragment = new BrandPagerFragment();
                // The new BrandPagerFragment is registered with the controller through
                // setTabsController.
                controller.setTabsController((BrandPagerFragment) currentFragment);
                break;
            case SERIES:
                currentFragment = getFragment(SeriesListFragment.class, newState);
                break;
            case MODIFICATIONS:
                currentFragment = getFragment(ModificationListFragment.class, newState);
                break;
            case OPTIONS:
                currentFragment = getFragment(OptionsFragment.class, newState);
                break;
            case MODELS:
                currentFragment = getFragment(ModelListFragment.class, newState);
                break;
        }

        startAnimation(isBack);

        // The fragment chosen for the state is cached, replacing any earlier entry for it.
        if (currentFragment != null) {
            fragments.put(state,currentFragment);
        }
    }

    public void onBackPressed() {
        if (currentFragment != null) {
            // The fragment's own back handler runs first, and then the state change happens
            // regardless of what it did.
            currentFragment.onBackPressed();
        }

        // For example, OPTIONS yields MODIFICATIONS, shown with the back animations. BRAND yields
        // null after finishing the activity, so no transition follows.
        ViewState newState = getBackState(state);
        if (newState != null) {
            setState(newState, true);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (currentFragment != null) {
            return currentFragment.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void onNewIntent(Intent intent) {
        if (currentFragment != null) {
            currentFragment.onNewIntent(intent);
        }
    }


    private ViewState getBackState(ViewState currentState) {

        ViewState state;
        switch (currentState) {

            case SERIES:
                state = ViewState.BRAND;
                break;
            case MODELS:
                state = ViewState.SERIES;
                break;
            case BRAND:
                state = null;
                controller.finish();
                break;
            case MODIFICATIONS:
                state = ViewState.MODELS;
                break;
            case OPTIONS:
                state = ViewState.MODIFICATIONS;
                break;
            default:
                // SPLASH and any unlisted state go back to prevState. When SPLASH was the first
                // state, prevState is null and nothing happens.
                state = prevState;
                break;
        }

        return state;
    }

    /**
     * Returns the cached fragment for the state if there is one. Otherwise it builds a new one
     * through the class's no-argument constructor. If that fails, the exception is printed and
     * null is returned.
     */
    private BaseFragment getFragment(Class fragmentClass, ViewState newState) {
        BaseFragment baseFragment;
        Fragment fragment = fragments.get(newState);
        if (fragment != null) {
            baseFragment = (BaseFragment) fragment;
        } else {
            try {
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            baseFragment = (BaseFragment) fragment;
        }
        return baseFragment;
    }

    public FragmentActivity getView() {
        return controller;
    }

    public void setView(MainActivity view) {
        this.controller = (MainController) view;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void clearBackStateStack() {
        // Each fragment is removed in its own transaction, and null entries are skipped. Emptying
        // the cache afterwards makes the next setState create fresh fragments.
        List<Fragment>                      listFragments   = manager.getFragments();
        FragmentTransaction                   transaction;

        for (Fragment fragment : listFragments) {
            if (fragment != null) {
                transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
        fragments.clear();
    }

    public enum ViewState {
        BRAND,
        SERIES,
        MODELS,
        SPLASH, MODIFICATIONS, OPTIONS
    }

}
