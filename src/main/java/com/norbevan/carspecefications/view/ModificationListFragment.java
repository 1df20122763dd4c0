/*
 * Shows the modifications of one model in a list and lets the user toggle that model as a
 * favourite from the action bar. onActivityCreated takes a model passed through the controller's
 * communication values, and if one was passed, init starts a background load that fills a new
 * adapter from the database manager and then attaches it. Tapping a row stores the chosen
 * Modification under its simple class name and switches the controller to the OPTIONS state, where
 * OptionsFragment reads it back. The view is inflated once and kept, so when no new model is
 * passed the fragment shows its old list without reloading.
 */
package com.norbevan.carspecefications.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.adapter.ModificationListAdapter;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseListFragment;
import com.norbevan.carspecefications.model.ModelItem;
import com.norbevan.carspecefications.model.Modification;

import java.util.List;

public class ModificationListFragment extends BaseListFragment {
    private ListView modeficationListView;
    private ProgressBar modeficationListProgressBar;

    /**
     * Model whose modifications are shown. It is kept across re-entries when no new model is
     * passed, and the menu callbacks call isFavourite on it, so it must be set before the menu is
     * built.
     */
    private ModelItem modelItem;
    /**
     * Adapter of the newest load. A finishing task compares its own adapter with this field to
     * tell whether it is still the current load.
     */
    private ModificationListAdapter adapter;
    private LinearLayout mockGalleryView;
    private HorizontalScrollView mockGalleryScrollView;
    private View itemImageView;

    /**
     * True when onActivityCreated found a model passed through the controller. init reloads the
     * list only in that case.
     */
    private boolean isNeedUpdate;
    private ImageView imageView;
    /**
     * Last list read by a load task. It is written on the worker thread.
     */
    private List<Modification> modificationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field, so the lookups and the initial
        // hiding happen only on the first call. Later calls return the same view in its current
        // state.
        if (view == null) {
            view = inflater.inflate(R.layout.modefication_list_layout, container, false);
            modeficationListView = (ListView) view.findViewById(R.id.modeficationListView);
            // Stays hidden until a load finishes and hideProgress shows it.
            modeficationListView.setVisibility(View.INVISIBLE);
            modeficationListProgressBar = (ProgressBar) view.findViewById(R.id.modeficationListProgressBar);

            mockGalleryView  = (LinearLayout) view.findViewById(R.id.mockGallery);
            mockGalleryScrollView = (HorizontalScrollView) view.findViewById(R.id.mockGalleryScrollView);
            mockGalleryScrollView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops any items already in the menu, so only the inflated set is shown.
        menu.clear();
        inflater.inflate(R.menu.main_activity_actions, menu);
        // action_add is forced visible. onOptionsItemSelected handles it as the favourite toggle.
        menu.findItem(R.id.action_add).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id){
            case R.id.action_add:
                // The favourite state is changed in two places: the controller's stored favourites
                // and the model's own flag. onPrepareOptionsMenu reads that flag to choose the
                // menu.
                if (!modelItem.isFavourite()){
                    controller.setFavouriteModel(modelItem);
                    modelItem.setIsFavourite(true);
                }else{
                    controller.removeFavouriteModel(modelItem);
                    modelItem.setIsFavourite(false);
                }
                // Asks the controller to rebuild the menu, after which onPrepareOptionsMenu picks
                // the resource that matches the new flag.
                controller.invalidateOptionsMenu();
            break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = controller.getMenuInflater();
        // main_activity_actions is used for a model that is not a favourite, and
        // main_activity_actions2 for one that is.
        if (!modelItem.isFavourite()){
            menuInflater.inflate(R.menu.main_activity_actions, menu);
        }else{
            menuInflater.inflate(R.menu.main_activity_actions2, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);

        // Holds the model passed by the previous screen under the ModelItem simple class name, or
        // null when none was passed.
        ModelItem item = (ModelItem) controller.getCommunicationValue(ModelItem.class.getSimpleName());
        isNeedUpdate = item != null;

        // Hides the old content so the previous model's rows do not show before the new load
        // starts.
        if (isNeedUpdate){
            mockGalleryScrollView.setVisibility(View.INVISIBLE);
            modeficationListView.setVisibility(View.INVISIBLE);
        }

        // When nothing new was passed, the earlier model is kept, so the title and the menu still
        // work on return.
        modelItem = isNeedUpdate ? item : modelItem;

        // With nothing passed and no model kept, the app goes back to the splash screen, which
        // reloads the data.
        if (modelItem == null){
            controller.setState(ViewStateController.ViewState.SPLASH);
        }else{
            // The title is the model name in upper case. The drawer is unlocked but its toggle is
            // turned off.
            getActionBar().setTitle(modelItem.getModelName().toUpperCase());
            controller.setDrawerLock(false);
            controller.setDrawerToggleEnabled(false);
        }
    }

    @Override
    protected void init() {
        super.init();
        // This runs on every init, whether or not the list is reloaded.
        controller.tryShowInstallExamDialog();
        // The list is reloaded only for a newly passed model. Otherwise the adapter already
        // attached stays.
        if (isNeedUpdate){
            setModeficationAdapter();
        }
    }

    @Override
    protected void setListeners() {
        modeficationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter attached to the list, not from the adapter
                // field, so the item matches what is on screen even while a newer load is pending.
                Modification item = (Modification) modeficationListView.getAdapter().getItem(position);
                // The key is the Modification simple class name, which OptionsFragment reads.
                controller.setCommunicationValue(Modification.class.getSimpleName(), item);
                controller.setState(ViewStateController.ViewState.OPTIONS);
            }
        });
    }

    private void setModeficationAdapter() {
        // onPreExecute creates the adapter on the UI thread. doInBackground fills it with the
        // model the task started with. The adapter is attached to the list only in onPostExecute,
        // after it is filled, and only if no later task has replaced it. The task runs on the
        // thread pool, not the serial executor, so tasks of two models may overlap.
        new AsyncTask<Object, Object, String>(){
            // Captured on the calling thread when the task is created, so a later change of
            // modelItem does not change which model this task loads.
            private final ModelItem taskModel = modelItem;
            private ModificationListAdapter taskAdapter;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
                // Example: task A starts, then task B. When A finishes last, adapter already
                // points to B's adapter, so A skips setAdapter and hideProgress.
                adapter = taskAdapter = new ModificationListAdapter(controller);
            }

            @Override
            protected String doInBackground(Object... params) {
                // Runs on a pool thread, so the database query stays off the UI thread.
                List<Modification> list = controller.getDatabaseManager().getModificationItemsByModel(taskModel);
                modificationList = list;
                taskAdapter.addAll(list);
                // The return value is unused; the loaded rows travel in the adapter.
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if (taskAdapter == adapter) {
                    modeficationListView.setAdapter(adapter);
                    hideProgress();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hides the list and the gallery and shows the spinner. hideProgress reverses all three.
     */
    private void showProgress(){
        modeficationListView.setVisibility(View.INVISIBLE);
        mockGalleryScrollView.setVisibility(View.INVISIBLE);
        modeficationListProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress(){
        // GONE, rather than INVISIBLE, takes the spinner out of the layout.
        modeficationListProgressBar.setVisibility(View.GONE);
        modeficationListView.setVisibility(View.VISIBLE);
        mockGalleryScrollView.setVisibility(View.VISIBLE);
    }
}
