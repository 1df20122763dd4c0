/*
 * Main activity and shared hub for the app, reached by other classes through the static
 * getInstance: it holds the loaded brand map, the in-memory favourites, the database manager and
 * the image loader the list adapters use. Creation reads the SIM country, moves favourites from an
 * older bundled database into the current one, prepares image display options and starts loading
 * an interstitial ad. Favourite additions and removals go to the database first and touch the
 * in-memory list only on success. Other methods decide when to show the ad or an offer to install
 * another app, and derive language and country flags.
 */
package com.norbevan.carspecefications;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.norbevan.carspecefications.baseapp.common.MainActivity;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.utils.Tools;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.BrandCategory;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Series;
import com.norbevan.carspecefications.view.BrandPagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainController extends MainActivity {

    /**
     * Package name that is both checked for installation and opened by the install dialog.
     */
    public static final String appParking = "com.norbevan.parking";

    public static String UA_EXAM_PACKAGE = "com.norbevan.pddukraineexam";
    public static String RU_EXAM_PACKAGE = "com.norbevan.pddrussiaexamlight";

    /**
     * Compared against the lowercased SIM country in isExamContainerVisible, so it must stay
     * lowercase to ever match.
     */
    public static String TARGET_COUNTRY = "ru";

    /**
     * Assigned in onCreate only after super.onCreate returns, so getInstance returns null before
     * the first activity gets that far.
     */
    private static MainController instance;

    /**
     * Null until loadBrands runs; getBrandById and getSeries iterate it, so they need it loaded
     * first.
     */
    private Map<BrandCategory, List<Brand>> brandMap;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    private BrandPagerFragment tabsController;

    private BrandCategory brandCategory;

    private InterstitialAd interstitialAds;

    /**
     * Created lazily by getFavouriteModels or replaced by loadFavouriteModels; the add and remove
     * paths mirror successful database changes into it.
     */
    private List<ModelItem> favouriteModels;

    private DatabaseManager databaseManager;

    private MenuItem addItem;

    private SearchView searchView;

    /**
     * SIM country ISO code; stays null if the telephony lookup throws.
     */
    private String countryCode;

    private ViewGroup playerContainer;

    public Map<BrandCategory, List<Brand>> getBrandMap()
    {
        return brandMap;
    }

    /**
     * Never returns null: an empty list is created on first access when nothing has been loaded
     * yet.
     */
    public List<ModelItem> getFavouriteModels() {
        if (favouriteModels == null)
        {
            favouriteModels = new ArrayList<ModelItem>();
        }
        return favouriteModels;
    }

    public BrandPagerFragment getTabsController() {
        return tabsController;
    }

    public void setTabsController(BrandPagerFragment tabsController) {
        this.tabsController = tabsController;
    }

    /**
     * Requires setTabsController to have been called first; otherwise tabsController is null.
     */
    public void changeTab(String tab)
    {
        tabsController.changeTab(tab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);

        // The add action starts hidden each time the menu is created.
        addItem = menu.findItem(R.id.action_add);
        addItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    public static MainController getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so countryCode is already set for anything the base class
        // does during its own creation.
        setupUserCountry();

        super.onCreate(savedInstanceState);

        instance = this;

        databaseManager = new DatabaseManager(this);

        // Migrate favourites from the old bundled database, then drop it
        try {
            // If opening, reading or saving throws, the remaining steps, including the delete, are
            // skipped and the exception is swallowed so startup continues.
            OldDatabase oldDatabase = new OldDatabase(this);
            databaseManager.setFavouriteModel(oldDatabase.getFavouritesModelList());
            oldDatabase.close();

            // Reached only after favourites were written and the helper closed, so the old file is
            // removed only after a complete copy.
            this.deleteDatabase(OldDatabase.DATABASE_NAME);
        } catch (Exception e) {

        }

        playerContainer = (ViewGroup) findViewById(R.id.playerContainer);

        // One placeholder icon serves as the empty-URL, loading and failure image; loaded images
        // are cached in memory and on disk.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_directions_car_white_48dp)
                .showImageOnLoading(R.drawable.ic_directions_car_white_48dp)
                .showImageOnFail(R.drawable.ic_directions_car_white_48dp)
                .cacheInMemory()
                .cacheOnDisk(true)
                .build();

        imageLoader = ImageLoader.getInstance();

        // Default category until setBrandCategory changes it.
        brandCategory = BrandCategory.POPULAR;

        loadInterstitialADS();
    }

    private void setupUserCountry(){
        TelephonyManager tm;

        try {
            tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure here is ignored and leaves countryCode null.
            countryCode = tm.getSimCountryIso();
        } catch (Exception ex){

        }
    }

    /**
     * Offers the parking app only when the user has not opted out through the dialog's checkbox
     * and the app is not already installed.
     */
    public void tryShowInstallExamDialog() {
        boolean offMarketApps = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("offParkingAppInstalExamDialog", false);
        if (!offMarketApps) {
            if (!Tools.isAppInstalled(appParking)) {
                showParkingInstallAppDialog();
            }
        }
    }

    private void showParkingInstallAppDialog() {
        final Dialog dialog = new Dialog(this);

        // No title and a transparent window background leave only the custom layout visible, with
        // the animation taken from DialogAnimation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.install_parking_app_dialog_layout);

        TextView view = (TextView) dialog.findViewById(R.id.explainTextView);

        dialog.findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToInstallApp(appParking);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Registered after show, it still runs on any later dismissal, whether by either button or
        // back, and saves the opt-out only when the checkbox is ticked; commit writes the flag
        // synchronously.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.dontShowCheckBox);
                if (checkBox.isChecked()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainController.this);
                    sharedPreferences.edit().putBoolean("offParkingAppInstalExamDialog", true).commit();
                }
            }
        });
    }

    /**
     * Launches the app if installed; otherwise opens its store page in the store app, falling back
     * to the web store page when no activity handles the market scheme.
     */
    public void goToInstallApp(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    public DatabaseManager getDatabaseManager()
    {
        return databaseManager;
    }

    /**
     * Replaces the cached map with a fresh read; must run before getSeries or anything else that
     * calls getBrandById.
     */
    public void loadBrands()
    {
        brandMap = databaseManager.getBrandMap();
    }

    public void loadFavouriteModels()
    {
        // Replaces the list object, so a list obtained earlier from getFavouriteModels no longer
        // sees later additions or removals.
        favouriteModels = databaseManager.getFavouritesModelList();
    }

    public void displayImage(String url, final ImageView imageView)
    {
        displayImage(url, imageView, null);
    }

    /**
     * The shorter overload passes a null listener, meaning no loading callbacks; ModelListAdapter
     * passes itself to toggle a progress indicator.
     */
    public void displayImage(String url, final ImageView imageView, ImageLoadingListener listener)
    {
        imageLoader.displayImage(url, imageView, displayImageOptions, listener);
    }

    /**
     * The model is stored under the ModelItem class's simple name before setState, so the value is
     * already in place when the state switches.
     */
    public void chooseModel(ModelItem model)
    {
        setCommunicationValue(ModelItem.class.getSimpleName(), model);
        setState(ViewStateController.ViewState.MODIFICATIONS);
    }

    public BrandCategory getBrandCategory() {
        return brandCategory;
    }

    public void setBrandCategory(BrandCategory brandCategory) {
        this.brandCategory = brandCategory;
    }

    /**
     * Creates a fresh interstitial and picks its ad unit by weight, with ad_parts holding
     * percentages matched by index to ad_unit_ids. For example, with parts {70, 30} and a roll of
     * 82, the first range 0 to 69 misses and the second 70 to 99 hits, so ads[1] is chosen. If the
     * parts sum to less than 100 and the roll lands past them, ads[0] stays selected.
     */
    private void loadInterstitialADS() {
        interstitialAds = new InterstitialAd(this);

        Resources res = getResources();
        String[] ads = res.getStringArray(R.array.ad_unit_ids);
        int[] adParts = res.getIntArray(R.array.ad_parts);

        int chance, startChance, endChance;

        // Roll from 0 to 99 inclusive.
        chance = random.nextInt(100);

        String randomAds = ads[0];

        // Pick an ad unit by weighted percentage ranges
        startChance = 0;
        for(int i = 0; i < adParts.length; i++)
        {
            endChance = startChance + adParts[i];

            if (chance >= startChance && chance < endChance) {

                randomAds = ads[i];
                break;
            }

            startChance = endChance;
        }

        interstitialAds.setAdUnitId(randomAds);

        // Requests from the emulator and the listed device are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("31913A0992D7286A993D2AA97F6043EB")
                .build();

        interstitialAds.loadAd(adRequest);
    }

    /**
     * Shows the ad when the stored modelShows count is a multiple of ads_frequency, else offers
     * the parking app; with a frequency of 3, counts 0, 3 and 6 show the ad while 1, 2 and 4 go to
     * the dialog path. This method only reads the count.
     */
    public void tryShowFrequencyADS()
    {
        int modelShows = PreferenceManager.getDefaultSharedPreferences(this).getInt("modelShows", 0);

        if (modelShows % (getResources().getInteger(R.integer.ads_frequency)) == 0){
            displayInterstitial();
        } else {
            tryShowInstallExamDialog();
        }
    }

    /**
     * Does nothing if the ad has not finished loading; after showing, a new ad object is created
     * and requested for the next opportunity.
     */
    public void displayInterstitial() {
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
            loadInterstitialADS();
        }
    }

    /**
     * The in-memory list changes only when the database call returns true, so memory and storage
     * stay in step after a failed insert.
     */
    public void setFavouriteModel(ModelItem modelItem) {
        if(databaseManager.setFavouriteModel(modelItem)){
            favouriteModels.add(modelItem);
        }
    }

    /**
     * Mirrors the add path: the list entry is removed, matched by List.remove's equals check, only
     * after the database removal succeeds.
     */
    public void removeFavouriteModel(ModelItem modelItem){
        if (databaseManager.removeFavouriteModel(modelItem))
        {
            favouriteModels.remove(modelItem);
        }
    }

    /**
     * Resolves the brand from brandMap, fetches that brand's series from the database and returns
     * the one whose id matches, with its brand attached; null when no id matches.
     */
    public Series getSeries(int seriesId, int brandId)
    {
        Series item = null;
        Brand brand = getBrandById(brandId);
        List<Series> seriesItems = databaseManager.getSeriesItemsByBrand(brand);
        for(Series series : seriesItems)
        {
            if(series.getId() == seriesId)
            {
                item = series;
                item.setBrand(brand);
                break;
            }
        }

        return item;
    }

    /**
     * Linear search over every category's brand list; returns the first brand with the id, or
     * null.
     */
    private Brand getBrandById(int id)
    {
        for (BrandCategory brandCategory : brandMap.keySet())
        {
            for(Brand brand: brandMap.get(brandCategory))
            {
                if (brand.getId() == id)
                {
                    return brand;
                }
            }
        }

        return null;
    }

    /**
     * Ukrainian (uk) locales are grouped with Russian ones.
     */
    public boolean isRu()
    {
        String lang = Locale.getDefault().getLanguage().toLowerCase();

        return lang.startsWith("ru") || lang.startsWith("uk");
    }

    /**
     * Only two content languages exist here: Russian or Ukrainian locales get ru, all others en.
     */
    public String getLanguage()
    {
        return isRu() ? "ru" : "en";
    }

    /**
     * True only when the SIM country matches TARGET_COUNTRY; false when the lookup failed and
     * countryCode is null.
     */
    public boolean isExamContainerVisible() {
        return countryCode != null && countryCode.toLowerCase().equals(TARGET_COUNTRY);
    }

    /**
     * Reads favourites from the older bundled database named data; onCreate uses it once and then
     * deletes that database file.
     */
    private class OldDatabase extends SQLiteAssetHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "data";

        private SQLiteDatabase sqLiteConnection;

        public OldDatabase(Context context) throws Exception {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

            // Opening in the constructor makes any failure throw here, inside onCreate's try
            // block.
            sqLiteConnection = this.getReadableDatabase();
        }

        public List<ModelItem> getFavouritesModelList()
        {

            ModelItem modelItem;
            List<ModelItem> modelItems = new ArrayList<ModelItem>();

            // Only rows flagged elect = 1 are read, grouped so duplicates of the same brand,
            // series, model, type and years collapse to one, with aliased column names such as
            // modelStartYear for ModelItem(cursor) to read.
            String queryString = "SELECT _id id, brand, series, model, image, vehicle_type, " +
                    "start_year modelStartYear, end_year modelEndYear, elect " +
                    "FROM model " +
                    "WHERE elect = 1 " +
                    "GROUP BY brand, series, model, vehicle_type, start_year, end_year " +
                    "ORDER BY model";

            Cursor cursor = sqLiteConnection.rawQuery(queryString, null);

            // An empty result skips the loop; the cursor is closed either way and an empty list
            // returned.
            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast()) {
                    modelItem = new ModelItem(cursor);
                    modelItems.add(modelItem);

                    cursor.moveToNext();
                }
            }
            cursor.close();

            return modelItems;
        }
    }
}
