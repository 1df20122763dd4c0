/*
 * Backs a pinned-section list whose items mix VehicleType headers with two-slot lists of
 * ModelItem, shown as rows of two side-by-side models. Headers use view type 0 and are pinned;
 * every other item is type 1. Rows are not selectable as a whole; each half gets its own click
 * listener that hands its model to MainController.chooseModel. The adapter also listens to each
 * picture's loading, swapping it with a sibling progress view until the load ends.
 */
package com.norbevan.carspecefications.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.views.base.PagingBaseAdapter;
import com.norbevan.carspecefications.baseapp.views.base.PinnedSectionListView;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.VehicleType;

import java.util.ArrayList;
import java.util.List;

public class ModelListAdapter extends PagingBaseAdapter<Object>
        implements PinnedSectionListView.PinnedSectionListAdapter, ImageLoadingListener {

    /**
     * Needed for image display and model selection; the constructor's cast requires a
     * MainController context.
     */
    private MainController controller;

    private LayoutInflater inflater;

    public ModelListAdapter(Context context) {
        controller = (MainController) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        TypeHolder typeHolder = null;
        // The type is found first because a recycled view must be read with the holder kind its
        // tag holds; views are reused only within one type, as getViewTypeCount allows.
        int type = getItemViewType(index);
        if (view == null) {
            if (type == 1) { // Row with a pair of models
                view = inflater.inflate(R.layout.model_item_listview, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else { // Vehicle type separator
                view = inflater.inflate(R.layout.vehicletype_item_listview, parent, false);
                typeHolder = new TypeHolder(view);
                view.setTag(typeHolder);
            }
        } else {
            if (type == 1) {
                viewHolder = (ViewHolder) view.getTag();
            }else if (type == 0) {
                typeHolder = (TypeHolder) view.getTag();
            }
        }

        if (type == 1) {
            // Each pair item must have at least two entries; a null second entry marks a row with
            // only one model.
            List<ModelItem> duoList = (ArrayList<ModelItem>)getItem(index);

            final ModelItem leftItem = duoList.get(0);
            final ModelItem rightItem = duoList.get(1);

            // left view
            viewHolder.modelNameTextView.setText(leftItem.getModelName());
            viewHolder.modelYearsTextView.setText(leftItem.getYearsString());

            controller.displayImage(leftItem.getImageURL(), viewHolder.modelBaseImageView, this);

            // Listeners are set on every bind so a recycled row never selects the model it showed
            // before.
            viewHolder.modelRootContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            controller.chooseModel(leftItem);
                        }
                    });

            if (rightItem != null) {
                viewHolder.modelNameTextView1.setText(rightItem.getModelName());
                viewHolder.modelYearsTextView1.setText(rightItem.getYearsString());

                controller.displayImage(rightItem.getImageURL(), viewHolder.modelBaseImageView1, this);

                viewHolder.modelRootContainer1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.chooseModel(rightItem);
                            }
                        });

                viewHolder.modelRootContainer1.setVisibility(View.VISIBLE);
            }else if(rightItem == null){
                // The listener is cleared so the blank half does nothing, and INVISIBLE rather
                // than GONE keeps that half's layout space.
                viewHolder.modelRootContainer1.setOnClickListener(null);
                viewHolder.modelRootContainer1.setVisibility(View.INVISIBLE);
            }
        } else if (type == 0) {
            VehicleType section = (VehicleType) getItem(index);
            typeHolder.vehicleTypeTextView.setText(section.getName());
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a VehicleType, which means every model pair, is type 1.
        return getItem(position) instanceof VehicleType ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // No position is enabled, so taps are handled only by the per-model listeners, not by the
        // list's item click.
        return false;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only vehicle-type headers are pinned.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both types getItemViewType returns, 0 and 1, for view recycling to work.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    /**
     * The progress view is looked up in the image's parent, so each image must share a parent with
     * a view whose id is imageLoadProgress; the image is hidden while loading runs.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        ((View) view.getParent()).findViewById(R.id.imageLoadProgress).setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        ((View) view.getParent()).findViewById(R.id.imageLoadProgress).setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Success, like failure, hides the progress and shows the image again; on failure the image
     * holds the fail placeholder from the display options.
     */
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ((View) view.getParent()).findViewById(R.id.imageLoadProgress).setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    private static class TypeHolder {

        private TextView vehicleTypeTextView;

        public TypeHolder(View convertView) {
            vehicleTypeTextView = (TextView)convertView.findViewById(R.id.vehicleTypeTextView);
        }
    }

    /**
     * Holds views for both halves of a pair row; fields ending in 1 belong to the right model.
     */
    private static class ViewHolder {
        private TextView modelNameTextView;
        private TextView modelYearsTextView;
        private ImageView modelBaseImageView;
        private LinearLayout modelRootContainer;

        private TextView modelNameTextView1;
        private TextView modelYearsTextView1;
        private ImageView modelBaseImageView1;
        private LinearLayout modelRootContainer1;


        public ViewHolder(View view) {
            modelNameTextView = (TextView)view.findViewById(R.id.modelNameTextView);
            modelYearsTextView = (TextView)view.findViewById(R.id.modelYearsTextView);
            modelBaseImageView = (ImageView)view.findViewById(R.id.modelBaseImageView);
            modelRootContainer = (LinearLayout)view.findViewById(R.id.modelRootContainer);

            modelNameTextView1 = (TextView)view.findViewById(R.id.modelNameTextView1);
            modelYearsTextView1 = (TextView)view.findViewById(R.id.modelYearsTextView1);
            modelBaseImageView1 = (ImageView)view.findViewById(R.id.modelBaseImageView1);
            modelRootContainer1 = (LinearLayout)view.findViewById(R.id.modelRootContainer1);
        }
    }
}
