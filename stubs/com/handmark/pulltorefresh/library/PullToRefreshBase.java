// Stand-in for the handmark PullToRefresh library's base: a layout hosting one refreshable view.
// Pulling down at its top (modes PULL_FROM_START, BOTH) calls onPullDownToRefresh, pulling up at
// its end (PULL_FROM_END, BOTH) calls onPullUpToRefresh; a refresh indicator shows until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Constructor attributes are passed only to createRefreshableView, so an XML ptrMode does nothing
 * in this stub, unlike the library, which reads its mode from them.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float startY;
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (70 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // Shows (start or end) or hides (null) the refresh indicator.
    protected abstract void showRefreshing(Mode end);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showRefreshing(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - startY;
            dragging = (dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    // Dragging only shifts the view by half the finger's travel, capped at 70dp
                    // either way, and no pull or release label appears until the finger lifts,
                    // unlike the library, whose header label follows the pull.
                    refreshableView.setTranslationY(Math.max(-threshold, Math.min(threshold, dy / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refreshableView.setTranslationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || refreshing || listener == null) {
                    return true;
                }
                if (dy > threshold && canPullDown()) {
                    refreshing = true;
                    showRefreshing(Mode.PULL_FROM_START);
                    listener.onPullDownToRefresh(this);
                } else if (dy < -threshold && canPullUp()) {
                    refreshing = true;
                    showRefreshing(Mode.PULL_FROM_END);
                    listener.onPullUpToRefresh(this);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !refreshableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !refreshableView.canScrollVertically(1);
    }
}
