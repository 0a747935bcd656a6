/*
 * Draws the view's drawable as a circle that is centre-cropped into the content box (the view
 * minus padding), with an optional ring of borderColor around it. onDraw works out the centre and
 * the two radii, then asks updateShader to point bitmapPaint at a BitmapShader of the image. The
 * shader is cached by drawable identity and content size, so repeated draws reuse it. toBitmap
 * turns any drawable into the bitmap the shader needs.
 */
package com.branetra.returntolife.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is centre-cropped into a circle with an optional ring around it.
 * Any drawable works (UIL's bitmaps, resources set in code or in the layout).
 */
public class CircleImageView extends ImageView {

    /**
     * Ring thickness in px; it is taken off the outer radius, so the image circle shrinks by the
     * same amount.
     */
    private int borderWidth = 0;               // px
    private int borderColor = Color.WHITE;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every shader rebuild; it holds the centre-crop scale followed by the offset.
     */
    private final Matrix shaderMatrix = new Matrix();

    // 缓存：由哪张 drawable、多大的尺寸生成了当前的 shader
    private Drawable shaderDrawable;
    /**
     * Content size the current shader was built for; together with shaderDrawable it forms the
     * cache key.
     */
    private int shaderWidth;
    private int shaderHeight;
    /**
     * Bitmap behind the current shader; if it has been recycled, the cache is treated as stale.
     */
    private Bitmap shaderBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth == borderWidth) {
            return;
        }
        // Negative widths are stored as 0, so the image radius is never larger than the outer
        // radius.
        this.borderWidth = Math.max(0, borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (this.borderColor == borderColor) {
            return;
        }
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding can eat the whole view; then there is no box to centre a circle in.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The circle fits the shorter side: 200x120 content gives outerRadius 60.
        float outerRadius = Math.min(contentWidth, contentHeight) / 2f;
        // outerRadius 60 and borderWidth 4 give an image radius of 56.
        float imageRadius = outerRadius - borderWidth;

        Drawable drawable = getDrawable();
        // Short-circuit order keeps updateShader from running when there is no image or no room
        // for it.
        if (drawable != null && imageRadius > 0 && updateShader(drawable, contentWidth, contentHeight)) {
            canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so the path sits half a width inside: width 4 gives
            // path radius 58 and a ring covering 56 to 60, which meets the image edge exactly.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * Makes bitmapPaint paint the drawable centre-cropped over the content box. False if the
     * drawable has nothing to draw.
     */
    private boolean updateShader(Drawable drawable, int width, int height) {
        // Cache hit only for the very same drawable object, the same content size and a bitmap
        // that is still usable.
        if (drawable == shaderDrawable && width == shaderWidth && height == shaderHeight
                && shaderBitmap != null && !shaderBitmap.isRecycled()) {
            return true;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return false;
        }
        // CLAMP stretches edge pixels if the circle ever reaches past the scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // centre crop
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // With that example dx = paddingLeft + (120 - 240) / 2 = paddingLeft - 60, centring the
        // overflow; dy is just paddingTop.
        float dx = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        float dy = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        // Scale first, then translate, so dx and dy are in view pixels rather than bitmap pixels.
        shaderMatrix.postTranslate(dx, dy);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);

        // The key is stored only after a successful build, so a failed conversion is retried on
        // the next draw.
        shaderDrawable = drawable;
        shaderWidth = width;
        shaderHeight = height;
        shaderBitmap = bitmap;
        return true;
    }

    /**
     * A BitmapDrawable hands over its own bitmap; a null or recycled one gives null and nothing is
     * painted. Other drawables are painted once into a new ARGB_8888 bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            return null;
        }
        // 颜色等没有固有尺寸的 drawable 按控件大小绘制
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints within its bounds, so they must match the new bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
