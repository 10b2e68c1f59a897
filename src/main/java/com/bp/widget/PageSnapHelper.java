/*
 * Keeps the center snapping of its parent but replaces flinging: a fling moves exactly one item
 * from the centered one, forward for positive horizontal velocity and back otherwise, clamped to
 * the list.
 */
package com.bp.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A snap helper that moves one page a fling.
 */
public class PageSnapHelper extends SnapHelper {

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                View center = findCenterView();
                if (center == null) {
                    return false;
                }
                // Example: centered position 3 with velocityX 1200 targets 4. Zero velocity counts
                // as backward, and at either end the clamp keeps the edge item.
                int position = recyclerView.getChildAdapterPosition(center) + (velocityX > 0 ? 1 : -1);
                int last = recyclerView.getAdapter().getItemCount() - 1;
                recyclerView.smoothScrollToPosition(Math.max(0, Math.min(position, last)));
                // Returning true stops RecyclerView's own fling, so the move comes only from
                // smoothScrollToPosition.
                return true;
            }
        });
    }
}
