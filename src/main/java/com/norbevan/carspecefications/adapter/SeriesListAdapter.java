/*
 * Cursor-backed list adapter that shows each row's "name" column in upper case, using the same row
 * layout as the array-based series adapter.
 */
package com.norbevan.carspecefications.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norbevan.carspecefications.R;

public class SeriesListAdapter extends CursorAdapter {

    public SeriesListAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.series_item_listview, null, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The holder is created on every bind and never stored, so the view lookup runs each time
        // a row is bound.
        ViewHolder holder = new ViewHolder();
        holder.seriesTextView = (TextView) view.findViewById(R.id.seriesTextView);
        // The cursor must have a "name" column and a non-null value in it, or the getString or
        // toUpperCase call fails.
        holder.seriesTextView.setText(cursor.getString(cursor.getColumnIndex("name")).toUpperCase());
    }

    static class ViewHolder {
        TextView seriesTextView;
    }
}
