/*
 * Extends a model row with the data of one modification read from the same cursor row: engine
 * capacity, power, options, its own years and a transmission label. Its year string can fall back
 * to the parent model's years, so both year sets must come from the same row.
 */
package com.norbevan.carspecefications.model;

import android.database.Cursor;

public class Modification extends ModelItem {

    private String modificationName;
    private int modificationStartYear;
    private int modificationEndYear;
    private int capacity;
    private int power;
    private String transmission;
    private String options;

    public Modification(Cursor cursor) {
        // The parent constructor reads the model columns first, so the cursor row must hold both
        // model and modification columns.
        super(cursor);
        this.modificationName = cursor.getString(cursor.getColumnIndex("modification"));
        this.power = cursor.getInt(cursor.getColumnIndex("power"));
        this.capacity = cursor.getInt(cursor.getColumnIndex("capacity"));
        this.modificationStartYear = cursor.getInt(cursor.getColumnIndex("mod_start_year"));
        this.modificationEndYear = cursor.getInt(cursor.getColumnIndex("mod_end_year"));
        options = cursor.getString(cursor.getColumnIndex("options"));
        transmission = "";
        // The transmission label joins the step count and type without a space: 6 and "AT" give
        // "6AT", 0 and "CVT" give "CVT", and 0 with an empty type leaves "".
        int steps = cursor.getInt(cursor.getColumnIndex("steps"));
        String transmissionString = cursor.getString(cursor.getColumnIndex("transmission_type"));
        if (steps != 0) {
            transmission += steps;
        }
        if (!transmissionString.equals("")) {
            transmission += transmissionString;
        }
    }

    public String getModificationName() {
        return modificationName;
    }

    // A year of -1 means the model's year is used instead
    public String getModificationYears() {
        String result = "";
        // 0 means unknown: the start is left out and the end shows "...", as does an end of -1 when
        // the model is still built (end 0). E.g. -1 and 0 with a model start of 2001 give "2001 - ...".
        if (modificationStartYear != 0 && modificationStartYear != -1) {
            // For example start 2005 and end 2009 give "2005 - 2009".
            result += modificationStartYear;
        } else if (modificationStartYear == -1) {
            result += modelStartYear;
        }
        // An end of -1 borrows the model's end year only when that year is known, e.g. -1 with a
        // model end of 2012 gives " - 2012".
        if (modificationEndYear != 0 && modificationEndYear != -1) {
            result += " - " + modificationEndYear;
        } else if (modificationEndYear == -1 && modelEndYear != 0) {
            result += " - " + modelEndYear;
        } else {
            result += " - ...";
        }
        return result;
    }

    public int getPower() {
        return power;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getTransmission() {
        return transmission;
    }

    public int getModificationStartYear() {
        return modificationStartYear;
    }

    public int getModificationEndYear() {
        return modificationEndYear;
    }

    public String getOptions() {
        return options;
    }
}
