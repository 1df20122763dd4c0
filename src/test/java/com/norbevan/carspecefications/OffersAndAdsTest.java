/*
 * Checks MainController's dialogs and store links under Robolectric: the offer to install the
 * companion parking app, the store and web fallbacks for rating and installing, the interstitial
 * ad schedule kept in the "modelShows" preference, the choice of ad unit by a random draw, and the
 * no-internet and progress dialogs. Ads are observed only through messages logged under the tag
 * "InterstitialAd", gathered by adLog. Dialogs are read through ShadowDialog's latest dialog, so a
 * check that no dialog appeared compares it by identity with the one recorded before the call.
 * Started activities are read from the shadow activity's queue of next started intents.
 */
package com.norbevan.carspecefications;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbevan.carspecefications.baseapp.common.MainActivity;
import com.norbevan.carspecefications.view.OptionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The companion-app offer, the interstitial ads, the rate entry and MainActivity's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersAndAdsTest {

    /**
     * Store link expected both from the offer's yes button and from the drawer's companion entry.
     */
    private static final String PARKING_STORE = "market://details?id=com.norbevan.parking";

    @Test
    public void offerOnModificationsOpensStoreAndIsNotOfferedAgainWhenTicked() {
        AppDriver driver = new AppDriver();
        MainController app = driver.app;
        driver.openModel(8, "Toyota", "Corolla", "Corolla E150");
        // Opening a modifications screen shows the offer dialog on its own.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.parking_app_explain),
                ((TextView) offer.findViewById(R.id.explainTextView)).getText().toString());

        // Yes closes the dialog and opens the companion app's store page.
        offer.findViewById(R.id.yesButton).performClick();
        assertFalse(offer.isShowing());
        assertEquals(PARKING_STORE, shadowOf(app).getNextStartedActivity().getDataString());

        // With nothing ticked, the offer can be shown again on request.
        app.tryShowInstallExamDialog();
        offer = ShadowDialog.getLatestDialog();
        ((CheckBox) offer.findViewById(R.id.dontShowCheckBox)).setChecked(true);
        // With "don't show" ticked, No closes the dialog without starting anything; the looper is
        // idled so posted work runs before the checks.
        offer.findViewById(R.id.noButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Later requests show nothing: the latest dialog is still the dismissed one.
        app.tryShowInstallExamDialog();
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void installedCompanionAppIsNotOfferedAndIsOpened() {
        // setup() runs the activity through create, start and resume.
        MainController app = Robolectric.buildActivity(MainController.class).setup().get();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(MainController.appParking);
        PackageInfo parking = new PackageInfo();
        parking.packageName = MainController.appParking;
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = MainController.appParking;
        main.activityInfo.name = "Main";
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // An installed package plus a launcher activity for it make the companion app count as
        // present.
        packageManager.installPackage(parking);
        packageManager.addResolveInfoForIntent(launcher, main);
        Dialog before = ShadowDialog.getLatestDialog();

        // Nothing is offered because the app is already installed.
        app.tryShowInstallExamDialog();
        assertSame(before, ShadowDialog.getLatestDialog());
        // goToInstallApp then launches the installed app instead of a store page.
        app.goToInstallApp(MainController.appParking);
        assertEquals(MainController.appParking, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void storePagesFallBackToWebThenToToast() {
        MainController app = Robolectric.buildActivity(MainController.class).setup().get();
        // With checkActivities on, starting an intent nothing can handle throws; with neither
        // store nor browser available, rateApp ends in this toast.
        shadowOf(app.getApplication()).checkActivities(true);
        app.rateApp();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        // The rating page uses https and the companion page http; a browser registered for both
        // makes the web fallback succeed while the market links still find nothing.
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        String parkingWeb = "http://play.google.com/store/apps/details?id=" + MainController.appParking;
        for (String page : new String[]{web, parkingWeb}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        app.rateApp();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
        app.goToInstallApp(MainController.appParking);
        assertEquals(parkingWeb, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyThirdSpecificationScreenShowsAdAndTheOthersOfferTheApp() {
        AppDriver driver = new AppDriver();
        // One ad request is already made by the time the app reaches the brand screen.
        assertEquals(1, adLog("request").size());
        android.widget.ListView list = driver.openModel(8, "Toyota", "Corolla", "Corolla E150");
        // Each specification screen opened adds 1 to "modelShows"; on the first two a new dialog
        // appears, while on the third the latest dialog stays the same because the ad is shown
        // instead.
        for (int shows = 1; shows <= 3; shows++) {
            Dialog before = ShadowDialog.getLatestDialog();
            AppDriver.tapRow(list, 0);
            driver.waitForScreen(OptionsFragment.class);
            assertEquals(shows, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt("modelShows", 0));
            assertEquals(shows == 3, before == ShadowDialog.getLatestDialog());
            driver.back();
            list = driver.waitForList(R.id.modeficationListView);
        }
        // One ad was shown and one more request made, so a second ad is loaded after the first is
        // shown.
        assertEquals(1, adLog("show").size());
        assertEquals(2, adLog("request").size());
    }

    @Test
    public void adUnitIsPickedByPercentagesOfAdParts() throws Exception {
        MainController app = Robolectric.buildActivity(MainController.class).create().get();
        // The private random field is replaced by one that always returns a fixed draw and ignores
        // its bound.
        Field random = MainActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        String[] expected = {"ad-unit-main", "ad-unit-main", "ad-unit-second", "ad-unit-second"};
        // Draws 0 and 69 pick the main unit and 70 and 99 the second, so the split lies between 69
        // and 70.
        int[] chances = {0, 69, 70, 99};
        for (int i = 0; i < chances.length; i++) {
            final int chance = chances[i];
            random.set(app, new Random() {
                @Override
                public int nextInt(int bound) {
                    return chance;
                }
            });
            app.displayInterstitial();
            List<String> requests = adLog("request");
            // The request message starts with "request", the unit name and a space, so the prefix
            // identifies the unit.
            assertTrue(requests.get(requests.size() - 1).startsWith("request " + expected[i] + " "));
        }
    }

    @Test
    public void frequencyShowsAdOnMultiplesOfAdsFrequencyOnly() {
        MainController app = Robolectric.buildActivity(MainController.class).setup().get();
        // Counts 0, 1, 2, 3 and 6 cover zero, non-multiples and multiples of 3.
        for (int count : new int[]{0, 1, 2, 3, 6}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("modelShows", count).commit();
            Dialog before = ShadowDialog.getLatestDialog();
            int shown = adLog("show").size();
            app.tryShowFrequencyADS();
            // An ad shows only when the count is a multiple of 3, 0 included; otherwise a new
            // dialog appears instead.
            boolean ad = count % 3 == 0;
            assertEquals(ad ? shown + 1 : shown, adLog("show").size());
            assertEquals(ad, before == ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void drawerRateAndCompanionEntriesOpenStorePages() {
        AppDriver driver = new AppDriver();
        driver.startToBrandScreen();
        // The drawer's rate entry opens this app's store page, and the companion entry opens the
        // companion's.
        driver.app.findViewById(R.id.rateTextView).performClick();
        assertEquals("market://details?id=" + driver.app.getPackageName(),
                shadowOf(driver.app).getNextStartedActivity().getDataString());
        driver.app.findViewById(R.id.examContainer).performClick();
        assertEquals(PARKING_STORE, shadowOf(driver.app).getNextStartedActivity().getDataString());
    }

    @Test
    public void noInternetDialogExitsOrOpensSettingsAndProgressDialogShowsAndHides() {
        // A fresh activity is built for each button because either button finishes the one it was
        // shown on.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            MainController app = Robolectric.buildActivity(MainController.class).setup().get();
            app.showNoInternetDialog();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.no_internet_connection), shadowOf(dialog).getTitle().toString());
            assertEquals(app.getString(R.string.dialog_body_no_internet_connection), shadowOf(dialog).getMessage().toString());
            // The dialog cannot be cancelled, so one of its buttons must be used.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(app.isFinishing());
            // Only the negative button also opens the wireless settings screen; the positive one
            // starts nothing.
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? "android.settings.WIRELESS_SETTINGS" : null,
                    settings == null ? null : settings.getAction());
        }

        MainController app = Robolectric.buildActivity(MainController.class).setup().get();
        app.showProgress();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog's view is an indeterminate ProgressBar.
        assertTrue(((ProgressBar) shadowOf(progress).getView()).isIndeterminate());
        app.hideProgress();
        assertFalse(progress.isShowing());
        // Showing again reuses the same dialog rather than building a new one.
        app.showProgress();
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertTrue(progress.isShowing());
    }

    /**
     * Collects the messages logged under "InterstitialAd" that start with the given kind, so
     * counts cover everything logged since the test began.
     */
    private static List<String> adLog(String kind) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.startsWith(kind)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
