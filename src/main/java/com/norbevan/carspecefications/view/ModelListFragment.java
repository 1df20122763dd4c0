/*
 * Shows the models of one series, loaded from the database off the UI thread while a progress bar
 * is shown. The series comes from the controller under the key "Series"; when none is there, the
 * series held from an earlier start is kept and no reload happens. Loading runs only from init and
 * only when a new series arrived. Each load builds its own adapter, and only the load whose
 * adapter is still the latest attaches it to the list.
 */
package com.norbevan.carspecefications.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.adapter.ModelListAdapter;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseListFragment;
import com.norbevan.carspecefications.baseapp.views.base.PinnedSectionListView;
import com.norbevan.carspecefications.model.Series;

public class ModelListFragment extends BaseListFragment {

    private Series series;
    private ModelListAdapter adapter;
    private ListView modelListView;
    private boolean isNeedUpdate;
    private ProgressBar modelListProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.model_list_layout, container, false);
            // The layout's list is a PinnedSectionListView.
            modelListView = (PinnedSectionListView) view.findViewById(R.id.modelListView);
            // The list stays hidden until a load has attached a filled adapter.
            modelListView.setVisibility(View.INVISIBLE);
            modelListProgressBar = (ProgressBar) view.findViewById(R.id.modelListProgressBar);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Series seriesFromController = (Series) controller.getCommunicationValue(Series.class.getSimpleName());
        // A series waiting in the controller means the list must be reloaded; without one, the
        // series field keeps its earlier value.
        isNeedUpdate = (seriesFromController != null);
        if (isNeedUpdate) {
            modelListView.setVisibility(View.INVISIBLE);
        }
        series = isNeedUpdate ? seriesFromController : series;
        // With neither a new nor an earlier series there is nothing to show, so the app returns to
        // the splash state.
        if (series == null) {
            controller.setState(ViewStateController.ViewState.SPLASH);
        } else {
            getActionBar().setTitle(series.getName().toUpperCase());
            controller.setDrawerLock(false);
            controller.setDrawerToggleEnabled(false);
        }
    }

    @Override
    protected void init() {
        super.init();
        // Only a newly delivered series starts a load; otherwise the adapter already attached is
        // kept.
        if (isNeedUpdate) {
            setModelAdapter();
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Creates the adapter on the UI thread in onPreExecute, fills it in doInBackground with the
     * series the task started with, and attaches it in onPostExecute. The list is attached only
     * after it has been filled, and only if no later task has replaced the adapter.
     */
    private void setModelAdapter() {
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new AsyncTask<Object , Object, String>() {
            // Captured when the task object is created, so a later change to the series field does
            // not change what this task loads.
            private final Series taskSeries = series;
            private ModelListAdapter taskAdapter;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
                // Assigning the shared field marks this task as the latest load; an earlier task's
                // adapter no longer matches it.
                adapter = taskAdapter = new ModelListAdapter(controller);
            }

            @Override
            protected String doInBackground(Object... params) {
                // The adapter is filled on the background thread before it is attached to any
                // list.
                taskAdapter.updateItems(controller.getDatabaseManager().getModelList(taskSeries));
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A task replaced by a later one skips attaching its adapter and leaves the
                // progress bar for the later task to hide.
                if (taskAdapter == adapter) {
                    modelListView.setAdapter(adapter);
                    hideProgress();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hides the list and shows the progress bar while a load runs.
     */
    private void showProgress() {
        modelListView.setVisibility(View.INVISIBLE);
        modelListProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the progress bar from the layout, while the list becomes visible.
     */
    private void hideProgress() {
        modelListProgressBar.setVisibility(View.GONE);
        modelListView.setVisibility(View.VISIBLE);
    }
}
