/*
 * A layout that watches every touch it receives for a fling, and tells its Listener to close when
 * the fling goes right by more than it goes up or down. dispatchTouchEvent feeds each event to the
 * gesture detector before the children get it, so the swipe is seen even when a child consumes the
 * touches.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The categories panel; a swipe to the right closes it.
 */
public class MoreContainer extends RelativeLayout {

    public interface Listener {
        void onClose();
    }

    private Listener listener;
    private final GestureDetector detector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    float dx = e2.getX() - e1.getX();
                    // Example: from (10,50) to (200,52), dx is 190 against a vertical change of 2,
                    // so it closes. A leftward fling has negative dx and never closes, and without
                    // a listener nothing does.
                    boolean close = dx > Math.abs(e2.getY() - e1.getY()) && listener != null;
                    if (close) {
                        listener.onClose();
                    }
                    return close;
                }
            });

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Returning true claims the gesture even where no child takes the DOWN, so the later MOVE
        // and UP events keep arriving and a fling can be detected.
        return true;
    }
}
