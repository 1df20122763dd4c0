package com.norbevan.carspecefications;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevan.carspecefications.view.BrandPagerFragment;
import com.norbevan.carspecefications.view.ModelListFragment;
import com.norbevan.carspecefications.view.ModificationListFragment;
import com.norbevan.carspecefications.view.SeriesListFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts MainController as the launcher does and drives it as a user would: waits for the
 * background work and the animations, and finds what the current screen shows.
 */
class AppDriver {

    final ActivityController<MainController> activityController;
    final MainController app;

    AppDriver() {
        activityController = Robolectric.buildActivity(MainController.class).create().start().resume();
        app = activityController.get();
    }

    /** Runs the main looper, letting background threads finish, until the condition holds. */
    void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    Fragment screen() {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends Fragment> T waitForScreen(final Class<T> screenClass) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenClass.isInstance(screen()) && screen().isResumed();
            }
        });
        return screenClass.cast(screen());
    }

    /** Waits until the list with this id on the current screen has rows and is shown. */
    ListView waitForList(final int listId) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = screen() == null ? null : screen().getView();
                ListView list = view == null ? null : (ListView) view.findViewById(listId);
                return list != null && list.getAdapter() != null && list.getVisibility() == View.VISIBLE
                        && list.getChildCount() > 0;
            }
        });
        return (ListView) screen().getView().findViewById(listId);
    }

    /** Shows the window and waits until the splash gives way to the brand screen. */
    BrandPagerFragment startToBrandScreen() {
        activityController.visible();
        return waitForScreen(BrandPagerFragment.class);
    }

    /** The list of the pager's tab at this position, once it has rows. */
    ListView tabList(final BrandPagerFragment pager, final int position, final int listId) {
        pager.getViewPager().setCurrentItem(position, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment tab = tab(pager, position);
                return tab != null && tab.isResumed() && tab.getView() != null
                        && ((ListView) tab.getView().findViewById(listId)).getAdapter() != null;
            }
        });
        return (ListView) tab(pager, position).getView().findViewById(listId);
    }

    static Fragment tab(BrandPagerFragment pager, int position) {
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** The text shown by the text view with this id inside the parent. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row at this position of a list, as a user does. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Taps the row whose text view shows this text, ignoring case. */
    static void tapRow(ListView list, int textId, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), textId).equalsIgnoreCase(text)) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** From the brand screen, through the tab, brand, series and model, to the modifications. */
    ListView openModel(int tab, String brand, String series, String model) {
        tapRow(tabList(startToBrandScreen(), tab, R.id.brandListView), R.id.brandTextView, brand);
        waitForScreen(SeriesListFragment.class);
        tapRow(waitForList(R.id.seriesListView), R.id.seriesTextView, series);
        waitForScreen(ModelListFragment.class);
        tapModelCell(waitForList(R.id.modelListView), model);
        waitForScreen(ModificationListFragment.class);
        return waitForList(R.id.modeficationListView);
    }

    /** Taps the cell of the model list that shows this model name. */
    static void tapModelCell(ListView list, String model) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int[] ids : new int[][]{{R.id.modelNameTextView, R.id.modelRootContainer},
                    {R.id.modelNameTextView1, R.id.modelRootContainer1}}) {
                TextView name = (TextView) row.findViewById(ids[0]);
                if (name != null && name.getText().toString().equals(model)) {
                    row.findViewById(ids[1]).performClick();
                    return;
                }
            }
        }
        throw new AssertionError(model + " not shown");
    }

    void back() {
        app.onBackPressed();
        ShadowLooper.idleMainLooper();
    }
}
