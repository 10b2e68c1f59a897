package com.bp.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A snap helper that moves one page a fling.
 */
public class PageSnapHelper extends SnapHelper {

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        recyclerView.setOnFlingListener(new PageFling(this));
    }

    private static class PageFling extends RecyclerView.OnFlingListener {
        private final PageSnapHelper helper;

        PageFling(PageSnapHelper helper) {
            this.helper = helper;
        }

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            View center = helper.findCenterView();
            if (center == null) {
                return false;
            }
            int position = helper.recyclerView.getChildAdapterPosition(center) + (velocityX > 0 ? 1 : -1);
            int count = helper.recyclerView.getAdapter().getItemCount();
            helper.recyclerView.smoothScrollToPosition(Math.max(0, Math.min(position, count - 1)));
            return true;
        }
    }
}
