// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view and, among its children, an optional RefreshHeader and RefreshFooter (found
 * by type). When the content cannot scroll further, dragging down pulls the header out and dragging
 * up pulls the footer out, both moving with the content; letting go past the header's (footer's)
 * height starts refreshing (loading more) and calls the listener, until finishRefresh()
 * (finishLoadmore()) closes it again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final RefreshKernel kernel = () -> SmartRefreshLayout.this;
    private final int touchSlop;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;

    /** Offset of content, header and footer: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private RefreshState state = RefreshState.None;
    private boolean enableAutoLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean dragging;
    private float downY;
    private int downSpinner;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enabled) {
        enableAutoLoadmore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header != null ? header.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading) {
            int delay = footer != null ? footer.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int innerWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content = null;
        header = null;
        footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                child.measure(getChildMeasureSpec(innerWidth, 0, child.getLayoutParams().width), unspecified);
                if (child.getMeasuredHeight() != headerHeight && child.getMeasuredHeight() > 0) {
                    headerHeight = child.getMeasuredHeight();
                    header.onInitialized(kernel, headerHeight, headerHeight);
                }
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                child.measure(getChildMeasureSpec(innerWidth, 0, child.getLayoutParams().width), unspecified);
                if (child.getMeasuredHeight() != footerHeight && child.getMeasuredHeight() > 0) {
                    footerHeight = child.getMeasuredHeight();
                    footer.onInitialized(kernel, footerHeight, footerHeight);
                }
            } else if (content == null) {
                content = child;
                child.measure(getChildMeasureSpec(innerWidth, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(innerHeight, 0, child.getLayoutParams().height));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = (View) header;
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = (View) footer;
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(event.getY());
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
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(event.getY());
                if (dragging) {
                    drag(downSpinner + (int) ((event.getY() - downY) * DRAG_RATE), event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDragIfNeeded(float y) {
        float dy = y - downY;
        if (dragging || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (state != RefreshState.None && state != RefreshState.PullDownToRefresh
                && state != RefreshState.ReleaseToRefresh && state != RefreshState.PullToUpLoad
                && state != RefreshState.ReleaseToLoad) {
            return;
        }
        boolean canPullDown = spinner < 0 || (header != null && (content == null || !content.canScrollVertically(-1)));
        boolean canPullUp = spinner > 0 || (footer != null && (content == null || !content.canScrollVertically(1)));
        if ((dy > 0 && canPullDown) || (dy < 0 && canPullUp)) {
            dragging = true;
            downY = y;
            downSpinner = spinner;
            if (animator != null) {
                animator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void drag(int target, float x) {
        int max = header != null ? headerHeight * 2 : 0;
        int min = footer != null ? -footerHeight * 2 : 0;
        // The pull is clamped hard at twice the header's (footer's) height and otherwise follows
        // the finger at the fixed DRAG_RATE, whereas SmartRefreshLayout damps the pull so the
        // content moves ever more slowly as it nears its maximum. For example, with a 100 px
        // header and spinner at 0 when the drag starts, a 500 px drag gives 250, which is cut to
        // 200 here.
        int value = Math.max(min, Math.min(max, target));
        moveSpinner(value, true);
        if (value > 0) {
            setState(value >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            horizontalDrag(header, x);
        } else if (value < 0) {
            setState(-value >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            horizontalDrag(footer, x);
        } else {
            setState(RefreshState.None);
        }
    }

    private void horizontalDrag(RefreshInternal part, float x) {
        if (part != null && part.isSupportHorizontalDrag() && getWidth() > 0) {
            part.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh && header != null) {
            setState(RefreshState.Refreshing);
            header.onRefreshReleased(this, headerHeight, headerHeight);
            animateSpinner(headerHeight, () -> {
                header.onStartAnimator(this, headerHeight, headerHeight);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            });
        } else if (state == RefreshState.ReleaseToLoad && footer != null) {
            startLoadmore();
        } else {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        footer.onLoadmoreReleased(this, footerHeight, footerHeight);
        animateSpinner(-footerHeight, () -> {
            footer.onStartAnimator(this, footerHeight, footerHeight);
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        });
    }

    /** With auto load-more on, scrolling the content to its end starts loading more. */
    private void onContentScrolled() {
        if (enableAutoLoadmore && state == RefreshState.None && !dragging && footer != null
                && loadmoreListener != null && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    private void animateSpinner(int to, Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void moveSpinner(int value, boolean byDrag) {
        if (value == spinner) {
            return;
        }
        spinner = value;
        applySpinner();
        if (value >= 0 && header != null && headerHeight > 0) {
            float percent = (float) value / headerHeight;
            if (byDrag) {
                header.onPullingDown(percent, value, headerHeight, headerHeight);
            } else {
                header.onReleasing(percent, value, headerHeight, headerHeight);
            }
        }
        if (value <= 0 && footer != null && footerHeight > 0) {
            float percent = (float) -value / footerHeight;
            if (byDrag) {
                footer.onPullingUp(percent, -value, footerHeight, footerHeight);
            } else {
                footer.onPullReleasing(percent, -value, footerHeight, footerHeight);
            }
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }
}
