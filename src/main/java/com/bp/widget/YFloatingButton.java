/*
 * An ImageView that slides out to the right by twice its width over 200 ms, and slides back to its
 * laid-out place.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YFloatingButton extends ImageView {

    public YFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        animate().translationX(0).setDuration(200).start();
    }

    public void hide() {
        // Reads the current width, so before layout, when it is 0, hide does not move the view.
        animate().translationX(getWidth() * 2).setDuration(200).start();
    }
}
