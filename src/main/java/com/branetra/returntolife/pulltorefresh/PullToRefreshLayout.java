/*
 * Turns vertical drags into a single offset that moves the content, head and foot together, then
 * into refresh or load-more states. dispatchTouchEvent decides whether a gesture becomes a pull
 * and feeds finger movement into setOffset; updatePullState maps the offset to a state and head or
 * foot text. On release, release either snaps back or opens the head or foot and calls the
 * listener. The caller's finish call sets DONE, waits RESULT_SHOW_MS, then animates to 0, where
 * resetViews returns to INIT.
 */
package com.branetra.returntolife.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branetra.returntolife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the children given in XML (the content) with a refresh head above and a load-more foot
 * below, both added here. Pulling the content down past the head's height, when it is scrolled
 * to its top, and releasing calls onRefresh; pulling it up past the foot's height, when it is
 * scrolled to its end, calls onLoadMore. The caller ends them with refreshFinish/loadmoreFinish
 * (0 = success, anything else = failure); either is harmless when nothing is running.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Both are called from release while touch events are being handled, once per pull. The layout
     * stays in REFRESHING or LOADING until the matching finish call.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;

    /**
     * INIT is the only state from which a new pull can start, so DONE blocks pulls until the
     * closing animation has reset the views.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private static final float PULL_RATIO = 2f;     // finger moves 2 px per px of content
    private static final int RESULT_SHOW_MS = 600;  // how long "刷新成功" etc. stays

    /**
     * Only these views are shifted by the offset; head and foot follow their own rule in
     * setOffset.
     */
    private final List<View> contents = new ArrayList<>();
    private View head;
    private TextView headState;
    private ImageView headArrow;
    private ProgressBar headProgress;
    private View foot;
    private TextView footState;
    private ImageView footArrow;
    private ProgressBar footProgress;

    private OnRefreshListener listener;
    private int state = INIT;
    private float offset;           // >0 pulled down (head showing), <0 pulled up (foot showing)
    private ValueAnimator animator;
    /**
     * Bound to the looper of the thread that builds the view, so finishLater's delayed close runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Movement smaller than this never becomes a pull, so taps and small jitters still reach the
     * children.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    private int dragging;           // 0 none, 1 pulling down, -1 pulling up

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before head and foot are added, so contents holds only the XML children.
        for (int i = 0; i < getChildCount(); i++) {
            contents.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        head = inflater.inflate(R.layout.refresh_head, this, false);
        headState = (TextView) head.findViewById(R.id.refresh_head_state);
        headArrow = (ImageView) head.findViewById(R.id.refresh_head_arrow);
        headProgress = (ProgressBar) head.findViewById(R.id.refresh_head_progress);
        // The head is aligned to the top edge; setOffset shifts it up by its own height, so at
        // offset 0 it sits just above the layout.
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, head.getLayoutParams().height);
        headParams.addRule(ALIGN_PARENT_TOP);
        addView(head, headParams);

        foot = inflater.inflate(R.layout.load_more, this, false);
        footState = (TextView) foot.findViewById(R.id.load_more_state);
        footArrow = (ImageView) foot.findViewById(R.id.load_more_arrow);
        footProgress = (ProgressBar) foot.findViewById(R.id.load_more_progress);
        LayoutParams footParams = new LayoutParams(LayoutParams.MATCH_PARENT, foot.getLayoutParams().height);
        footParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(foot, footParams);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh started by pulling down; the head shows the result, then slides away. */
    public void refreshFinish(int refreshResult) {
        // A call while no refresh is running, or a second call, does nothing, so the delayed close
        // is scheduled once per refresh.
        if (state != REFRESHING) {
            return;
        }
        headProgress.setVisibility(INVISIBLE);
        headState.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finishLater();
    }

    /** Ends a load started by pulling up; the foot shows the result, then slides away. */
    public void loadmoreFinish(int refreshResult) {
        if (state != LOADING) {
            return;
        }
        footProgress.setVisibility(INVISIBLE);
        footState.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finishLater();
    }

    private void finishLater() {
        // DONE keeps new pulls out during the result display and the close animation.
        state = DONE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, RESULT_SHOW_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are those of this layout, which is never translated, so the finger position
        // does not depend on the current offset.
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is updated on every move, even before a pull starts, so the first pulled
                // move adds only the movement since the previous event, not the whole slop.
                float dy = y - lastY;
                lastY = y;
                // For example, with a slop of 16 px, a finger that went down at 100 and is now at
                // 120 has passed it; the direction is then taken from the total movement since
                // ACTION_DOWN.
                if (dragging == 0 && state == INIT && Math.abs(y - downY) > touchSlop) {
                    View scrollable = findScrollable(this);
                    // When no list or scroll view is found, the content counts as both at its top
                    // and at its end.
                    if (y > downY && (scrollable == null || !scrollable.canScrollVertically(-1))) {
                        dragging = 1;
                    } else if (y < downY && (scrollable == null || !scrollable.canScrollVertically(1))) {
                        dragging = -1;
                    }
                    if (dragging != 0) {
                        // The content loses this gesture (no scroll, no click).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // This stops enclosing views from taking the rest of the gesture. The
                        // event that starts the pull does not move the offset itself.
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                }
                if (dragging != 0) {
                    // For example, at offset 0 a 30 px finger move gives 15. The clamp keeps a
                    // pull-down from turning into a pull-up: moving back past the start stops the
                    // offset at 0.
                    float value = offset + dy / PULL_RATIO;
                    setOffset(dragging > 0 ? Math.max(0, value) : Math.min(0, value));
                    updatePullState();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both ACTION_UP and ACTION_CANCEL end the pull. The state left by the last
                // updatePullState decides what release does.
                if (dragging != 0) {
                    dragging = 0;
                    release();
                    return true;
                }
                break;
            default:
                // Other actions during a pull, such as a second pointer, are consumed so the
                // children never see them.
                if (dragging != 0) {
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // Keep receiving the gesture even when no child takes it, so it can still become a pull.
        return true;
    }

    private void updatePullState() {
        if (offset > 0) {
            // For example, with a 60 px head, an offset of 60 or more means releasing will
            // refresh, and the arrow turns 180 degrees.
            boolean ready = offset >= head.getHeight();
            state = ready ? RELEASE_TO_REFRESH : INIT;
            headState.setText(ready ? "释放立即刷新" : "下拉刷新");
            headArrow.setRotation(ready ? 180 : 0);
        } else if (offset < 0) {
            boolean ready = -offset >= foot.getHeight();
            state = ready ? RELEASE_TO_LOAD : INIT;
            footState.setText(ready ? "释放立即加载" : "上拉加载更多");
            footArrow.setRotation(ready ? 180 : 0);
        } else {
            state = INIT;
        }
    }

    private void release() {
        // The listener is called after the opening animation starts, so the head or foot stays
        // open at its full height while the caller works.
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            headArrow.setVisibility(INVISIBLE);
            headProgress.setVisibility(VISIBLE);
            headState.setText("正在刷新...");
            animateTo(head.getHeight());
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            footArrow.setVisibility(INVISIBLE);
            footProgress.setVisibility(VISIBLE);
            footState.setText("正在加载...");
            animateTo(-foot.getHeight());
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        // Cancelling first means only one animation drives the offset at a time.
        if (animator != null) {
            animator.cancel();
        }
        final boolean closing = target == 0;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                // resetViews runs only on the update that reaches the end of a closing animation.
                if (closing && animation.getAnimatedFraction() >= 1f) {
                    resetViews();
                }
            }
        });
        animator.start();
    }

    /** Back to the first state once the head and foot are hidden. */
    private void resetViews() {
        state = INIT;
        headArrow.setVisibility(VISIBLE);
        headArrow.setRotation(0);
        headProgress.setVisibility(INVISIBLE);
        headState.setText("下拉刷新");
        footArrow.setVisibility(VISIBLE);
        footArrow.setRotation(0);
        footProgress.setVisibility(INVISIBLE);
        footState.setText("上拉加载更多");
    }

    private void setOffset(float value) {
        // For example, with a 60 px head and an offset of 30, the content is 30 px down and the
        // head's translation is -30, so its lower half shows directly above the content.
        offset = value;
        for (View content : contents) {
            content.setTranslationY(offset);
        }
        head.setTranslationY(offset - head.getHeight());
        foot.setTranslationY(offset + foot.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplied after each layout because head and foot heights are 0 before the first layout.
        // This keeps them placed once measured.
        setOffset(offset);
    }

    /** The first shown list or scroll view inside the content, which decides "at top" / "at end". */
    private View findScrollable(View view) {
        // Head and foot are skipped so they are never taken for the content. Hidden views are
        // skipped too.
        if (view.getVisibility() != VISIBLE || view == head || view == foot) {
            return null;
        }
        // The search is depth-first and the first match wins. Scrolling views of other types are
        // not matched.
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
