/*
 * Drives the whole app through AppDriver in Robolectric, from the brand tabs down to a
 * modification's specifications and back. It checks titles, list rows and drawn labels against
 * fixed data in English and Russian. Helpers at the end flatten rows and option blocks into
 * strings. drawnTexts records which labels a list paints in its top band, to check the pinned
 * header.
 */
package com.norbevan.carspecefications;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbevan.carspecefications.baseapp.common.CustomDrawerLayout;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.view.BrandPagerFragment;
import com.norbevan.carspecefications.view.ModelListFragment;
import com.norbevan.carspecefications.view.ModificationListFragment;
import com.norbevan.carspecefications.view.OptionsFragment;
import com.norbevan.carspecefications.view.SeriesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static com.norbevan.carspecefications.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing as a user does it: tabs, drawer, brand, series, models, modifications, specifications
 * and back, in English and in Russian.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Created per test instance, and JUnit makes a new instance for each test, so every test
     * starts a fresh activity.
     */
    private final AppDriver driver = new AppDriver();
    private final MainController app = driver.app;

    @Test
    public void eachTabListsItsCategoryAndBrandRowsShowTheirData() {
        BrandPagerFragment pager = driver.startToBrandScreen();
        // One entry per tab in pager order; tab 1 lists favourite models, not brands, so it has
        // its own list id and item type.
        String[][] expected = {{"BMW", "Ford", "Toyota", "ВАЗ"}, {"Land Cruiser 200"}, {"Ford"}, {"Land Rover"},
                {"Geely"}, {"Kia"}, {"BMW", "Mercedes-Benz"}, {"ВАЗ"}, {"Honda", "Toyota"}, {"Proton"}};
        for (int tab = 0; tab < expected.length; tab++) {
            ListView list = driver.tabList(pager, tab, tab == 1 ? R.id.favouriteListView : R.id.brandListView);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                names.add(item instanceof Brand ? ((Brand) item).getName() : ((ModelItem) item).getModelName());
            }
            assertEquals(Arrays.asList(expected[tab]), names);
        }

        ListView russian = driver.tabList(pager, 7, R.id.brandListView);
        View vaz = russian.getAdapter().getView(0, null, russian);
        assertEquals("ВАЗ", text(vaz, R.id.brandTextView));
        // The expected country text is computed from the region code with the default locale
        // rather than hard-coded.
        assertEquals(new Locale("", "ru").getDisplayCountry(), text(vaz, R.id.countryTextView));
        assertEquals(R.drawable.ru, shadowOf(((ImageView) vaz.findViewById(R.id.countryImageView)).getDrawable())
                .getCreatedFromResId());
        // The brand logo must arrive as a decoded bitmap, while the flag is checked by its
        // resource id.
        assertTrue(((ImageView) vaz.findViewById(R.id.brandImageView)).getDrawable() instanceof BitmapDrawable);

        ListView japanese = driver.tabList(pager, 8, R.id.brandListView);
        View toyota = japanese.getAdapter().getView(1, null, japanese);
        // Rows show brand names upper-cased, though tapRow matches them ignoring case.
        assertEquals("TOYOTA", text(toyota, R.id.brandTextView));
        assertEquals("Toyota Motor Corporation was founded in 1937 by Kiichiro Toyoda as a spin-off from the loom "
                + "maker of his father and grew into one of the largest car makers.", text(toyota, R.id.descriptionTextView));
    }

    @Test
    public void drawerEntriesSwitchTabAndCloseDrawer() {
        final BrandPagerFragment pager = driver.startToBrandScreen();
        final CustomDrawerLayout drawer = (CustomDrawerLayout) app.findViewById(R.id.drawer_layout);
        int[] entries = {R.id.popularTextView, R.id.favoritesTextView, R.id.americanTextView, R.id.europeanTextView,
                R.id.chineseTextView, R.id.koreanTextView, R.id.germanTextView, R.id.russianTextView,
                R.id.japanesetextView, R.id.otherTextView};
        // Walks the entries from last to first. The pager starts on tab 0, so every click moves it
        // to a new tab and the tab change proves the click worked; starting with the first entry
        // would pass without any change.
        for (int i = entries.length - 1; i >= 0; i--) {
            drawer.openDrawer(GravityCompat.START);
            driver.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Advances the drawer's settling animation on each poll so that the open state
                    // is reached.
                    drawer.computeScroll();
                    return drawer.isDrawerOpen(GravityCompat.START);
                }
            });
            app.findViewById(entries[i]).performClick();
            final int tab = i;
            driver.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    drawer.computeScroll();
                    // isDrawerVisible turns false only once the drawer is fully closed, a stricter
                    // test than isDrawerOpen.
                    return !drawer.isDrawerVisible(GravityCompat.START) && pager.getViewPager().getCurrentItem() == tab;
                }
            });
        }
    }

    @Test
    public void tappingBrandShowsItsSeries() {
        AppDriver.tapRow(driver.tabList(driver.startToBrandScreen(), 8, R.id.brandListView), R.id.brandTextView, "Toyota");
        driver.waitForScreen(SeriesListFragment.class);
        ListView series = driver.waitForList(R.id.seriesListView);

        // The action bar title is the brand name in capitals.
        assertEquals("TOYOTA", app.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("COROLLA", "LAND CRUISER"), shownTexts(series, R.id.seriesTextView));
        // The progress bar must be gone once rows are shown.
        assertEquals(View.GONE, driver.screen().getView().findViewById(R.id.seriesListProgressBar).getVisibility());
    }

    @Test
    public void tappingSeriesShowsModelsInPairsUnderPinnedTypeHeaders() {
        AppDriver.tapRow(driver.tabList(driver.startToBrandScreen(), 8, R.id.brandListView), R.id.brandTextView, "Toyota");
        driver.waitForScreen(SeriesListFragment.class);
        AppDriver.tapRow(driver.waitForList(R.id.seriesListView), R.id.seriesTextView, "Corolla");
        driver.waitForScreen(ModelListFragment.class);
        final ListView models = driver.waitForList(R.id.modelListView);

        assertEquals("COROLLA", app.getSupportActionBar().getTitle());
        // Counts rows, not models: models are paired two per row under type headers.
        assertEquals(5, models.getCount());
        assertEquals("Sedan", text(models.getChildAt(0), R.id.vehicleTypeTextView));
        View pair = models.getChildAt(1);
        assertEquals("Corolla E120", text(pair, R.id.modelNameTextView));
        assertEquals("2000 - 2006", text(pair, R.id.modelYearsTextView));
        assertEquals("Corolla E150", text(pair, R.id.modelNameTextView1));
        // The second cell's image is checked by resource id; the first is waited on until a
        // decoded bitmap is shown.
        assertEquals(R.drawable.ic_directions_car_white_48dp,
                shadowOf(((ImageView) pair.findViewById(R.id.modelBaseImageView1)).getDrawable()).getCreatedFromResId());
        final ImageView loaded = (ImageView) pair.findViewById(R.id.modelBaseImageView);
        driver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded.getDrawable() instanceof BitmapDrawable && loaded.getVisibility() == View.VISIBLE;
            }
        });
        View odd = models.getChildAt(2);
        assertEquals("2018 - ...", text(odd, R.id.modelYearsTextView));
        // A row holding one model hides its second cell as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, odd.findViewById(R.id.modelRootContainer1).getVisibility());

        // Before scrolling, the Sedan header is an ordinary first row, so it is drawn in the top
        // band and Hatchback is not.
        assertEquals(Arrays.asList("Sedan"), drawnTexts(models, "Sedan", "Hatchback"));
        // Scrolling by the header's height plus 10 px moves it off screen, so the first visible
        // position becomes 1.
        models.scrollListBy(models.getChildAt(0).getHeight() + 10);
        driver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return models.getFirstVisiblePosition() == 1;
            }
        });
        // Sedan must still appear in the top band, now drawn by PinnedSectionListView as the
        // pinned header over the pair row.
        assertEquals(Arrays.asList("Sedan"), drawnTexts(models, "Sedan", "Hatchback"));
    }

    @Test
    public void tappingModelShowsItsModifications() {
        ListView list = driver.openModel(8, "Toyota", "Corolla", "Corolla E150");

        assertEquals("COROLLA E150", app.getSupportActionBar().getTitle());
        // Each row is name, years, power, capacity and gearbox joined by bars. An empty field
        // leaves two bars together, as for the hybrid's capacity, and a missing start year leaves
        // the years beginning with a space.
        assertEquals(Arrays.asList("1.33 DUAL VVT-I|2009 - ...|101 hp|1329 cc|5MT",
                "1.6 DUAL VVT-I|2006 - 2010|124 hp|1598 cc|4AT",
                "1.8 HYBRID SYNERGY DRIVE WITH ELECTRIC MOTOR|2010 - 2013|136 hp||CVT",
                "2.0 D-4D| - 2013||1998 cc|CVT"), modificationRows(list));
    }

    @Test
    public void modelPickedWhileAnotherStillLoadsListsOnlyItsOwnModifications() {
        // This first opening loads normally, before the executor is replaced.
        driver.openModel(8, "Toyota", "Corolla", "Corolla E150");
        // From here on AsyncTasks are queued instead of run, so both modification loads below stay
        // pending.
        final List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                waiting.add(task);
            }
        });
        driver.back();
        AppDriver.tapModelCell(driver.waitForList(R.id.modelListView), "Corolla E120");
        driver.waitForScreen(ModificationListFragment.class);
        driver.back();
        AppDriver.tapModelCell(driver.waitForList(R.id.modelListView), "Corolla E210");
        driver.waitForScreen(ModificationListFragment.class);
        // One pending load for each modification screen opened after the override.
        assertEquals(2, waiting.size());
        for (Runnable task : waiting) {
            // Runs the E120 load before the E210 one, so the older result lands first; only the
            // E210 row may remain shown.
            task.run();
        }

        assertEquals(Arrays.asList("1.8 HYBRID|2018 - ...|122 hp|1798 cc|CVT"),
                modificationRows(driver.waitForList(R.id.modeficationListView)));
    }

    @Test
    public void tappingModificationShowsSpecificationBlocksInOptionsOrder() {
        // Row names are matched ignoring case, since the rows show them upper-cased.
        AppDriver.tapRow(driver.openModel(8, "Toyota", "Corolla", "Corolla E150"), R.id.modificationNameTextView,
                "1.6 Dual VVT-i");
        OptionsFragment options = driver.waitForScreen(OptionsFragment.class);

        assertEquals("1.6 DUAL VVT-I", app.getSupportActionBar().getTitle());
        ViewGroup blocks = (ViewGroup) options.getView().findViewById(R.id.optionBlockLinearLayout);
        // All seven blocks appear in this fixed order.
        assertEquals(Arrays.asList("Engine", "Drive", "Gearbox", "Brakes", "Suspension", "Dimensions", "Miscellaneous"),
                blockTitles(blocks));
        assertEquals(Arrays.asList("Engine type=Petrol", "displacement=1598 cc", "Power=124 hp"), blockRows(blocks, 0));
        assertEquals(Arrays.asList("Drive type=Front"), blockRows(blocks, 1));
        assertEquals(Arrays.asList("Gearbox type=Automatic", "Number of gears=4"), blockRows(blocks, 2));

        // Two backs leave the options screen and the modification list, reaching the model list.
        driver.back();
        driver.back();
        driver.waitForScreen(ModelListFragment.class);
        AppDriver.tapModelCell(driver.waitForList(R.id.modelListView), "Corolla E210");
        driver.waitForScreen(ModificationListFragment.class);
        AppDriver.tapRow(driver.waitForList(R.id.modeficationListView), R.id.modificationNameTextView, "1.8 Hybrid");
        options = driver.waitForScreen(OptionsFragment.class);
        // A modification with no options shows no blocks at all.
        assertEquals(0, ((ViewGroup) options.getView().findViewById(R.id.optionBlockLinearLayout)).getChildCount());
    }

    @Test
    public void backWalksScreensToBrandTabThenFinishes() {
        AppDriver.tapRow(driver.openModel(8, "Toyota", "Corolla", "Corolla E150"), R.id.modificationNameTextView,
                "2.0 D-4D");
        driver.waitForScreen(OptionsFragment.class);
        // Hidden here so the next back can be seen to show it again.
        app.getSupportActionBar().hide();

        driver.back();
        assertTrue(app.getSupportActionBar().isShowing());
        driver.waitForScreen(ModificationListFragment.class);
        assertEquals(4, driver.waitForList(R.id.modeficationListView).getCount());
        assertEquals("COROLLA E150", app.getSupportActionBar().getTitle());
        driver.back();
        driver.waitForScreen(ModelListFragment.class);
        assertEquals("COROLLA", app.getSupportActionBar().getTitle());
        driver.back();
        driver.waitForScreen(SeriesListFragment.class);
        assertEquals("TOYOTA", app.getSupportActionBar().getTitle());
        driver.back();
        // Back from the series list returns to the brand pager, still on tab 8 where the brand was
        // picked.
        assertEquals(8, driver.waitForScreen(BrandPagerFragment.class).getViewPager().getCurrentItem());
        // The brand screen absorbs one back; only the next one finishes the activity.
        assertFalse(app.isFinishing());
        driver.back();
        assertTrue(app.isFinishing());
    }

    /**
     * The ru qualifier switches resources to Russian for this test only. Tab titles, descriptions,
     * type headers, gearbox abbreviations and option labels all change, while brand and model
     * names stay Latin.
     */
    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleShowsRussianData() {
        BrandPagerFragment pager = driver.startToBrandScreen();
        assertEquals("Японские", pager.getViewPager().getAdapter().getPageTitle(8));
        ListView japanese = driver.tabList(pager, 8, R.id.brandListView);
        assertTrue(text(japanese.getAdapter().getView(1, null, japanese), R.id.descriptionTextView)
                .endsWith("крупнейших автопроизводителей."));

        AppDriver.tapRow(japanese, R.id.brandTextView, "Toyota");
        driver.waitForScreen(SeriesListFragment.class);
        AppDriver.tapRow(driver.waitForList(R.id.seriesListView), R.id.seriesTextView, "Corolla");
        driver.waitForScreen(ModelListFragment.class);
        ListView models = driver.waitForList(R.id.modelListView);
        // In Russian the first type header is Hatchback, not Sedan as in English.
        assertEquals("Хэтчбек", text(models.getChildAt(0), R.id.vehicleTypeTextView));
        AppDriver.tapModelCell(models, "Corolla E150");
        driver.waitForScreen(ModificationListFragment.class);
        ListView list = driver.waitForList(R.id.modeficationListView);
        assertEquals("1.33 DUAL VVT-I|2009 - ...|101 hp|1329 cc|5МКПП", modificationRows(list).get(0));

        AppDriver.tapRow(list, R.id.modificationNameTextView, "1.33 Dual VVT-i");
        ViewGroup blocks = (ViewGroup) driver.waitForScreen(OptionsFragment.class).getView()
                .findViewById(R.id.optionBlockLinearLayout);
        assertEquals(Arrays.asList("Двигатель", "Привод", "Коробка передач", "Тормоза", "Подвеска", "Габариты", "Прочее"),
                blockTitles(blocks));
        assertEquals(Arrays.asList("Тип двигателя=Бензин", "объём=1329 см3", "Мощность=101 л.с."), blockRows(blocks, 0));
    }

    /**
     * Reads only rows laid out on screen, so it reflects what is visible.
     */
    private static List<String> shownTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static List<String> modificationRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds every row through the adapter, so rows off screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.modificationNameTextView) + "|" + text(row, R.id.modificationYearsTextView) + "|"
                    + text(row, R.id.modificationPowerTextView) + "|" + text(row, R.id.modificationCapacityTextView) + "|"
                    + text(row, R.id.modificationTransmissionTextView));
        }
        return rows;
    }

    private static List<String> blockTitles(ViewGroup blocks) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            titles.add(text(blocks.getChildAt(i), R.id.baseBlockNameTextView));
        }
        return titles;
    }

    private static List<String> blockRows(ViewGroup blocks, int block) {
        ViewGroup rows = (ViewGroup) blocks.getChildAt(block).findViewById(R.id.blockForSubOptions);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row becomes option=value, for example Power=124 hp.
            texts.add(text(rows.getChildAt(i), R.id.optionTextView) + "=" + text(rows.getChildAt(i), R.id.valueTextView));
        }
        return texts;
    }

    /** Draws the list and returns which of these texts were drawn in its top row, in drawing order. */
    private static List<String> drawnTexts(ListView list, final String... watched) {
        final List<String> drawn = new ArrayList<>();
        // The band is as tall as the current first child, so it follows the row there; after the
        // scroll it is the pair row's height.
        final int top = list.getChildAt(0).getHeight();
        // The Canvas subclass tracks only vertical translation, through save and restore, so each
        // text's y can be placed in list coordinates.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            private final java.util.ArrayDeque<Float> saved = new java.util.ArrayDeque<>();
            private float translation;

            @Override
            public int save() {
                saved.push(translation);
                // Returns the depth after pushing, so the first save returns 1.
                return saved.size();
            }

            @Override
            public void restore() {
                translation = saved.pop();
            }

            @Override
            public void restoreToCount(int count) {
                // Pops while the depth is at least count, so restoreToCount(1) undoes the first
                // save and all later ones.
                while (saved.size() >= count) {
                    restore();
                }
            }

            @Override
            public void translate(float dx, float dy) {
                // Horizontal shifts do not matter for the band test.
                translation += dy;
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                String shown = text.subSequence(start, end).toString();
                // Only this drawText overload is recorded. A text counts when its baseline,
                // shifted by the current translation, lies above the band's bottom.
                if (Arrays.asList(watched).contains(shown) && translation + y < top) {
                    drawn.add(shown);
                }
            }
        });
        return drawn;
    }
}
