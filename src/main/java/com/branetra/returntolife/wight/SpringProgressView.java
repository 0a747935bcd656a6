/*
 * Draws a score as a pill-shaped bar: a grey track across the width inside the padding, then an
 * orange gradient over the share currentCount / maxCount covers. Both setters store the value and
 * call invalidate, so the next onDraw reads it. Values are not checked when set but are clamped
 * while drawing.
 */
package com.branetra.returntolife.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal score bar (质量/上门时间/服务态度): a grey rounded track filled from the left in
 * proportion currentCount / maxCount.
 */
public class SpringProgressView extends View {

    private static final int TRACK_COLOR = Color.rgb(0xE6, 0xE6, 0xE6);
    private static final int START_COLOR = Color.rgb(0xFF, 0xC1, 0x4D);
    private static final int END_COLOR = Color.rgb(0xFF, 0x8A, 0x00);

    private float maxCount = 100;
    private float currentCount = 0;

    /**
     * Paint and rect are reused on every draw, so the shader has to be cleared before the track is
     * painted.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定高度时默认 8dp
        int defaultHeight = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        // Width takes the spec's size for both exact and at-most specs. For height, resolveSize
        // uses an exact size as given, caps the default by an at-most size, and uses the default
        // when the height is unspecified. At density 3 the default is 24px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;

        paint.setShader(null);
        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // A max of 5 and a current of 4.5 give 0.9. A current above max fills the whole track, and
        // a negative value or a max of 0 draws no fill.
        float fraction = maxCount > 0 ? currentCount / maxCount : 0;
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (fraction <= 0) {
            return;
        }
        float fillRight = left + (right - left) * fraction;
        // The gradient runs from the track's left edge to fillRight, so even a short fill shows
        // both colours.
        paint.setShader(new LinearGradient(left, 0, fillRight, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        rect.set(left, top, fillRight, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
