/*
 * A plain FrameLayout that adds no behaviour, inflatable from XML through its two-argument
 * constructor.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SufaceContainer extends FrameLayout {

    public SufaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
