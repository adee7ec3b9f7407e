// Stand-in for the SwipeToLoadLayout library (not served by any registry): only the members this app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout around its target view (the child with id {@code swipe_target}, else the first
 * child). Pulling down while the target is at its top, by more than {@link #TRIGGER_DP} dp, starts
 * a refresh; {@link #setRefreshing(boolean)} with true does the same. No header, no animation.
 */
public class SwipeToLoadLayout extends FrameLayout {
    /**
     * The pull needed to refresh is a fixed 64 dp here. The library's own layout takes its trigger
     * distance from its refresh header's height unless one is set, and this stub has no header to
     * measure.
     */
    private static final int TRIGGER_DP = 64;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Becoming true calls the listener's onRefresh(); false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != NO_ID && "swipe_target".equals(entryName(child.getId()))) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private String entryName(int id) {
        try {
            return getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean canPull() {
        View target = getTarget();
        return isEnabled() && refreshEnabled && !refreshing
                && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                boolean pulled = dragging && event.getY() - downY >= triggerDistance && canPull();
                dragging = false;
                if (pulled) {
                    setRefreshing(true);
                }
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }
}
