/*
 * Stand-in for TickView (a tick animation view, not served by Maven Central): a plain view.
 */
package com.github.chengang.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View {

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
