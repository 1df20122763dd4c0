/*
 * One row of the options screen that shows an option key and its value, inflated from
 * options_item_subblock into this layout. OptionBlock creates one row for each matched key and
 * fills it through the two-argument updateComponent.
 */
package com.norbevan.carspecefications.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.views.base.CustomLinearLayout;

public class SubOptionBlock extends CustomLinearLayout {
    private TextView optionTextView;
    private TextView valueTextView;

    public SubOptionBlock(Context context) {
        super(context);
        initComponent();
    }

    @Override
    protected void initComponent() {
        // Uses getContext rather than a cast, so unlike OptionBlock, any Context can build this
        // row.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.options_item_subblock, this);
        optionTextView = (TextView) findViewById(R.id.optionTextView);
        valueTextView = (TextView) findViewById(R.id.valueTextView);
    }

    @Override
    public void updateComponent() {

    }

    /**
     * The key is shown exactly as passed, in whichever case matched in OptionBlock.
     */
    public void updateComponent(String subOptionEnglish, String subOptionValue){
        optionTextView.setText(subOptionEnglish);
        valueTextView.setText(subOptionValue);
    }
}
