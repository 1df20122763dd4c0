/*
 * Represents one car model built from the current row of a database cursor, with columns looked up
 * by name. Two items count as equal when their ids match, and the year range is turned into a
 * display string where 0 stands for an unknown year.
 */
package com.norbevan.carspecefications.model;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ModelItem {
    private int brandId;
    private int seriesId;
    private int id;
    private String modelName;
    private String imageURL;
    protected int modelStartYear;
    protected int modelEndYear;
    private int vehicleType;
    private boolean isFavourite;

    /**
     * Reads the row the cursor currently points at, so the cursor must already be moved onto a
     * row. The "elect" column counts as favourite only when it holds exactly 1.
     */
    public ModelItem(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("id"));
        this.modelName = cursor.getString(cursor.getColumnIndex("model"));
        this.imageURL = cursor.getString(cursor.getColumnIndex("image"));
        this.modelStartYear = cursor.getInt(cursor.getColumnIndex("modelStartYear"));
        this.modelEndYear = cursor.getInt(cursor.getColumnIndex("modelEndYear"));
        this.brandId = cursor.getInt(cursor.getColumnIndex("brand"));
        this.seriesId = cursor.getInt(cursor.getColumnIndex("series"));
        this.vehicleType = cursor.getInt(cursor.getColumnIndex("vehicle_type"));
        this.isFavourite = cursor.getInt(cursor.getColumnIndex("elect")) == 1;
    }

    /**
     * Only the id is compared; name, years and favourite flag play no part.
     */
    @Override
    public boolean equals(Object o) {
        ModelItem modelItem = (ModelItem) o;
        return this.id == modelItem.getId();
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public int getModelStartYear() {
        return modelStartYear;
    }

    public int getModelEndYear() {
        return modelEndYear;
    }

    public String getModelName() {
        return modelName;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Start 0 is left out and end 0 shows "...": 1998 and 2005 give "1998 - 2005", 2010 and 0 give
     * "2010 - ...", and 0 and 0 give " - ...".
     */
    public String getYearsString() {
        String result = "";
        if (modelStartYear != 0) {
            result += modelStartYear;
        }
        if (modelEndYear != 0) {
            result += " - " + modelEndYear;
        } else {
            result += " - ...";
        }
        return result;
    }

    /**
     * Loads the same asset for every model, whatever its image field holds; returns null when the
     * asset cannot be read.
     */
    public Bitmap getImage(Context context) {
        Bitmap image = null;
        try {
            InputStream stream = context.getAssets().open("logo/zx.png");
            image = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // For example id 12, "Golf", 1974 and 1983 give "12 Golf 1974-1983".
        return id + " " + modelName + " " + modelStartYear+ "-" + modelEndYear;
    }
}
