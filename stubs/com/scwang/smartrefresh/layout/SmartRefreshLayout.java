// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served by any registry here: a
// frame around the content (a RecyclerView, a NestedScrollView, or a layout holding one) and an
// optional ClassicsFooter. A pull down with the content at its top, released past the header
// height, fires onRefresh; scrolling the content to its end, or pulling up there, fires onLoadMore.
// The finish calls end those states; finishLoadMoreWithNoMoreData stops loads until the next
// finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int headerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private int state = IDLE;
    private boolean noMoreData;
    /** Direction of the gesture being tracked: 1 pulls the header down, -1 pulls the footer up. */
    private int dragging;
    /** Set by closeHeaderOrFooter: the rest of the gesture is ignored. */
    private boolean closed;
    private float downY;
    /** Offset of the content in px: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private View scrollTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    @Override
    public void finishRefresh() {
        // Ends the refresh at once, whereas the library's finishRefresh() with no delay waits
        // until the header has been open a short while.
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                // The list starts again from its first page, so loads are possible again.
                noMoreData = false;
                setFooterText("上拉加载更多");
                if (state == REFRESHING) {
                    state = IDLE;
                    setSpinner(0, false);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                endLoading(false);
            }
        }, delayed);
    }

    private void later(Runnable r, int delayed) {
        if (delayed > 0) {
            postDelayed(r, delayed);
        } else {
            r.run();
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        endLoading(true);
    }

    @Override
    public void closeHeaderOrFooter() {
        if (dragging != 0) {
            closed = true;
            dragging = 0;
        }
        state = IDLE;
        setSpinner(0, false);
    }

    private void endLoading(boolean noMore) {
        if (noMore) {
            noMoreData = true;
        }
        setFooterText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        if (state == LOADING) {
            state = IDLE;
            setSpinner(0, false);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        setSpinner(headerHeight, false);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        ClassicsFooter footer = footer();
        setFooterText("正在加载...");
        setSpinner(footer != null && footer.getVisibility() != GONE ? -footer.getHeight() : 0, false);
        loadMoreListener.onLoadMore(this);
    }

    private ClassicsFooter footer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) {
                return (ClassicsFooter) getChildAt(i);
            }
        }
        return null;
    }

    private void setFooterText(String text) {
        ClassicsFooter footer = footer();
        if (footer != null) {
            footer.setText(text);
        }
    }

    /**
     * The content jumps straight to the offset with no animation, whereas the library animates the
     * header and footer into place and back.
     */
    private void setSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child instanceof ClassicsFooter ? Math.min(offset, 0) : offset);
        }
        invalidate();
        // The header argument is always null here, and footer moves (offset below 0) are never
        // reported, unlike the library, which passes its RefreshHeader and also calls
        // onFooterMoving.
        if (multiPurposeListener != null && offset >= 0) {
            multiPurposeListener.onHeaderMoving(null, isDragging, offset / (float) headerHeight, offset, headerHeight, getHeight());
        }
    }

    /** The view whose scrolling decides whether the content is at its top or its end. */
    private View findScrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsFooter)) {
                queue.add(getChildAt(i));
            }
        }
        View first = queue.peek();
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView) {
                RecyclerView.LayoutManager lm = ((RecyclerView) v).getLayoutManager();
                if (lm == null || lm.canScrollVertically()) {
                    return v;
                }
            } else if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
                return v;
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return first;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The footer waits just below the bottom edge until a load slides the content up.
        ClassicsFooter footer = footer();
        if (footer != null) {
            int y = bottom - top - getPaddingBottom();
            footer.layout(footer.getLeft(), y, footer.getRight(), y + footer.getMeasuredHeight());
        }
        View target = findScrollTarget();
        if (target != scrollTarget) {
            if (scrollTarget != null) {
                scrollTarget.setOnScrollChangeListener(null);
            }
            scrollTarget = target;
            if (target != null) {
                target.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrolled down onto the end of the content.
                        if (scrollY > oldScrollY && dragging == 0 && canLoadMore() && !v.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    private boolean canLoadMore() {
        return state == IDLE && enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private int startDrag(float dy) {
        if (state != IDLE || closed || Math.abs(dy) <= touchSlop || scrollTarget == null) {
            return 0;
        }
        if (dy > 0 && enableRefresh && refreshListener != null && !scrollTarget.canScrollVertically(-1)) {
            return 1;
        }
        boolean contentFull = scrollTarget.canScrollVertically(-1);
        if (dy < 0 && enableLoadMore && loadMoreListener != null && !scrollTarget.canScrollVertically(1)
                && (contentFull || loadMoreWhenContentNotFull)) {
            return -1;
        }
        return 0;
    }

    private void drag(float dy) {
        int offset = (int) (dy / 2);
        setSpinner(dragging > 0 ? Math.max(offset, 0) : Math.min(offset, 0), true);
    }

    private void release() {
        ClassicsFooter footer = footer();
        int loadDistance = footer != null && footer.getHeight() > 0 ? footer.getHeight() : headerHeight;
        if (dragging > 0 && spinner >= headerHeight) {
            startRefresh();
        } else if (dragging < 0 && -spinner >= loadDistance && canLoadMore()) {
            startLoadMore();
        } else {
            setSpinner(0, false);
        }
        dragging = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
            closed = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            dragging = startDrag(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                closed = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = startDrag(dy);
                }
                if (dragging != 0) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != 0) {
                    drag(dy);
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    setSpinner(0, false);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (spinner > 0) {
            String text = state == REFRESHING ? "正在刷新..." : spinner >= headerHeight ? "释放立即刷新" : "下拉可以刷新";
            canvas.drawText(text, getWidth() / 2f, (spinner + paint.getTextSize()) / 2f, paint);
        }
    }
}
