/*
 * A scroll listener that, once a RecyclerView comes to rest, nudges the child nearest the
 * horizontal center onto it and then reports that child's adapter position. The scrolling flag
 * pairs each onScrollStart with one onSnap. attachToRecyclerView and setListener must come before
 * any scroll.
 */
package com.bp.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SnapHelper extends RecyclerView.OnScrollListener {

    public interface Listener {
        void onScrollStart();

        void onSnap(int position);
    }

    protected RecyclerView recyclerView;
    private Listener listener;
    private boolean scrolling;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // Dragging and settling both count, but only the first of them reports a start.
            if (!scrolling) {
                scrolling = true;
                listener.onScrollStart();
            }
            return;
        }
        View child = findCenterView();
        if (child == null) {
            return;
        }
        int dx = offsetFromCenter(child);
        if (dx != 0) {
            // This corrective scroll ends in another idle state, which runs the check again; only
            // an exactly aligned child ends the cycle with onSnap.
            rv.smoothScrollBy(dx, 0);
        } else if (scrolling) {
            scrolling = false;
            listener.onSnap(rv.getChildAdapterPosition(child));
        }
    }

    protected View findCenterView() {
        View best = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Only a strictly smaller distance replaces best, so ties keep the earlier child; with
            // no children the result is null.
            if (best == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(best))) {
                best = child;
            }
        }
        return best;
    }

    private int offsetFromCenter(View child) {
        // Example: width 1080 with paddings 40 and 40 gives center 40 + 1000/2 = 540. A child
        // spanning 400 to 700 has midpoint 550 and offset 10, so a scroll by 10 aligns it.
        int center = recyclerView.getPaddingLeft()
                + (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2;
        return (child.getLeft() + child.getRight()) / 2 - center;
    }
}
