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

    private final GestureDetector detector;
    private Listener listener;

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new SwipeListener(this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    private static class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        private final MoreContainer container;

        SwipeListener(MoreContainer container) {
            this.container = container;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float dx = e2.getX() - e1.getX();
            if (dx > 0 && dx > Math.abs(e2.getY() - e1.getY()) && container.listener != null) {
                container.listener.onClose();
                return true;
            }
            return false;
        }
    }
}
