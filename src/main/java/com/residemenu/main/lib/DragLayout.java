package com.residemenu.main.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Side drawer. The first child is the menu, the second the main content. Opening slides the main
 * content right by the menu's width (60% of this layout when the menu is as wide as it), uncovering
 * the menu beneath. A drag from the left edge opens it; dragging the main content back, or tapping
 * it, closes it.
 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        /**
         * @param percent 0 closed .. 1 open
         */
        void onDrag(float percent);
    }

    /**
     * Captures, clamps and settles mainView; every touch is routed through it.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Largest move, in px on each axis, that still counts as a tap that closes the drawer.
     */
    private final int touchSlop;
    private View menuView;
    private View mainView;
    private DragListener dragListener;
    /** How far the main content moves when open, in px. */
    private int range;
    /** Current left of the main content. */
    private int mainLeft;
    /**
     * The last state reported to the listener, so onOpen and onClose fire once each time an end is
     * reached.
     */
    private boolean opened;
    private float downX;
    private float downY;

    /**
     * Advances the settle animation by one frame and reposts itself until ViewDragHelper reports
     * it is finished.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(DragLayout.this, this);
            }
        }
    };

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags from the left edge can start opening; see onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void open() {
        settleTo(range);
    }

    public void close() {
        settleTo(0);
    }

    private void settleTo(int left) {
        // smoothSlideViewTo returns false when mainView is already at left, and then nothing is
        // posted.
        if (dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
            ViewCompat.postOnAnimation(this, settleRunnable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must declare the menu first and the main content second.
        menuView = getChildAt(0);
        mainView = getChildAt(1);
        // Hidden while covered, so touches that the main content does not take never reach it.
        menuView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int menuWidth = menuView.getWidth();
        // Example: width 1080 with the menu 1080 wide (or not yet measured) gives range 648; a
        // menu 700 wide gives range 700.
        range = menuWidth > 0 && menuWidth < width ? menuWidth : (int) (width * 0.6f);
        // Keeps the main content where the drag left it when a child asks for a new layout.
        mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, a touch on the uncovered main content belongs to the drawer (drag or tap to close).
        if (mainLeft > 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= mainLeft) {
            return true;
        }
        // Edge drags, and drags of the already open main content, are left to the helper.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the helper first, so a drag keeps moving even when the event also
        // counts toward a tap.
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mainLeft > 0
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            // A tap on the uncovered main content, moving less than touchSlop both ways, closes
            // the drawer.
            close();
        }
        // Every event is consumed, so the UP of a tap reaches this method.
        return true;
    }

    private void dispatchDragEvent() {
        menuView.setVisibility(mainLeft > 0 ? VISIBLE : INVISIBLE);
        if (dragListener != null && range > 0) {
            // Example: range 648 and mainLeft 324 give 0.5.
            dragListener.onDrag(mainLeft / (float) range);
        }
        // The state flips only on reaching an end exactly; range > 0 stops a drawer that is not
        // laid out yet from counting as open at left 0.
        if (!opened && range > 0 && mainLeft == range) {
            opened = true;
            if (dragListener != null) {
                dragListener.onOpen();
            }
        } else if (opened && mainLeft == 0) {
            opened = false;
            if (dragListener != null) {
                dragListener.onClose();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // A closed drawer opens only by an edge drag (onEdgeDragStarted), so the main
            // content's own horizontal scrolling keeps working.
            return child == mainView && mainLeft > 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(mainView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range tells the helper that the view can be dragged horizontally.
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the main content between closed (0) and fully open (range).
            return Math.max(0, Math.min(left, range));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Stored so that onLayout can restore the position and onInterceptTouchEvent can test
            // it.
            mainLeft = left;
            dispatchDragEvent();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A rightward fling opens and a leftward one closes; with no velocity the nearer end
            // wins, e.g. range 648 opens past 324.
            boolean open = xvel > 0 || (xvel == 0 && mainLeft > range / 2);
            settleTo(open ? range : 0);
        }
    }
}
