/*
 * Asks the user to rate an app in an AlertDialog. When the positive button is pressed, the package
 * given to showPopWindow goes to the Listener, while the negative button only closes the dialog.
 * The listener must be set before showPopWindow, which calls onShow right after the dialog
 * appears.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import live.wallpaper.hd.background.waterfall.R;

public class PopMark implements DialogInterface.OnClickListener {

    public interface Listener {
        void onShow();

        void onRate(String pkg);
    }

    private final Activity activity;
    private Listener listener;
    private AlertDialog dialog;
    private String pkg;

    public PopMark(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View anchor, String pkg) {
        // Kept for onClick, since the button callback gets no package.
        this.pkg = pkg;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, this)
                .setNegativeButton(R.string.rate_later, null)
                .show();
        listener.onShow();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Only the positive button has this listener, so which needs no check.
        listener.onRate(pkg);
    }

    public void dimiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
