/*
 * Builds one titled group of option rows for the options screen. Given a group name, an ordered
 * list of keys and a JSON object of values, it adds one SubOptionBlock for each key found in the
 * object. Keys match either as given or in lower case, and the rows follow the order of the key
 * list, not the order of the JSON object. A 5dp padding goes above the first row and below the
 * last.
 */
package com.norbevan.carspecefications.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevan.carspecefications.MainController;
import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.utils.Tools;
import com.norbevan.carspecefications.baseapp.views.base.CustomLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionBlock extends CustomLinearLayout {
    private MainController controller;
    private TextView baseBlockNameTextView;
    private LinearLayout blockForSubOptions;

    public OptionBlock(Context context) {
        super(context);
        // The context must be a MainController; any other context makes this cast throw.
        controller = (MainController) context;
        initComponent();
    }

    @Override
    protected void initComponent() {
        LayoutInflater inflater = (LayoutInflater) controller.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.options_item_baseblock, this);
        baseBlockNameTextView = (TextView) findViewById(R.id.baseBlockNameTextView);
        blockForSubOptions = (LinearLayout) findViewById(R.id.blockForSubOptions);
    }

    /**
     * This form does nothing. Content is set through the three-argument overload.
     */
    @Override
    public void updateComponent() {

    }

    /**
     * Rows are appended, so calling this twice on one block adds a second set of rows.
     */
    public void updateComponent(String baseOption, String[] subOptionsKeysArray, JSONObject subOptionObject) throws JSONException {
        baseBlockNameTextView.setText(baseOption);

        View lastAdded = null;
        int i = 0;
        for (String option : subOptionsKeysArray) {
            // A key absent in both forms is skipped, so a missing value adds no empty row.
            if (subOptionObject.has(option) || subOptionObject.has(option.toLowerCase())){
                SubOptionBlock subOptionBlock = new SubOptionBlock(controller);
                // The exact key wins over its lower-case form. Example: for key "Power" with both
                // "Power" and "power" present, the value under "Power" is shown.
                option = subOptionObject.has(option) ? option : option.toLowerCase();
                subOptionBlock.updateComponent(option, subOptionObject.getString(option));
                // only the first added row gets top padding
                if (i == 0){
                    subOptionBlock.setPadding(0, Tools.dpToPx(controller, 5), 0, 0);
                }

                blockForSubOptions.addView(lastAdded = subOptionBlock);
                i++;
            }
        }
        // When no key matched there is no row, and no padding is applied.
        if (lastAdded != null){
            // The existing top padding is kept, so a single row gets 5dp on both sides.
            lastAdded.setPadding(0, lastAdded.getPaddingTop(), 0, Tools.dpToPx(controller, 5));
        }
    }
}
