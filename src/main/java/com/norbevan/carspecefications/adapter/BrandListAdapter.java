/*
 * Fills brand list rows from Brand items added to this adapter, reusing recycled rows through a
 * ViewHolder stored as the row's tag. The hosting activity must be a MainController, since the
 * constructor casts it and each row passes it to Brand to obtain the country flag resource and the
 * brand bitmap.
 */
package com.norbevan.carspecefications.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.model.Brand;

public class BrandListAdapter extends ArrayAdapter {

    private MainController controller;

    public BrandListAdapter(Activity context) {
        super(context, 0);

        // Throws ClassCastException if the activity is not a MainController.
        controller = (MainController)context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        ViewHolder viewHolder;

        final Brand data = (Brand)getItem(position);

        // Only a new row is inflated and has its views looked up; a recycled row takes the holder
        // from its tag instead.
        if (rowView == null) {
            // get view
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            rowView = inflater.inflate(R.layout.brand_item_listview, null, true);

            viewHolder = new ViewHolder();

            viewHolder.brandTextView = (TextView) rowView.findViewById(R.id.brandTextView);
            viewHolder.countryTextView = (TextView) rowView.findViewById(R.id.countryTextView);
            viewHolder.countryImageView = (ImageView) rowView.findViewById(R.id.countryImageView);
            viewHolder.brandImageView = (ImageView) rowView.findViewById(R.id.brandImageView);
            viewHolder.descriptionTextView = (TextView) rowView.findViewById(R.id.descriptionTextView);

            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Every field is set on each call, so a recycled row keeps nothing from the brand it
        // showed before.
        viewHolder.brandTextView.setText(data.getName().toUpperCase());
        viewHolder.countryTextView.setText(data.getCountry());
        viewHolder.descriptionTextView.setText(data.getSubHistory());

        viewHolder.countryImageView.setImageResource(data.getCountryImageResId(controller));
        viewHolder.brandImageView.setImageBitmap(data.getBrandImage(controller));

        return rowView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {

        TextView brandTextView;
        TextView countryTextView;

        ImageView countryImageView;
        ImageView brandImageView;

        TextView descriptionTextView;
    }
}
