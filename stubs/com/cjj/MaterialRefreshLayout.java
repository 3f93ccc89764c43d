// Stand-in for the MaterialRefreshLayout library: a layout around one scrolling child. Pulling
// down at its top calls onRefresh; pulling up at its end calls onRefreshLoadMore when the XML
// attribute app:isLoadMore="true" is set. A spinner shows until finishRefresh()/finishRefreshLoadMore().
package com.cjj;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalvizo.ctl.firecontrol.R;

public class MaterialRefreshLayout extends FrameLayout {
    private final boolean isLoadMore;
    private final int touchSlop;
    private final int threshold;
    private MaterialRefreshListener listener;
    private ProgressBar refreshSpinner;
    private ProgressBar loadMoreSpinner;
    private View content;
    private boolean refreshing;
    private boolean loadingMore;
    private float startY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialRefreshLayout);
        isLoadMore = a.getBoolean(R.styleable.MaterialRefreshLayout_isLoadMore, false);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Util.dip2px(context, 70);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            refreshSpinner.setVisibility(GONE);
            finished();
        }
    }

    public void finishRefreshLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            loadMoreSpinner.setVisibility(GONE);
            finished();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        refreshSpinner = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        loadMoreSpinner = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore && content != null) {
            float dy = ev.getY() - startY;
            dragging = (dy > touchSlop && !content.canScrollVertically(-1))
                    || (isLoadMore && dy < -touchSlop && !content.canScrollVertically(1));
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
                if (content != null && !refreshing && !loadingMore && (dy > 0 || isLoadMore)) {
                    content.setTranslationY(Math.max(-threshold, Math.min(threshold, dy / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    content.setTranslationY(0);
                }
                dragging = false;
                if (refreshing || loadingMore || listener == null) {
                    return true;
                }
                if (dy > threshold && (content == null || !content.canScrollVertically(-1))) {
                    refreshing = true;
                    refreshSpinner.setVisibility(VISIBLE);
                    listener.onRefresh(this);
                } else if (isLoadMore && dy < -threshold && (content == null || !content.canScrollVertically(1))) {
                    loadingMore = true;
                    loadMoreSpinner.setVisibility(VISIBLE);
                    listener.onRefreshLoadMore(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void finished() {
        if (listener != null) {
            listener.onfinish();
        }
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setVisibility(GONE);
        int size = Util.dip2px(getContext(), 36);
        addView(spinner, new LayoutParams(size, size, gravity));
        return spinner;
    }
}
