/*
 * Fills a red bar from the left edge whose width is the progress, read as a percentage of the view
 * width. onSizeChanged caches the size that onDraw reads, and setProgress triggers a redraw.
 */
package com.bridalia.qiqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;

    private int progress;

    private int viewWidth;

    private int viewHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        int top = 0;
        // Multiplying before dividing keeps integer precision: a width of 300 at progress 45 gives
        // 135. Before the first size change the width is 0, so nothing shows.
        int right = viewWidth * progress / 100;
        int bottom = viewHeight;
        canvas.drawRect(left, top, right, bottom, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Does not invalidate; the new color shows on the next redraw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Read as a percent, so 100 fills the full width.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
