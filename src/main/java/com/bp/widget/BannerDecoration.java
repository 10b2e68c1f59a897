/*
 * Gives each RecyclerView item equal left and right spacing, given in dp and converted to pixels
 * once at construction.
 */
package com.bp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DensityUtil;

public class BannerDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public BannerDecoration(int spacingDp) {
        spacing = DensityUtil.dp2px(spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items thus sit two spacings apart.
        outRect.set(spacing, 0, spacing, 0);
    }
}
