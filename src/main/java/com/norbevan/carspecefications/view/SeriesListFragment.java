/*
 * Lists the series of one brand and passes the chosen series on to the models screen.
 * onActivityCreated takes a Brand passed through the controller, or keeps the one already held.
 * init then loads that brand's series on a pool thread into a new array adapter, which is attached
 * when the load ends. A tap stores the chosen Series under its simple class name and switches to
 * the MODELS state. The inflated view is kept, so returning without a new brand shows the old list
 * without a reload.
 */
package com.norbevan.carspecefications.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.adapter.SeriesArrayListAdapter;
import com.norbevan.carspecefications.adapter.SeriesListAdapter;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseListFragment;
import com.norbevan.carspecefications.model.Brand;
import com.norbevan.carspecefications.model.Series;

public class SeriesListFragment extends BaseListFragment {
    private ListView seriesListView;
    private ProgressBar seriesListProgressBar;

    /**
     * The adapter the list shows. The click listener reads rows from it.
     */
    private SeriesArrayListAdapter arrayListAdapter;
    private SeriesListAdapter adapter;
    private Brand brand;
    /**
     * True when a brand was passed through the controller. init reloads the list only in that
     * case.
     */
    private boolean isNeedUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and looked up only on the first call. Later calls return the kept
        // view as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.series_list_layout, container, false);
            seriesListView = (ListView) view.findViewById(R.id.seriesListView);
            seriesListView.setVisibility(View.INVISIBLE);
            seriesListProgressBar = (ProgressBar) view.findViewById(R.id.seriesListProgressBar);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Holds the brand passed by the previous screen under the Brand simple class name, or null
        // when none was passed.
        Brand brandFromController = (Brand) controller.getCommunicationValue(Brand.class.getSimpleName());
        isNeedUpdate = brandFromController != null;

        // Hides the old rows so they do not show before the new load starts.
        if (isNeedUpdate){
            seriesListView.setVisibility(View.INVISIBLE);
        }

        // The brand may also have been set earlier through setBrand. A passed brand replaces it.
        brand = isNeedUpdate ? brandFromController : brand;

        // With no brand at all, the app goes back to the splash screen.
        if (brand == null){
            controller.setState(ViewStateController.ViewState.SPLASH);
        }else{
            getActionBar().setTitle(brand.getName().toUpperCase());
            controller.setDrawerLock(false);
            controller.setDrawerToggleEnabled(false);
        }
    }

    @Override
    protected void init() {
        super.init();
        // The list is reloaded only for a newly passed brand.
        if (isNeedUpdate){
            setSeriesAdapter();
        }
    }

    private void setSeriesAdapter() {
        new AsyncTask<Object, Object, String>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
                // A new adapter is created on the UI thread for each load and replaces the field
                // before the query runs.
                arrayListAdapter = new SeriesArrayListAdapter(controller);
            }

            @Override
            protected String doInBackground(Object... params) {
                // Runs on a pool thread and reads the brand field as it is at that moment.
                arrayListAdapter.addAll(controller.getDatabaseManager().getSeriesItemsByBrand(brand));
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The adapter is attached only after it is filled, and then the spinner is
                // removed.
                seriesListView.setAdapter(arrayListAdapter);
                hideProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setListeners() {
        seriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from arrayListAdapter by position and stored under the Series
                // simple class name before the MODELS state is set.
                Series item = arrayListAdapter.getItem(position);
                controller.setCommunicationValue(Series.class.getSimpleName(), item);
                controller.setState(ViewStateController.ViewState.MODELS);
            }
        });
    }

    private void showProgress(){
        seriesListView.setVisibility(View.INVISIBLE);
        seriesListProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress(){
        seriesListProgressBar.setVisibility(View.GONE);
        seriesListView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the brand used when none is passed through the controller. It does not start a load.
     */
    public void setBrand(Brand brand) {
        this.brand = brand;
    }
}
