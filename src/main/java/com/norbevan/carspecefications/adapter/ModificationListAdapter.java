/*
 * Binds Modification items to list rows, inflating the row layout only when no recycled view is
 * passed in and caching its five text views in a holder kept as the view's tag. The hosting
 * Context must be a MainController, which supplies both the inflater and the resources. Power and
 * capacity are formatted through string resources, and a zero value is shown as empty text.
 */
package com.norbevan.carspecefications.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.views.base.ScrollingTextView;
import com.norbevan.carspecefications.model.Modification;

public class ModificationListAdapter extends ArrayAdapter<Modification> {

    private MainController controller;

    public ModificationListAdapter(Context context) {
        // Resource id 0 is passed because getView inflates and fills its own layout instead of
        // relying on ArrayAdapter's default row binding.
        super(context, 0);
        // The cast fails with ClassCastException unless the context is a MainController.
        controller = (MainController) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        Modification item = getItem(position);

        //reuse any rows that have gone out of view
        if (rowView == null) {
            // A holder is built only for a freshly inflated row; a recycled row already carries
            // one in its tag, so the getTag call below works on both paths.
            rowView = LayoutInflater.from(controller).inflate(R.layout.modification_item_listview, null, true);

            ViewHolder holder = new ViewHolder();
            holder.modificationNameTextView = (ScrollingTextView) rowView.findViewById(R.id.modificationNameTextView);
            holder.modificationYearsTextView = (TextView) rowView.findViewById(R.id.modificationYearsTextView);
            holder.modificationPowerTextView = (TextView) rowView.findViewById(R.id.modificationPowerTextView);
            holder.modificationTransmissionTextView = (TextView) rowView.findViewById(R.id.modificationTransmissionTextView);
            holder.modificationCapacityTextView = (TextView) rowView.findViewById(R.id.modificationCapacityTextView);

            rowView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();

        Resources resources = controller.getResources();
        // The modification name must be non-null, or toUpperCase throws.
        holder.modificationNameTextView.setText(item.getModificationName().toUpperCase());
        holder.modificationYearsTextView.setText(item.getModificationYears());

        int power = item.getPower();
        // Zero means no value: a power of 150 is formatted through power_string, while 0 sets
        // empty text. The else branch matters because a recycled row may still hold the previous
        // item's text.
        if (power != 0) {
            holder.modificationPowerTextView.setText(String.format(resources.getString(R.string.power_string),power));
        } else {
            holder.modificationPowerTextView.setText("");
        }
        holder.modificationTransmissionTextView.setText(item.getTransmission());

        int capacity = item.getCapacity();
        // Same rule as power: a capacity of 0 clears the field, and any other value goes through
        // capacity_string.
        if (capacity == 0) {
            holder.modificationCapacityTextView.setText("");
        } else {
            holder.modificationCapacityTextView.setText(String.format(resources.getString(R.string.capacity_string),capacity));
        }

        return rowView;
    }

    /**
     * Holds the looked-up child views so binding a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        ScrollingTextView modificationNameTextView;
        TextView modificationYearsTextView;
        TextView modificationPowerTextView;
        TextView modificationTransmissionTextView;
        TextView modificationCapacityTextView;
    }
}
