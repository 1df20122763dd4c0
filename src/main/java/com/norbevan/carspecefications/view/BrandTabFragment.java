/*
 * Lists the brands of one category and moves to the series screen when a brand is tapped. The
 * category must be set through setBrandCategory before init runs; init then reads the brand list
 * for that category from the controller's brand map and fills the list adapter. On a tap the
 * category and the brand are stored in the controller, the brand under the key "Brand", before the
 * state changes to SERIES, so the next screen can read them and the pager can reopen this tab.
 */
package com.norbevan.carspecefications.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.adapter.BrandListAdapter;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.BrandCategory;

import java.util.List;

public class BrandTabFragment extends BaseFragment {

    private ListView brandListView;
    private BrandListAdapter adapter;
    private BrandCategory brandCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so it is inflated only once and reused when the fragment's
        // view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.brand_list_layout, container, false);
            brandListView = (ListView) view.findViewById(R.id.brandListView);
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
        // A fragment whose category was never set sends the app back to the splash state instead
        // of filling the list.
        if (brandCategory == null) {
            controller.setState(ViewStateController.ViewState.SPLASH);
        } else {
            // The brand map is keyed by category.
            List<Brand> brandList = controller.getBrandMap().get(brandCategory);
            adapter = new BrandListAdapter(controller);
            adapter.addAll(brandList);
            brandListView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListeners() {
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The brand is read from the list's adapter at the tapped position.
                Brand brand =
                        (Brand) brandListView.getAdapter().getItem(position);
                // Stored so that BrandPagerFragment reopens this category's tab when it starts
                // again.
                controller.setBrandCategory(brandCategory);
                // The brand is handed over under its class's simple name, "Brand".
                controller.setCommunicationValue(Brand.class.getSimpleName(),
                        brand);
                controller.setState(ViewStateController.ViewState.SERIES);
            }
        });
    }

    /**
     * Called by the pager adapter right after the fragment is created.
     */
    public void setBrandCategory(BrandCategory brandCategory) {
        this.brandCategory = brandCategory;
    }

    public BrandCategory getBrandCategory() {
        return brandCategory;
    }
}
