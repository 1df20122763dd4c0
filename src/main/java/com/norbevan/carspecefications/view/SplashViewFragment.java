/*
 * Runs the opening screen: two stripes sweep across the screen and a message fades in, while
 * brands and favourite models load on a pool thread. Each side sets its own flag when it is done
 * and then calls tryOpenMenu. tryOpenMenu moves the controller to the BRAND state only once both
 * flags are set, whichever side finishes last. The action bar is hidden when the view is created.
 */
package com.norbevan.carspecefications.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbevan.carspecefications.R;
import com.norbevan.carspecefications.baseapp.common.MainActivity;
import com.norbevan.carspecefications.baseapp.common.ViewStateController;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseFragment;

public class SplashViewFragment extends BaseFragment {
    private View carTextView;
    private View dataTextView;
    private View expertTextView;
    private TextView messageTextView;
    private FrameLayout leftStroke;
    private FrameLayout rightStroke;

    /**
     * Set by the end listener of the message fade, which runs on the UI thread.
     */
    private boolean isAnimationFinished;
    /**
     * Set in onPostExecute, also on the UI thread, so both flags are read and written on one
     * thread.
     */
    private boolean isDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.splash_layout, null);
        carTextView = view.findViewById(R.id.carTextView);
        dataTextView = view.findViewById(R.id.dataTextView);
        expertTextView = view.findViewById(R.id.expertTextView);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        leftStroke = (FrameLayout) view.findViewById(R.id.leftStroke);
        rightStroke = (FrameLayout) view.findViewById(R.id.rightStroke);

        getActionBar().hide();
        return view;
    }

    public void onActivityCreated() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void clearFields() {
        // Hides every animated view. startMessageAnimation shows the stripes and the message
        // again.
        carTextView.setVisibility(View.INVISIBLE);
        dataTextView.setVisibility(View.INVISIBLE);
        expertTextView.setVisibility(View.INVISIBLE);
        leftStroke.setVisibility(View.INVISIBLE);
        rightStroke.setVisibility(View.INVISIBLE);
        messageTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void init() {
        startAnimation();
        // The background result is an empty string on success, or the exception's message (the
        // exception itself when it has none) on failure. On failure a toast is shown and the menu never opens.
        new AsyncTask<Void, Void, String>(){
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s.isEmpty()){
                    isDataLoaded = true;
                    tryOpenMenu();
                }else {
                    Toast.makeText(controller, s, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                String result = "";
                try {
                    // The two loads run in sequence, so an exception in loadBrands skips
                    // loadFavouriteModels.
                    controller.loadBrands();
                    controller.loadFavouriteModels();
                } catch (Exception e) {
                    result = e.getMessage() != null ? e.getMessage() : e.toString();
                    e.printStackTrace();
                }
                return result;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startMessageAnimation(int duration){
        leftStroke.setVisibility(View.VISIBLE);
        // The left stripe starts one width past the left edge. Moving it by the screen width plus
        // its own width carries it off the right edge. Example: with width 200 and screen 1080, it
        // goes from -200 to 1080 over 1500 ms.
        leftStroke.setTranslationX(-leftStroke.getWidth());
        leftStroke.animate().translationXBy(MainActivity.SCREEN_WIDTH +leftStroke.getWidth()).setDuration(duration * 2).setStartDelay(0).start();

        rightStroke.setVisibility(View.VISIBLE);
        // This mirrors the left stripe: it starts one width past the right edge and moves left by
        // the screen width plus its width.
        rightStroke.setTranslationX(rightStroke.getWidth());
        rightStroke.animate().translationXBy(-(MainActivity.SCREEN_WIDTH +rightStroke.getWidth())).setDuration(duration * 2).setStartDelay(0).start();

        messageTextView.setVisibility(View.VISIBLE);
        // The message starts transparent and fades in after a delay of half the duration, 375 ms,
        // over 1500 ms. It ends at about 1875 ms, after both stripes, which end at 1500 ms.
        messageTextView.setAlpha(0f);
        messageTextView.animate()
                .alpha(1)
                .setStartDelay((int) (duration * 0.5))
                .setDuration(duration * 2)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animationFinished();
                    }
                })
                .start();
    }

    private void startAnimation() {
        // A base duration of 750 ms, doubled to 1500 ms inside startMessageAnimation.
        int animationDurationTime = 750;
        startMessageAnimation(animationDurationTime);
    }

    private  void animationFinished(){
        isAnimationFinished = true;
        tryOpenMenu();
    }

    // the menu opens only once both the animation and the data loading are done
    private void tryOpenMenu() {
        if (isAnimationFinished && isDataLoaded) {
            controller.setState(ViewStateController.ViewState.BRAND);
        }
    }
}
