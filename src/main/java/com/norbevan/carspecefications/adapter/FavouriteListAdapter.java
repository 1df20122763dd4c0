/*
 * Fills favourite model rows from ModelItem entries, reusing recycled rows through a ViewHolder
 * tag. Name and years text are set directly, while the picture is loaded asynchronously by
 * MainController.displayImage with its shared placeholder and caching options, so the activity
 * must be a MainController.
 */
package com.norbevan.carspecefications.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.model.ModelItem;

public class FavouriteListAdapter extends ArrayAdapter {

    private MainController controller;

    public FavouriteListAdapter(Activity context) {
        super(context, 0);

        // The cast fails with ClassCastException for any other activity.
        controller = (MainController)context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        ViewHolder viewHolder;

        final ModelItem data = (ModelItem)getItem(position);

        // Inflate and look up views only for a new row; reuse the tagged holder for a recycled
        // one.
        if (rowView == null) {
            // get view
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            rowView = inflater.inflate(R.layout.favourite_model_item_listview, null, true);

            viewHolder = new ViewHolder();

            viewHolder.favouriteModelRootContainer = (LinearLayout)rowView.findViewById(R.id.favouriteModelRootContainer);
            viewHolder.favouriteModelNameTextView = (TextView)rowView.findViewById(R.id.favouriteModelNameTextView);
            viewHolder.favouriteModelImageView = (ImageView)rowView.findViewById(R.id.favouriteModelImageView);
            viewHolder.favouriteModelYearsTextView = (TextView)rowView.findViewById(R.id.favouriteModelYearsTextView);

            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.favouriteModelNameTextView.setText(data.getModelName().toUpperCase());
        viewHolder.favouriteModelYearsTextView.setText(data.getYearsString());

        // No listener is passed, so the placeholder icon from the display options shows while
        // loading instead of a progress indicator.
        controller.displayImage(data.getImageURL(), viewHolder.favouriteModelImageView);

        return rowView;
    }

    static class ViewHolder {

        LinearLayout favouriteModelRootContainer;

        TextView favouriteModelNameTextView;
        TextView favouriteModelYearsTextView;

        ImageView favouriteModelImageView;
    }
}
