/*
 * Shows a slider puzzle. The source image is scaled to the view, a random square is cut from it, a
 * shade is drawn over the square's original spot, and the cut piece is drawn on the same row
 * shifted by moveX. Callers move the piece with setMovePercent and check the match with
 * isWithinTolerance. Layout runs lazily on the first draw after setImageBitmap or reset, because
 * it needs the view's size. The view owns its bitmaps and recycles them when they are replaced or
 * when the view detaches.
 */
package com.bridalia.qiqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VerifyView extends View {

    /**
     * Owned by the view once set: it is recycled when replaced or when the view detaches.
     */
    private Bitmap sourceBitmap;

    private Bitmap backgroundBitmap;

    private Bitmap sliderBitmap;

    private Paint paint;

    private int sliderLeft;

    private int sliderTop;

    private int rectLeft;

    private int rectTop;

    private int rectRight;

    private int rectBottom;

    private int moveX;

    private int maxMoveX;

    private Random random;

    private int sliderSize;

    private int correctX;

    /**
     * Layout waits for onDraw because it needs the measured size; setImageBitmap and reset set
     * this flag again.
     */
    private boolean needsLayout = true;

    public VerifyView(Context context) {
        super(context);
        initPaint();
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void layoutSlider() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Scaling a source that already has the view's size may return the source itself, which
        // must stay for the next layout.
        if (backgroundBitmap != null && backgroundBitmap != sourceBitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = scaleBitmap(sourceBitmap, viewWidth, viewHeight);

        // Quarter of the shorter side, at least 40, and less than half of it. For example, 800x400
        // gives 100 and 80x80 gives 39.
        sliderSize = Math.min(viewWidth, viewHeight) / 4;
        sliderSize = Math.min(Math.max(sliderSize, 40), (Math.min(viewWidth, viewHeight) - 1) / 2);

        // nextInt needs a positive bound, which the size above keeps. For 800x400, left falls in
        // [100, 700) and top in [100, 300).
        int maxLeft = viewWidth - sliderSize * 2;
        int maxTop = viewHeight - sliderSize * 2;
        sliderLeft = random.nextInt(maxLeft) + sliderSize;
        sliderTop = random.nextInt(maxTop) + sliderSize;

        rectLeft = sliderLeft;
        rectTop = sliderTop;
        rectRight = rectLeft + sliderSize;
        rectBottom = rectTop + sliderSize;

        if (sliderBitmap != null && !sliderBitmap.isRecycled()) {
            sliderBitmap.recycle();
        }
        // The piece is a copy of the scaled background at the cut-out, so it matches the shaded
        // spot exactly.
        sliderBitmap = Bitmap.createBitmap(backgroundBitmap, rectLeft, rectTop, sliderSize, sliderSize);
        // maxMoveX keeps the piece inside the width, correctX is the offset where it lines up, and
        // moveX starts the piece at the left edge.
        maxMoveX = viewWidth - sliderSize;
        correctX = sliderLeft;
        moveX = 0;
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        }
    }

    private void drawShadow(Canvas canvas) {
        paint.setColor(Color.parseColor("#99ffffff"));
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
        // The bitmaps share this paint: back to opaque, so the shade's alpha does not carry over.
        paint.setColor(Color.BLACK);
    }

    private void drawSlider(Canvas canvas) {
        if (sliderBitmap == null || sliderBitmap.isRecycled()) {
            return;
        }

        // Clamped on every draw because a relayout can shrink maxMoveX below a value set earlier.
        moveX = Math.max(0, Math.min(moveX, maxMoveX));
        // Drawn after the shade so it sits on top, on the cut-out's row.
        canvas.drawBitmap(sliderBitmap, moveX, sliderTop, paint);
    }

    public boolean isWithinTolerance(double ratio) {
        // The tolerance is in whole pixels: size 100 with ratio 0.05 allows 5, so a moveX of 295
        // passes against 300. Before layout the size is 0, so only an exact match passes.
        int tolerance = (int) (sliderSize * ratio);
        return Math.abs(moveX - correctX) <= tolerance;
    }

    public int getCorrectMoveX() {
        return correctX;
    }

    public int getSliderSize() {
        return sliderSize;
    }

    /**
     * Keeps the source and picks a new random cut-out on the next draw.
     */
    public void reset() {
        needsLayout = true;
        moveX = 0;
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRecycled check in recycleBitmap prevents a second recycle when the background is
        // the source itself. After this, onDraw returns early until a new image is set.
        recycleBitmap(sourceBitmap);
        recycleBitmap(backgroundBitmap);
        recycleBitmap(sliderBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        if (needsLayout) {
            layoutSlider();
            needsLayout = false;
        }
        drawBackground(canvas);
        drawShadow(canvas);
        drawSlider(canvas);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The previous source is recycled, so callers must not use it after handing in a new one.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = bitmap;
        needsLayout = true;
        invalidate();
    }

    public void setMovePercent(double percent) {
        // Clamped to [0, 1]; with maxMoveX 700, 0.5 gives 350. Before the first layout maxMoveX is
        // 0, so moveX stays 0.
        if (percent < 0) {
            percent = 0.0;
        }
        if (percent > 1) {
            percent = 1.0;
        }
        moveX = (int) (maxMoveX * percent);
        invalidate();
    }
}
