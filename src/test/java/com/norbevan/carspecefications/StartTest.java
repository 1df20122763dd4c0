/*
 * Drives the app from launch to the brand screen through AppDriver and checks each stage: first
 * the splash fragment, with its message fully transparent and the action bar hidden, then, after
 * startToBrandScreen, the message faded in, favourites loaded and the action bar titled. It then
 * reads the pager's tab titles and the Popular tab's brands, and checks that the tracker exists
 * and that an ad request was logged under the tag "InterstitialAd". Finally it prints a one-line
 * summary of the brand screen.
 */
package com.norbevan.carspecefications;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.view.BrandPagerFragment;
import com.norbevan.carspecefications.view.SplashViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: splash, data loaded in the background, then the brand screen. Run alone, it prints
 * what the brand screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsSplashThenBrandScreenWithPopularBrands() {
        AppDriver driver = new AppDriver();
        MainController app = driver.app;
        assertTrue(driver.screen() instanceof SplashViewFragment);
        View message = driver.screen().getView().findViewById(R.id.messageTextView);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The message is visible but at alpha 0, not yet faded in; this same view is checked again
        // after startup, when its alpha must be 1.
        assertEquals(0f, message.getAlpha(), 0f);
        assertFalse(app.getSupportActionBar().isShowing());

        BrandPagerFragment pager = driver.startToBrandScreen();
        assertEquals(1f, message.getAlpha(), 0f);
        // Exactly one favourite model must be loaded by the time the brand screen appears.
        assertEquals(1, app.getFavouriteModels().size());
        assertTrue(app.getSupportActionBar().isShowing());
        assertEquals("Car brands", app.getSupportActionBar().getTitle());

        PagerAdapter tabs = pager.getViewPager().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Popular", "Favourites", "American", "European", "Chinese", "Korean", "German",
                "Russian", "Japanese", "Other"), titles);
        // The pager must open on the first tab, Popular.
        assertEquals(0, pager.getViewPager().getCurrentItem());

        ListView popular = driver.tabList(pager, 0, R.id.brandListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < popular.getCount(); i++) {
            names.add(((Brand) popular.getItemAtPosition(i)).getName());
        }
        // List equality compares element by element, so the order of these four names is checked
        // too.
        assertEquals(Arrays.asList("BMW", "Ford", "Toyota", "ВАЗ"), names);
        TextView firstRow = (TextView) popular.getAdapter().getView(0, null, popular).findViewById(R.id.brandTextView);
        assertEquals("BMW", firstRow.getText().toString());

        assertNotNull(app.getTracker());
        // Only the first log entry under that tag is checked, and its message must begin with a
        // request for an ad unit id starting with "ad-unit-".
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("request ad-unit-"));

        System.out.println("Brand screen: " + app.getSupportActionBar().getTitle() + ", tabs " + titles
                + ", Popular: " + names);
    }
}
