/*
 * Grows a header row as the finger drags down while the list is at its top, then on release either
 * starts a refresh or animates the header back, and starts a load-more from the footer on tap or
 * on idle scrolling to the last row. Touches go through dispatchTouchEvent, which records the down
 * position, into onTouchEvent, which resizes the header and decides on release. The refreshing and
 * loading flags are shared with stopRefresh, stopLoadMore and startLoadMore. They stop a load from
 * starting during a refresh and stop repeated callbacks. The header's visible height lives in its
 * container's layout params and is changed only through setVisibleHeight, by drags or by the
 * ValueAnimator.
 */
package com.branetra.returntolife.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * ListView with a pull-to-refresh header (row 0, so callers' positions start at 1) and a
 * load-more footer. Pulling the list down past the header's height and releasing calls
 * onRefresh; tapping the footer, or scrolling the list to its end, calls onLoadMore when enabled.
 * The caller ends both with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_RATIO = 1.8f;   // finger moves 1.8 px per px of header
    /**
     * Header display states given to setHeaderState: READY is set only while dragging past full
     * height, and REFRESHING only on release.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IXListViewListener listener;
    /**
     * -1 means no gesture is being tracked; up and cancel set it back, and onTouchEvent reseeds it
     * from the current event when it finds -1.
     */
    private float lastY = -1;

    private View headerContainer;   // its height is the visible part of the header
    /**
     * Height of the header content, read from its layout params at init; pulling past it arms a
     * refresh, and a running refresh settles the header back to it.
     */
    private int headerHeight;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    private ValueAnimator headerAnimator;
    /**
     * Set on a release past headerHeight and cleared only by stopRefresh; while set, no new
     * refresh starts and startLoadMore returns early.
     */
    private boolean refreshing;

    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    private boolean loadEnable;
    /**
     * Set by startLoadMore, cleared by stopLoadMore or by disabling loading; while set, further
     * taps and scrolls to the end start nothing.
     */
    private boolean loading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against this list without attaching, so the root gets the list's kind of layout
        // params; addHeaderView then adds it.
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.findViewById(R.id.xlistview_header);
        headerHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        headerArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Not selectable, so taps on the header fire no item click; as the first header it takes
        // position 0.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the content is hidden, so the footer row stays in the list until
        // setPullLoadEnable(true) shows it.
        footerContent.setVisibility(GONE);
        addFooterView(footer, null, false);

        // Goes to super so the list's own scroll events reach onScrollStateChanged; this class
        // does not override setOnScrollListener, so a caller's call to it replaces this listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Shows (true) or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        // Disabling drops an unfinished load so the footer shows the idle text; enabling keeps a
        // running load and its spinner.
        if (!enable) {
            loading = false;
        }
        setFooterState(loading);
    }

    /** Ends a refresh: the header slides away. */
    public void stopRefresh() {
        // The guard makes extra calls do nothing when no refresh is running.
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            animateHeaderTo(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(false);
        }
    }

    /** Text shown after "上次更新时间：" in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here even when a row's child takes the touch and the list only intercepts later.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here so the first MOVE measures from the real down point even if a child
            // took the DOWN.
            lastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fallback when no DOWN was seen; the first move then gives a dy of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // dy is the change since the previous event, not since the gesture began.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes only at the top, and only when pulling down or when the header is
                // already open, so an upward move first shrinks an open header.
                if (atTop() && (getVisibleHeight() > 0 || dy > 0)) {
                    if (headerAnimator != null) {
                        headerAnimator.cancel();
                    }
                    // Example: header at 0 and a 90 px downward move gives 0 + 90 / 1.8 = 50 px;
                    // the cast truncates, and setVisibleHeight turns negatives into 0.
                    setVisibleHeight((int) (getVisibleHeight() + dy / PULL_RATIO));
                    if (!refreshing) {
                        // During a refresh the hint stays on the refreshing text whatever the
                        // height.
                        setHeaderState(getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    }
                    // Pins position 0 so the list does not scroll away while the header resizes.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Checks only the first position, not atTop, so a header left partly open is still
                // settled on release.
                if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
                    if (!refreshing && getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Example with headerHeight 60: released at 90, it refreshes and eases to 60;
                    // released at 40, it closes to 0; while already refreshing at 40, it stays at
                    // 40.
                    if (!refreshing) {
                        animateHeaderTo(0);
                    } else if (getVisibleHeight() > headerHeight) {
                        animateHeaderTo(headerHeight);
                    }
                }
                break;
        }
        // The event still goes to ListView so normal scrolling and row clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the footer by scrolling (first row no longer the header) loads more; on a
        // list shorter than the screen the footer is tapped instead.
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void startLoadMore() {
        // One load at a time, none while disabled or during a refresh.
        if (!loadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        setFooterState(true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean atTop() {
        // The header counts as a child, so an empty adapter can still be at top; with no children
        // laid out it never is.
        return getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0;
    }

    private int getVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        headerContainer.getLayoutParams().height = Math.max(0, height);
        headerContainer.requestLayout();
    }

    private void animateHeaderTo(int height) {
        // Cancels any running animation so two animators never write the height at once.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // Starts from the current height, so an interrupted animation or drag continues without a
        // jump.
        headerAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private void setHeaderState(int state) {
        headerArrow.setVisibility(state == STATE_REFRESHING ? INVISIBLE : VISIBLE);
        headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
        // The arrow is turned half round only in READY.
        headerArrow.setRotation(state == STATE_READY ? 180 : 0);
        if (state == STATE_READY) {
            headerHint.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            headerHint.setText("正在刷新...");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void setFooterState(boolean isLoading) {
        footerProgress.setVisibility(isLoading ? VISIBLE : INVISIBLE);
        footerHint.setText(isLoading ? "正在加载..." : "查看更多");
    }
}
