/*
 * Base screen for MainController's container. On attach it keeps the host as its controller, and
 * each resume runs the subclass hooks that rebuild the screen. Back presses, touches and new
 * intents reach it through no-op hooks that subclasses override, and four getters return framework
 * fade and slide animation ids.
 */
package com.norbevan.carspecefications.baseapp.common.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.norbevan.carspecefications.MainController;

/**
 * Base of every screen. Each time the fragment is shown it clears its fields, initialises itself
 * and sets its listeners, in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected MainController controller;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MainController.
        controller = (MainController) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        clearFields();
        init();
        setListeners();
    }

    protected abstract void setListeners();

    protected void init() {
    }

    protected void clearFields() {
    }

    public void onBackPressed() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    public ActionBar getActionBar() {
        // Needs the fragment attached to an AppCompatActivity host; otherwise the cast fails or
        // the activity is null.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public int getANIMATION_START() {
        return android.R.anim.fade_in;
    }

    public int getANIMATION_END() {
        return android.R.anim.fade_out;
    }

    public int getANIMATION_BACK_START() {
        return android.R.anim.slide_in_left;
    }

    public int getANIMATION_BACK_END() {
        return android.R.anim.slide_out_right;
    }
}
