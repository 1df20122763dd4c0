/*
 * Reads car data from the bundled SQLite asset database "car_data" and turns rows into model
 * objects for the screens: brands grouped by category, series of a brand, models of a series and
 * modifications of a model, plus favourites stored in the model.elect column. The constructor
 * opens one database handle that every query then shares. The language from the MainController
 * picks the localized columns (history_, type_, options_, transmission_type_) in the queries. Each
 * list-returning method reads its cursor to the end and closes it, while
 * getSeriesItemsByBrandCursor hands its open cursor to the caller.
 */
package com.norbevan.carspecefications;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.BrandCategory;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Modification;
import com.norbevan.carspecefications.model.Series;
import com.norbevan.carspecefications.model.VehicleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "car_data";
	private SQLiteDatabase sqLiteDatabase;
	private static final int DATABASE_VERSION = 2;
	private MainController controller;

	/**
	 * The context is cast to MainController, so building this from any other Context throws
	 * ClassCastException; the handle opened here is used by every later query and update.
	 */
	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = getReadableDatabase();
		controller = (MainController) context;
	}

	/**
	 * Gives the value stored in brand.category; a category with no case here keeps -1, which
	 * getBrandMap turns into the popular-brands query, while FAVOURITE gets -1000 and so goes
	 * through the ordinary category query.
	 */
	public int getCategoryID(BrandCategory category) {
		int res = -1;
		switch (category) {
			case JAPANESE:
				res = 0;
				break;
			case AMERICAN:
				res = 1;
				break;
			case RUSSIAN:
				res = 2;
				break;
			case GERMAN:
				res = 3;
				break;
			case KOREAN:
				res = 4;
				break;
			case EUROPEAN:
				res = 5;
				break;
			case CHINESE:
				res = 6;
				break;
			case OTHER:
				res = 7;
				break;
			case FAVOURITE:
				res = -1000;
				break;
		}
		return res;
	}

	/**
	 * Every item is updated even after one fails; the result is true only if all updates succeed,
	 * and an empty list gives true.
	 */
	public boolean setFavouriteModel(List<ModelItem> list) {
		boolean res = true;
		for (ModelItem item : list)
			res &= setFavouriteModel(item);
		return res;
	}

	/**
	 * Any SQL error is swallowed and reported only as a false return.
	 */
	public boolean setFavouriteModel(ModelItem item) {
		boolean res = false;
		try {
			sqLiteDatabase.execSQL("UPDATE model SET elect = 1 WHERE _id = '" + item.getId() + "';");
			res = true;
		} catch (Exception ignored) {

		}
		return res;
	}

	public boolean removeFavouriteModel(ModelItem item) {
		boolean res = false;
		try {
			sqLiteDatabase.execSQL("UPDATE model SET elect = 0 WHERE _id = '" + item.getId() + "';");
			res = true;
		} catch (Exception ignored) {

		}
		return res;
	}

	/**
	 * Same rows as getSeriesItemsByBrand but as an open cursor with columns _id and name, which
	 * the caller must close.
	 */
	public Cursor getSeriesItemsByBrandCursor(Brand brand) {
		return sqLiteDatabase.rawQuery("SELECT DISTINCT series._id, series.series name FROM series JOIN model ON " +
				"series._id = model.series WHERE model.brand"
				+ " = '" + brand.getId() + "' ORDER BY name", null);
	}

	public List<ModelItem> getFavouritesModelList() {
		List<ModelItem> modelList = new ArrayList<ModelItem>();
		// GROUP BY folds the rows that differ only by modification, so each model shows once;
		// getModificationItemsByModel later expands one such row back out.
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT _id id, brand, series, model, image, vehicle_type, start_year modelStartYear, end_year modelEndYear, elect " +
				"FROM model WHERE elect = 1 GROUP BY brand, series, model, " +
				"vehicle_type, start_year, end_year " +
				"ORDER BY model", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ModelItem item = new ModelItem(cursor);
				modelList.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return modelList;
	}

	public Map<BrandCategory, List<Brand>> getBrandMap() {
		Map<BrandCategory, List<Brand>> map = new HashMap<BrandCategory, List<Brand>>();
		// Runs one query per category, and every category gets a map entry, an empty list when no
		// brand matches.
		for (BrandCategory bc : BrandCategory.values()) {
			List<Brand> list = new ArrayList<Brand>();
			int cat = getCategoryID(bc);
			String request;
			String lang = controller.getLanguage();
			if (cat == -1)
				request = "SELECT brand._id id, brand.name name, brand.country_id, brand.history_" + lang + " history, brand.popular popup, country._id, country.code code " +
						"FROM brand " +
						"JOIN country ON brand.country_id = country._id " +
						"WHERE brand.popular = 1 " +
						"ORDER BY name";
			else
				request = "SELECT brand._id id, brand.name name, brand.country_id, brand.history_" + lang + " history, brand.category cat, country._id, country.code code " +
						"FROM brand " +
						"JOIN country ON brand.country_id = country._id " +
						"WHERE brand.category = " + cat + " " +
						"ORDER BY name";

			Cursor cursor = sqLiteDatabase.rawQuery(request, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String country = cursor.getString(cursor.getColumnIndex("code"));
					String history = cursor.getString(cursor.getColumnIndex("history"));
					Brand brand = new Brand(id, name, country, history);
					list.add(brand);
					cursor.moveToNext();
				}
			}
			cursor.close();
			map.put(bc, list);
		}
		return map;
	}

	/**
	 * Builds a flat list that mixes VehicleType headers with two-slot ModelItem lists (grid rows),
	 * a lone model being padded with null; for type A with models m1, m2, m3 and type B with m4
	 * the result is [A, [m1,m2], [m3,null], B, [m4,null]].
	 */
	public List<Object> getModelList(Series series) {
		List<Object> modelList = new ArrayList<Object>();
		List<ModelItem> tempPair = new ArrayList<ModelItem>();
		int last = -1;
		String lang = controller.getLanguage();
		Cursor cursor = sqLiteDatabase.rawQuery(
				"SELECT model.elect elect, model.model, model.image image, model._id id, model.vehicle_type vehicle_type, model.start_year modelStartYear, model.end_year modelEndYear, " +
						"model.brand brand, model.series series, vehicleType.type_" + lang + " type, vehicleType._id typeId " +
						"FROM model " +
						"JOIN vehicleType ON model.vehicle_type = vehicleType._id " +
						"WHERE model.series = '" + series.getId() + "' " +
						"GROUP BY model.model, model.vehicle_type, modelStartYear, modelEndYear " +
						"ORDER BY type DESC, model", null);
		if (cursor.moveToFirst()) {
			do {
				int vt = cursor.getInt(cursor.getColumnIndex("typeId"));
				// The half-filled row of the previous type is flushed before the new header, so a
				// row never holds models of two types.
				if (last != vt) {
					if (tempPair.size() == 1) {
						tempPair.add(null);
						modelList.add(tempPair);
						tempPair = new ArrayList<ModelItem>();
					}
					last = vt;
					String type = cursor.getString(cursor.getColumnIndex("type"));
					VehicleType vehicleType = new VehicleType(last, type);
					modelList.add(vehicleType);
				}
				ModelItem item = new ModelItem(cursor);
				tempPair.add(item);
				if (tempPair.size() == 2) {
					modelList.add(tempPair);
					tempPair = new ArrayList<ModelItem>();
				}
				cursor.moveToNext();
			} while (!cursor.isAfterLast());
			// Flushes the last odd model after the loop, since no type change follows it.
			if (tempPair.size() == 1) {
				tempPair.add(null);
				modelList.add(tempPair);
			}
		}
		cursor.close();
		return modelList;
	}

	public List<Series> getSeriesItemsByBrand(Brand brand) {
		List<Series> list = new ArrayList<Series>();
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT series._id, series.series name FROM series JOIN model ON series._id = model.series WHERE model.brand = '" + brand.getId() + "' ORDER BY name", null);
		if (cursor.moveToFirst())
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				Series item = new Series(id, name);
				list.add(item);
				cursor.moveToNext();
			}
		cursor.close();
		return list;
	}

	public List<Modification> getModificationItemsByModel(ModelItem model) {
		String lang = controller.getLanguage();
		List<Modification> result = new ArrayList<Modification>();
		// Binds the same six fields that the grouped model queries collapse on, so it returns
		// every modification behind one model row; the inner JOIN drops models whose transmission
		// id has no transmission row.
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT model.model, model.elect elect, model.image image, model._id id, model.vehicle_type, model.start_year modelStartYear, model.end_year modelEndYear, " +
				"model.brand brand, model.series series, model.modification modification, model.power power, " +
				"model.capacity capacity, model.mod_start_year mod_start_year, model.mod_end_year mod_end_year, " +
				"model.options_" + lang + " options, transmission.steps steps, transmission.transmission_type_" + lang + " transmission_type " +
				"FROM model JOIN transmission ON model.transmission = transmission._id WHERE model.brand = ? AND " +
				"model.series = ? AND model.model = ? AND model.vehicle_type = ? AND " +
				"model.start_year = ? AND model.end_year = ? ORDER BY modification",
				new String[]{String.valueOf(model.getBrandId()), String.valueOf(model.getSeriesId()),
						String.valueOf(model.getModelName()), String.valueOf(model.getVehicleType()),
						String.valueOf(model.getModelStartYear()), String.valueOf(model.getModelEndYear())});
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Modification item = new Modification(cursor);
				result.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return result;
	}

}
