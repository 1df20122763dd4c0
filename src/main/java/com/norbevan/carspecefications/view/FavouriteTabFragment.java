/*
 * Lists the models marked as favourite and jumps straight to the modifications screen when one is
 * tapped. init reads the favourite models from the controller each time it runs and fills a new
 * adapter with them. A tap looks up the model's series by series and brand id, then stores the
 * brand, series and model in the controller under their class simple names ("Brand", "Series",
 * "ModelItem") before switching to MODIFICATIONS. The category set by the pager is stored on a tap
 * as well, so the favourites tab is reopened on return.
 */
package com.norbevan.carspecefications.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.adapter.FavouriteListAdapter;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.BrandCategory;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Series;

import java.util.List;

public class FavouriteTabFragment extends BaseFragment {

    private ListView favouriteListView;
    private FavouriteListAdapter adapter;
    private BrandCategory brandCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept, as in the brand tab.
        if (view == null) {
            view = inflater.inflate(R.layout.favourite_models_list_layout, container, false);
            favouriteListView = (ListView) view.findViewById(R.id.favouriteListView);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // A new adapter is built with the current favourites every time init runs.
        List<ModelItem> favouriteModels = controller.getFavouriteModels();
        adapter = new FavouriteListAdapter(controller);
        adapter.addAll(favouriteModels);
        favouriteListView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        favouriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ModelItem modelItem =
                        (ModelItem) favouriteListView.getAdapter().getItem(position);
                // Keeps FAVOURITE as the stored category so the pager reopens this tab.
                controller.setBrandCategory(brandCategory);
                // The series is found from the model's series id and brand id, and the brand comes
                // from that series rather than a separate lookup.
                Series series = controller.getSeries(modelItem.getSeriesId(),
                        modelItem.getBrandId());
                controller.setCommunicationValue(Brand.class.getSimpleName(),
                        series.getBrand());
                controller.setCommunicationValue(Series.class.getSimpleName(),
                        series);
                controller.setCommunicationValue(ModelItem.class.getSimpleName(),
                        modelItem);
                // All three values are stored before the state change, so the next screen finds
                // them.
                controller.setState(ViewStateController.ViewState.MODIFICATIONS);
            }
        });
    }

    public void setBrandCategory(BrandCategory brandCategory) {
        this.brandCategory = brandCategory;
    }
}
