/*
 * Host activity that starts image loading and an analytics tracker, wires the navigation drawer,
 * creates the ViewStateController and opens on the SPLASH state. Static fields expose the screen
 * size, the last created instance and a key/value map used to hand objects between screens; a
 * value can be read from that map only once, because reading removes it. Screen changes go through
 * setState, which delegates to the controller and rebuilds the options menu. Back presses show the
 * action bar again and then hand off to the controller. The activity also provides the progress
 * dialog, keyboard hiding, the store page and the no-connection dialog.
 */
package com.norbevan.carspecefications.baseapp.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.views.base.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Random;

public class MainActivity extends ActionBarActivity {
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CustomDrawerLayout mDrawerLayout;
    protected ViewStateController viewStateController;

    /**
     * Static map that onCreate replaces with a new empty map, so entries left by an earlier
     * instance are dropped.
     */
    public static HashMap<String, Object> communicationMap;

    //Metrics
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Set near the end of onCreate; getInstance returns null before the first onCreate.
     */
    private static MainActivity instance;
    /**
     * Created lazily by getProgressBar and kept for reuse.
     */
    private Dialog progressBar;
    protected Random random;

    //Google analytics
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity_main);

        // Universal Image Loader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

        //Google analytics
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(R.xml.analytics);

        //Overall Initialization
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mDrawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer fragment must be declared in base_activity_main under navigation_drawer, or
        // setUp is called on null.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
        // ViewStateController casts this activity to MainController, so only a MainController
        // instance can run this onCreate without failing.
        viewStateController = new ViewStateController(this);

        communicationMap = new HashMap<>();

        random = new Random();

        //SCREEN variables initialization
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        SCREEN_WIDTH = displaymetrics.widthPixels;
        SCREEN_HEIGHT = displaymetrics.heightPixels;

        // setState runs last, once the controller, the map and the screen sizes are in place.
        instance = this;
        setState(ViewStateController.ViewState.SPLASH);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showNoInternetDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.no_internet_connection)
                .positiveText(R.string.exit)
                .cancelable(false)
                .negativeText(R.string.message)
                .content(R.string.dialog_body_no_internet_connection)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Exit closes the activity. The other button opens the wireless settings
                        // screen and then also closes it.
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                        finish();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Method that block/unblock NavigationDrawer buttons
     *
     * @param isLock true - lock
     */
    public void setDrawerLock(boolean isLock) {
        if (isLock) {
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and ignores swipe gestures until it is
            // unlocked.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Setter for drawer toggle state
     *
     * @param enable true - enable
     */
    public void setDrawerToggleEnabled(boolean enable) {
        mNavigationDrawerFragment.getDrawerToggle().setDrawerIndicatorEnabled(enable);
    }

    //COMMUNICATION////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets value by key from temporary map
     *
     * @param key key
     * @return value
     */
    public Object getCommunicationValue(String key) {
        // Remove rather than get: a second read of the same key returns null unless the key is set
        // again.
        return communicationMap.remove(key);
    }

    /**
     * Sets value to temporary map
     *
     * @param key   key
     * @param value value
     */
    public void setCommunicationValue(String key, Object value) {
        communicationMap.put(key, value);
    }

    ///////////////////Screen controller///////////////////////////

    public void setState(ViewStateController.ViewState newState) {
        viewStateController.setState(newState);
        // The options menu is rebuilt so it matches the screen that was just shown.
        invalidateOptionsMenu();
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {

        // The action bar is shown again in case the current screen had hidden it.
        if (!getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
        viewStateController.onBackPressed();
    }

    private Dialog getProgressBar() {
        if (progressBar == null) {
            // On the first call the builder's show() already displays the dialog. Later calls
            // reuse the same instance.
            progressBar = new MaterialDialog.Builder(this)
                    .content(android.R.string.ok)
                    .progress(true, 0)
                    .show();
        }

        return progressBar;
    }

    public void showProgress() {
        getProgressBar().show();
    }

    public void hideProgress() {
        // hide keeps the dialog instance, so the next showProgress reuses it.
        getProgressBar().hide();
    }

    public void rateApp()
    {
        final String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: URI is tried first, then the web store page; if neither resolves, a toast is
        // shown.
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        if (!doStartActivity(intent)) {
            // fall back to the web store page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (!doStartActivity(intent)) {
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false instead of throwing when no installed app handles the intent.
     */
    private boolean doStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public Tracker getTracker() {
        return tracker;
    }
}
