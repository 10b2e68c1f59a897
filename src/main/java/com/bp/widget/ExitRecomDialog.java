/*
 * Shows a dialog recommending another app, with its name and two images, and reports the user's
 * choice to a Listener. showPopWindow builds a new dialog on each call and keeps it in a field
 * that isShow and dimiss read. A click on install or exit closes the dialog and then calls
 * onInstall or onExit. Any dismissal, including that one, also reaches onDismiss.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.model.RecommdModel;

import live.wallpaper.hd.background.waterfall.R;

public class ExitRecomDialog implements View.OnClickListener {

    public interface Listener {
        void onInstall();

        void onExit();

        void onDismiss();
    }

    private final Listener listener;
    private Dialog dialog;

    public ExitRecomDialog(Listener listener) {
        this.listener = listener;
    }

    public void showPopWindow(Activity activity, View anchor, RecommdModel recomm, Bitmap image1, Bitmap image2) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.w_exit_recomm);
        ((TextView) dialog.findViewById(R.id.tv_recomm_name)).setText(recomm.name);
        ((ImageView) dialog.findViewById(R.id.iv_recomm_1)).setImageBitmap(image1);
        ((ImageView) dialog.findViewById(R.id.iv_recomm_2)).setImageBitmap(image2);
        dialog.findViewById(R.id.btn_install).setOnClickListener(this);
        dialog.findViewById(R.id.btn_exit).setOnClickListener(this);
        dialog.setOnDismissListener(d -> listener.onDismiss());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing here fires the dismiss listener too, so a click yields onDismiss as well as
        // onInstall or onExit.
        dimiss();
        if (v.getId() == R.id.btn_install) {
            listener.onInstall();
        } else {
            listener.onExit();
        }
    }

    public boolean isShow() {
        // False before the first showPopWindow, while dialog is still null.
        return dialog != null && dialog.isShowing();
    }

    public void dimiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }
}
