/*
 * Builds an AlertDialog from a Builder's settings. The Builder collects resource ids and flags,
 * and the constructor applies each one that is set, treating 0 as unset. Both buttons share one
 * listener that forwards clicks to the Builder's callback, which is read at click time, not at
 * build time. A progress bar, when requested, becomes the dialog's view.
 */
package com.norbevan.carspecefications.baseapp.views.base.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * An AlertDialog built from a Builder: title, content, two buttons reported to a ButtonCallback,
 * and an optional progress bar.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        if (builder.title != 0) {
            // The id goes straight to AlertDialog, which resolves it; the message and button
            // labels are resolved here with getString.
            setTitle(builder.title);
        }
        if (builder.content != 0) {
            setMessage(builder.context.getString(builder.content));
        }
        setCancelable(builder.cancelable);
        OnClickListener buttons = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a callback a click does nothing beyond the dialog's usual dismissal.
                if (builder.callback == null) {
                    return;
                }
                if (which == BUTTON_POSITIVE) {
                    builder.callback.onPositive(MaterialDialog.this);
                } else {
                    builder.callback.onNegative(MaterialDialog.this);
                }
            }
        };
        if (builder.positiveText != 0) {
            setButton(BUTTON_POSITIVE, builder.context.getString(builder.positiveText), buttons);
        }
        if (builder.negativeText != 0) {
            setButton(BUTTON_NEGATIVE, builder.context.getString(builder.negativeText), buttons);
        }
        if (builder.showProgress) {
            // An indeterminate bar uses the default spinner style; a determinate one uses the
            // horizontal style so that max has meaning.
            ProgressBar progressBar = builder.indeterminate ? new ProgressBar(builder.context)
                    : new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.max);
            setView(progressBar);
        }
    }

    public static class Builder {
        protected final Context context;
        /**
         * Resource ids; 0 leaves that part out.
         */
        protected int title;
        protected int content;
        protected int positiveText;
        protected int negativeText;
        /**
         * Dialogs can be cancelled with back unless this is turned off.
         */
        protected boolean cancelable = true;
        protected ButtonCallback callback;
        protected boolean showProgress;
        protected boolean indeterminate;
        protected int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            content = contentRes;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = positiveRes;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = negativeRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            // Once called, the dialog always gets a progress bar; nothing resets showProgress.
            showProgress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds a new dialog on every call.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Both methods are no-ops, so a subclass overrides only the button it cares about.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class NotImplementedException extends RuntimeException {
        public NotImplementedException(String message) {
            super(message);
        }
    }
}
