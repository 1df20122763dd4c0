/*
 * Shows each Series in a list row as its name in upper case, reusing recycled rows and caching the
 * single text view in a holder stored as the row's tag. The context passed in must be a
 * MainController.
 */
package com.norbevan.carspecefications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.model.Series;

public class SeriesArrayListAdapter extends ArrayAdapter<Series> {

    private MainController controller;

    public SeriesArrayListAdapter(Context context) {
        // Resource id 0 is passed because getView inflates the row itself; the cast throws unless
        // the context is a MainController.
        super(context, 0);
        controller = (MainController) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        Series item = getItem(position);

        //reuse any rows that have gone out of view
        if (rowView == null) {
            // Inflation and the holder lookup happen only for new rows; recycled rows keep their
            // holder in the tag.
            rowView = LayoutInflater.from(controller).inflate(R.layout.series_item_listview, null, true);

            ViewHolder holder = new ViewHolder();
            holder.seriesTextView = (TextView) rowView.findViewById(R.id.seriesTextView);
            rowView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();
        // The series name must be non-null, or toUpperCase throws.
        holder.seriesTextView.setText(item.getName().toUpperCase());

        return rowView;
    }

    static class ViewHolder {
        TextView seriesTextView;
    }
}
