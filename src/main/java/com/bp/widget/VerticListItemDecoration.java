/*
 * Adds a fixed gap below every RecyclerView item, given in dp and converted to pixels once at
 * construction.
 */
package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DensityUtil;

public class VerticListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public VerticListItemDecoration(Context context, int dp) {
        spacing = DensityUtil.dp2px(dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap, and no item gets space
        // above.
        outRect.set(0, 0, 0, spacing);
    }
}
