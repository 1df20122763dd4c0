/*
 * Checks the rules the browsing screens depend on, against the app database opened by a
 * MainController created under Robolectric. JUnit builds a new instance for each test, so each
 * test gets its own activity and DatabaseManager through the fields below. The tests call the
 * manager's queries and compare the brands, models and modifications they return by name.
 * Modification rows and an OptionBlock are also built directly, from a hand-made MatrixCursor and
 * a JSONObject, so their string and key rules are checked without the database. Two helpers at the
 * end turn result lists into strings so whole lists compare in one assertion.
 */
package com.norbevan.carspecefications;

import android.database.MatrixCursor;
import android.view.ViewGroup;

import com.norbevan.carspecefications.baseapp.utils.Tools;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.BrandCategory;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Modification;
import com.norbevan.carspecefications.model.Series;
import com.norbevan.carspecefications.model.VehicleType;
import com.norbevan.carspecefications.view.OptionBlock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.norbevan.carspecefications.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the browsing rests on: DatabaseManager's queries, the pairing of the model list, the
 * history cut, the year and transmission strings and the specification key matching.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /**
     * Only create() is run, not start or resume; the tests use the activity just for its database
     * manager and as the context for an OptionBlock.
     */
    private final MainController app = Robolectric.buildActivity(MainController.class).create().get();
    private final DatabaseManager database = app.getDatabaseManager();
    /**
     * Brand with id 1 built by hand rather than read from the brand map; the series queries below
     * receive it directly.
     */
    private final Brand toyota = new Brand(1, "Toyota", "jp", "");

    @Test
    public void brandMapTakesPopularBrandsForPopularAndCategoryNumbersForTheRest() {
        Map<BrandCategory, List<Brand>> map = database.getBrandMap();

        // There is one entry per BrandCategory even when a category has no brands, as FAVOURITE
        // shows by mapping to an empty list rather than being absent.
        assertEquals(BrandCategory.values().length, map.size());
        assertEquals(-1, database.getCategoryID(BrandCategory.POPULAR));
        // Lists are compared in order, so the order the query returns is part of what is checked,
        // Cyrillic name last.
        assertEquals(Arrays.asList("BMW", "Ford", "Toyota", "ВАЗ"), names(map.get(BrandCategory.POPULAR)));
        assertTrue(map.get(BrandCategory.FAVOURITE).isEmpty());
        assertEquals(Arrays.asList("BMW", "Mercedes-Benz"), names(map.get(BrandCategory.GERMAN)));
        assertEquals(Arrays.asList("Proton"), names(map.get(BrandCategory.OTHER)));
        assertEquals("ru", map.get(BrandCategory.RUSSIAN).get(0).getCountryCode());
    }

    @Test
    public void modelListPutsHeaderBeforeEachTypeAndPadsOddPairs() {
        // The list mixes VehicleType headers with two-element lists of ModelItem: each header is
        // followed by its models in pairs, and an odd count leaves null in the second slot. Here
        // that gives 5 entries: header, pair, pair padded with null, header, pair.
        List<Object> corolla = database.getModelList(new Series(1, "Corolla"));
        assertEquals(5, corolla.size());
        assertEquals("Sedan", ((VehicleType) corolla.get(0)).getName());
        assertEquals("[Corolla E120, Corolla E150]", pair(corolla.get(1)));
        assertEquals("[Corolla E210, null]", pair(corolla.get(2)));
        assertEquals("Hatchback", ((VehicleType) corolla.get(3)).getName());
        // Two models with the same name share this pair; the next test tells them apart by start
        // year.
        assertEquals("[Auris, Auris]", pair(corolla.get(4)));

        // A series with a single model gives one header and one padded pair, so size 2.
        List<Object> landCruiser = database.getModelList(new Series(2, "Land Cruiser"));
        assertEquals(2, landCruiser.size());
        assertEquals("[Land Cruiser 200, null]", pair(landCruiser.get(1)));
    }

    @Test
    public void seriesOfBrandAndModificationsOfModelMatchTheirIds() {
        List<Series> series = database.getSeriesItemsByBrand(toyota);
        assertEquals("Corolla", series.get(0).getName());
        assertEquals("Land Cruiser", series.get(1).getName());

        List<Object> corolla = database.getModelList(series.get(0));
        // Index 4 is the Hatchback pair and element 1 is its later same-named model, so a match by
        // name instead of id would give the wrong modifications.
        ModelItem aurisOf2012 = (ModelItem) ((List<?>) corolla.get(4)).get(1);
        assertEquals(2012, aurisOf2012.getModelStartYear());
        List<Modification> modifications = database.getModificationItemsByModel(aurisOf2012);
        assertEquals(1, modifications.size());
        assertEquals("1.2 Turbo", modifications.get(0).getModificationName());
    }

    @Test
    public void queriesCloseTheirCursors() {
        // Errors recorded earlier are cleared so only the queries below count; the test passes
        // when none of them leaves a CloseGuard error behind.
        ShadowCloseGuard.reset();
        database.getBrandMap();
        database.getFavouritesModelList();
        List<Object> corolla = database.getModelList(new Series(1, "Corolla"));
        database.getSeriesItemsByBrand(toyota);
        database.getModificationItemsByModel((ModelItem) ((List<?>) corolla.get(1)).get(1));
        assertEquals(Collections.emptyList(), ShadowCloseGuard.getErrors());
    }

    @Test
    public void subHistoryCutsAfterFirstSentenceEndPastPosition150() {
        // new char[150] starts as 150 NUL characters, which replace turns into a run of 150 'a'.
        String start = new String(new char[150]).replace('\0', 'a');
        // Text shorter than the cut point is returned unchanged.
        assertEquals("Short history.", new Brand(1, "A", "jp", "Short history.").getSubHistory());
        // The cut is at the first period after position 150, and the period is kept: 150 'a' plus
        // "bb." gives 153 characters.
        assertEquals(start + "bb.", new Brand(1, "A", "jp", start + "bb. Next sentence here.").getSubHistory());
        // With no period past position 150 the text is cut to exactly its first 150 characters.
        assertEquals(start, new Brand(1, "A", "jp", start + " no sentence end at all").getSubHistory());
    }

    @Test
    public void yearStringsAndTransmissionFollowTheirRules() {
        // Columns the Modification constructor reads; rows vary only the years, elect, steps and
        // transmission type, with zeros and short strings elsewhere.
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "model", "image", "modelStartYear", "modelEndYear",
                "brand", "series", "vehicle_type", "elect", "modification", "power", "capacity", "mod_start_year",
                "mod_end_year", "options", "steps", "transmission_type"});
        cursor.addRow(new Object[]{1, "A", "", 1998, 0, 1, 1, 1, 0, "a", 0, 0, -1, 0, "{}", 0, "CVT"});
        cursor.addRow(new Object[]{2, "B", "", 0, 2005, 1, 1, 1, 1, "b", 0, 0, 0, 0, "{}", 6, ""});
        cursor.addRow(new Object[]{3, "C", "", 2000, 2010, 1, 1, 1, 0, "c", 0, 0, 2001, 2004, "{}", 5, "MT"});
        cursor.addRow(new Object[]{4, "D", "", 2000, 2010, 1, 1, 1, 0, "d", 0, 0, -1, -1, "{}", 5, "MT"});
        cursor.addRow(new Object[]{5, "E", "", 2018, 0, 1, 1, 1, 0, "e", 0, 0, -1, -1, "{}", 0, "CVT"});
        List<Modification> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(new Modification(cursor));
        }
        cursor.close();

        // Model years: an end year of 0 prints as "..." and a start year of 0 prints as nothing,
        // giving " - 2005".
        assertEquals("1998 - ...", rows.get(0).getYearsString());
        assertEquals(" - 2005", rows.get(1).getYearsString());
        // A mod_start_year of -1 makes the modification fall back to the model years (row 0 gives
        // "1998 - ...", row 3 gives "2000 - 2010"); a 0 start is kept and prints as nothing, as
        // row 1 shows with " - ...".
        assertEquals("1998 - ...", rows.get(0).getModificationYears());
        assertEquals("2000 - 2010", rows.get(3).getModificationYears());
        assertEquals(" - ...", rows.get(1).getModificationYears());
        assertEquals("2001 - 2004", rows.get(2).getModificationYears());
        assertEquals("2018 - ...", rows.get(4).getModificationYears());
        // The transmission string joins steps and type and drops steps of 0: 0 with CVT gives
        // "CVT", 6 with "" gives "6", 5 with MT gives "5MT".
        assertEquals("CVT", rows.get(0).getTransmission());
        assertEquals("6", rows.get(1).getTransmission());
        assertEquals("5MT", rows.get(2).getTransmission());
        // An elect value of 1 marks the row as a favourite.
        assertTrue(rows.get(1).isFavourite());
    }

    @Test
    public void optionBlockListsArrayKeysFoundExactlyOrInLowerCase() throws Exception {
        OptionBlock block = new OptionBlock(app);
        // Power matches exactly and its value wins over the lowercase "power" key; Torque is
        // absent and adds no row; Fuel is found only as "fuel" and the row shows that lowercase
        // key; Cylinders is never asked for. That leaves 2 rows.
        block.updateComponent("Engine", new String[]{"Power", "Torque", "Fuel"},
                new JSONObject("{\"fuel\": \"Diesel\", \"Power\": \"90 hp\", \"power\": \"x\", \"Cylinders\": \"4\"}"));

        assertEquals("Engine", text(block, R.id.baseBlockNameTextView));
        ViewGroup rows = (ViewGroup) block.findViewById(R.id.blockForSubOptions);
        assertEquals(2, rows.getChildCount());
        assertEquals("Power", text(rows.getChildAt(0), R.id.optionTextView));
        assertEquals("90 hp", text(rows.getChildAt(0), R.id.valueTextView));
        assertEquals("fuel", text(rows.getChildAt(1), R.id.optionTextView));
        // Only the first row gets 5dp of top padding, and the last row gets 5dp of bottom padding.
        int padding = Tools.dpToPx(app, 5);
        assertEquals(padding, rows.getChildAt(0).getPaddingTop());
        assertEquals(0, rows.getChildAt(0).getPaddingBottom());
        assertEquals(padding, rows.getChildAt(1).getPaddingBottom());
    }

    /**
     * Brand names in list order, so a whole result list compares with one assertEquals.
     */
    private static List<String> names(List<Brand> brands) {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands) {
            names.add(brand.getName());
        }
        return names;
    }

    /**
     * Renders a pair as its model names, keeping null for the padding slot, for example "[X,
     * null]".
     */
    private static String pair(Object pair) {
        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) pair) {
            names.add(item == null ? null : ((ModelItem) item).getModelName());
        }
        return names.toString();
    }
}
