/*
 * Shows the technical options of one modification, which it reads from the controller under the
 * Modification simple class name. Each time the activity is created it increments a shown count in
 * the default shared preferences, then parses the modification's options string as JSON. For each
 * group name in the options string array that the JSON contains, and that getKeysArray maps to a
 * key list, it builds an OptionBlock and appends it in array order. A missing modification sends
 * the app to the splash state.
 */
package com.norbevan.carspecefications.view;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;
import com.norbevan.carspecefications.model.Modification;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionsFragment extends BaseFragment {
    private String technicalOptions;

    private LinearLayout optionBlockLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated fresh on each call, so blocks from an earlier display are not kept.
        view = inflater.inflate(R.layout.options_layout, null);
        optionBlockLinearLayout = (LinearLayout) view.findViewById(R.id.optionBlockLinearLayout);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller);
        // The counter starts at 0 when the key is absent, so the first display stores 1.
        int modelShowsCounts = preferences.getInt("modelShows", 0);
        modelShowsCounts++;
        // commit writes synchronously on the UI thread, and its result is not checked.
        preferences.edit().putInt("modelShows", modelShowsCounts).commit();

        Modification modification = (Modification) controller.getCommunicationValue(Modification.class.getSimpleName());

        if (modification == null){
            controller.setState(ViewStateController.ViewState.SPLASH);
        }else{
            getActionBar().setTitle(modification.getModificationName().toUpperCase());
            controller.setDrawerLock(false);
            controller.setDrawerToggleEnabled(false);

            fillOptions(modification);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void init() {
        controller.tryShowFrequencyADS();
    }

    private void fillOptions(Modification modification)  {
        technicalOptions = modification.getOptions();
        String[] baseOptionsArray = getResources().getStringArray(R.array.options);
        String[] subOptionsKeysArray;
        JSONObject technicalOptionsObject;
        JSONObject subOptionsObject;

        try {
            // A string that is not a JSON object throws here, and the catch leaves the screen with
            // no blocks.
            technicalOptionsObject = new JSONObject(technicalOptions);
            if (technicalOptionsObject.length() != 0){ // option data available
                for (String baseOption : baseOptionsArray){
                    // Group names match either as given or in lower case, the same rule
                    // OptionBlock uses for keys.
                    if (technicalOptionsObject.has(baseOption) || technicalOptionsObject.has(baseOption.toLowerCase())){
                        OptionBlock optionBlock = new OptionBlock(controller);
                        subOptionsKeysArray = getKeysArray(baseOption);

                        // A group name that getKeysArray does not know is skipped.
                        if (subOptionsKeysArray == null) continue;

                        // The group value is turned back into text and parsed again, so it must
                        // itself be a JSON object. A JSONException in any group ends the whole
                        // loop, and the blocks added before it stay.
                        String subOpions = technicalOptionsObject.has(baseOption) ? technicalOptionsObject.get(baseOption).toString() : technicalOptionsObject.get(baseOption.toLowerCase()).toString();
                        subOptionsObject = new JSONObject(subOpions);

                        optionBlock.updateComponent(baseOption, subOptionsKeysArray, subOptionsObject);
                        optionBlockLinearLayout.addView(optionBlock);
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a group name to the string array of its sub-keys by comparing it, in turn, with seven
     * string resources: engine, drive, gearbox, brakes, pendent, dimensions and etc. The
     * comparison is exact and case-sensitive, and any other name gives null.
     */
    private String[] getKeysArray(String nameOption) {
        Resources resources = getResources();
        return nameOption.equals(resources.getString(R.string.engine)) ? getResources().getStringArray(R.array.engine) :
                nameOption.equals(resources.getString(R.string.drive)) ? getResources().getStringArray(R.array.drive):
                        nameOption.equals(resources.getString(R.string.gearbox)) ? getResources().getStringArray(R.array.gearbox):
                                nameOption.equals(resources.getString(R.string.brakes)) ? getResources().getStringArray(R.array.brakes):
                                        nameOption.equals(resources.getString(R.string.pendent)) ? getResources().getStringArray(R.array.pendent):
                                                nameOption.equals(resources.getString(R.string.dimensions)) ? getResources().getStringArray(R.array.dimensions):
                                                        nameOption.equals(resources.getString(R.string.etc)) ? getResources().getStringArray(R.array.etc):null;
    }
}
