package com.branetra.returntolife.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Image carousel: a Gallery that moves on to the next image every few seconds while its timer
 * runs. The timer pauses while a finger is on it and stops when the view leaves the window.
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

    private static final long INTERVAL = 4000; // ms

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean touching;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!touching) {
                showNext();
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CustomGallery(Context context) {
        super(context);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts (or restarts) the automatic scrolling. Harmless without an adapter or items. */
    public void startTimer() {
        running = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, INTERVAL);
    }

    /** Same as startTimer (the home screen's top banner calls it by this name). */
    public void startTimers() {
        startTimer();
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(advance);
    }

    /** Scrolls to the next item, back to the first one after the last. */
    private void showNext() {
        int count = getCount();
        if (count <= 1) {
            return;
        }
        if (getSelectedItemPosition() >= count - 1) {
            setSelection(0);
            return;
        }
        // Gallery 的按键处理带滚动动画；自动翻页时不播放按键音
        boolean sound = isSoundEffectsEnabled();
        setSoundEffectsEnabled(false);
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        setSoundEffectsEnabled(sound);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (running) {
                    // 用户刚滑动过，重新计时
                    startTimer();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
