/*
 * Checks favourites through AppDriver and direct DatabaseManager calls. The star menu item on the
 * modifications screen toggles the open model in both the controller's in-memory list and the
 * database. The Favourites tab lists the stored models and opens one with a back stack through its
 * series and brand. A version-1 database left at the old path has its favourites moved and its
 * file deleted when the activity is created. The fixture data already holds one favourite model,
 * which every list here starts with or keeps.
 */
package com.norbevan.carspecefications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Series;
import com.norbevan.carspecefications.view.BrandPagerFragment;
import com.norbevan.carspecefications.view.ModelListFragment;
import com.norbevan.carspecefications.view.ModificationListFragment;
import com.norbevan.carspecefications.view.SeriesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norbevan.carspecefications.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites: the star on the modifications screen, the Favourites tab and the favourites carried
 * over from the old database.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void starStoresAndRemovesModelAsFavourite() {
        AppDriver driver = new AppDriver();
        MainController app = driver.app;
        driver.openModel(8, "Toyota", "Corolla", "Corolla E150");
        // A RoboMenu is filled through onCreatePanelMenu so the star item can be clicked and its
        // icon read without a real action bar.
        RoboMenu menu = new RoboMenu(app);
        app.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);

        assertEquals(android.R.drawable.btn_star_big_off, star(app, menu));
        app.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_add));
        assertEquals(android.R.drawable.btn_star_big_on, star(app, menu));
        // The controller's list appends the new favourite after the existing one, while the
        // database query returns them in a different order, so each order is checked separately.
        assertEquals(Arrays.asList("Land Cruiser 200", "Corolla E150"), names(app.getFavouriteModels()));
        assertEquals(Arrays.asList("Corolla E150", "Land Cruiser 200"),
                names(app.getDatabaseManager().getFavouritesModelList()));

        // A second click removes the model from both lists and turns the star off again.
        app.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_add));
        assertEquals(android.R.drawable.btn_star_big_off, star(app, menu));
        assertEquals(Arrays.asList("Land Cruiser 200"), names(app.getFavouriteModels()));
        assertEquals(Arrays.asList("Land Cruiser 200"), names(app.getDatabaseManager().getFavouritesModelList()));

        // A third click stores the model again, so after four back steps to the brand pager the
        // Favourites tab, at index 1, should show two entries.
        app.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_add));
        for (int i = 0; i < 4; i++) {
            driver.back();
        }
        ListView favourites = driver.tabList(driver.waitForScreen(BrandPagerFragment.class), 1, R.id.favouriteListView);
        assertEquals(2, favourites.getCount());
    }

    @Test
    public void favouriteOpensItsModificationsThenBackGoesToItsSeriesAndBrand() {
        AppDriver driver = new AppDriver();
        ListView favourites = driver.tabList(driver.startToBrandScreen(), 1, R.id.favouriteListView);
        // The image loads asynchronously, so waitFor polls until a BitmapDrawable is set; name and
        // years are already filled in, the name upper-cased.
        final ImageView image = (ImageView) favourites.getChildAt(0).findViewById(R.id.favouriteModelImageView);
        assertEquals("LAND CRUISER 200", text(favourites.getChildAt(0), R.id.favouriteModelNameTextView));
        assertEquals("2007 - 2021", text(favourites.getChildAt(0), R.id.favouriteModelYearsTextView));
        driver.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
            }
        });

        // Tapping a favourite jumps straight to its modifications, yet back still passes through
        // its model list and series list, whose titles carry the series and brand names.
        AppDriver.tapRow(favourites, 0);
        driver.waitForScreen(ModificationListFragment.class);
        assertEquals("LAND CRUISER 200", driver.app.getSupportActionBar().getTitle());
        assertEquals("4.5 D-4D", text(driver.waitForList(R.id.modeficationListView).getChildAt(0), R.id.modificationNameTextView));
        driver.back();
        driver.waitForScreen(ModelListFragment.class);
        assertEquals("LAND CRUISER", driver.app.getSupportActionBar().getTitle());
        driver.back();
        driver.waitForScreen(SeriesListFragment.class);
        assertEquals("TOYOTA", driver.app.getSupportActionBar().getTitle());
    }

    @Test
    public void startMovesFavouritesOfOldDatabaseIntoCarData() {
        Context context = RuntimeEnvironment.getApplication();
        // A database file named "data" at version 1 is created by hand, with a model table where
        // only row 7 has elect set to 1.
        File old = context.getDatabasePath("data");
        old.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(old, null);
        database.execSQL("CREATE TABLE model (_id INTEGER, brand INTEGER, series INTEGER, model TEXT, image TEXT, "
                + "vehicle_type INTEGER, start_year INTEGER, end_year INTEGER, elect INTEGER)");
        database.execSQL("INSERT INTO model VALUES (7, 1, 1, 'Auris', '', 2, 2006, 2012, 1), "
                + "(8, 1, 1, 'Auris', '', 2, 2012, 2018, 0)");
        database.setVersion(1);
        database.close();

        // Creating the activity alone runs the move: one "Auris" joins the existing favourite,
        // matching the single row marked elect 1, and the old file is gone.
        MainController app = Robolectric.buildActivity(MainController.class).create().get();

        assertEquals(Arrays.asList("Auris", "Land Cruiser 200"), names(app.getDatabaseManager().getFavouritesModelList()));
        assertFalse(old.exists());
    }

    @Test
    public void favouriteUpdatesAndListCollapseRowsOfOneModel() {
        MainController app = Robolectric.buildActivity(MainController.class).create().get();
        DatabaseManager database = app.getDatabaseManager();
        List<Object> corolla = database.getModelList(new Series(1, "Corolla"));
        ModelItem e150 = (ModelItem) ((List<?>) corolla.get(1)).get(1);
        // Modification rows are copied into a List<ModelItem>, so a whole set of rows for one
        // model is passed to setFavouriteModel.
        List<ModelItem> allRows = new ArrayList<ModelItem>(database.getModificationItemsByModel(e150));

        database.setFavouriteModel(allRows);
        // All the rows of one model collapse into a single favourite entry.
        assertEquals(Arrays.asList("Corolla E150", "Land Cruiser 200"), names(database.getFavouritesModelList()));
        // Removing through the model item alone leaves the favourite in place; only removing every
        // row passed in clears it.
        database.removeFavouriteModel(e150);
        assertEquals(Arrays.asList("Corolla E150", "Land Cruiser 200"), names(database.getFavouritesModelList()));
        for (ModelItem row : allRows) {
            database.removeFavouriteModel(row);
        }
        assertEquals(Arrays.asList("Land Cruiser 200"), names(database.getFavouritesModelList()));
    }

    @Test
    public void getSeriesAttachesBrandOrGivesNullForSeriesOfAnotherBrand() {
        MainController app = Robolectric.buildActivity(MainController.class).create().get();
        // Brands are loaded first because getSeries attaches a Brand object to the series it
        // returns.
        app.loadBrands();

        Series corolla = app.getSeries(1, 1);
        assertEquals("Corolla", corolla.getName());
        assertEquals("Toyota", corolla.getBrand().getName());
        // Series of the same brand share one Brand instance rather than copies.
        assertSame(corolla.getBrand(), app.getSeries(2, 1).getBrand());
        // Series 3 belongs to another brand, so asking for it under brand 1 gives null.
        assertNull(app.getSeries(3, 1));
    }

    private static int star(MainController app, RoboMenu menu) {
        // onPreparePanel sets the star icon for the current favourite state; the drawable's source
        // resource id tells on from off.
        app.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(R.id.action_add);
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private static List<String> names(List<ModelItem> models) {
        List<String> names = new ArrayList<>();
        for (ModelItem model : models) {
            names.add(model.getModelName());
        }
        return names;
    }
}
