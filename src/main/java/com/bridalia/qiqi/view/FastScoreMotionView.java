/*
 * Draws a moving backdrop of diagonal stripes in the primary color and drifting dots in the
 * secondary color. Each onDraw advances a shared phase by a step that depends on the style, draws
 * the stripes and then the dots from that phase, and posts the next frame while the view is
 * attached. Attaching starts the loop and detaching stops it. configure changes the colors and
 * style, which show from the next frame.
 */
package com.bridalia.qiqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class FastScoreMotionView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int colorPrimary = Color.parseColor("#E9FF32");

    private int colorSecondary = Color.parseColor("#39D98A");

    /**
     * Compared exactly with "slide" and "fade"; any other value gets the default step and stripe
     * spacing.
     */
    private String style = "pop";

    /**
     * Grows by 0.55 to 1.25 each frame and drives both the stripe offset and the dot waves.
     */
    private float phase;

    private boolean animating;

    public FastScoreMotionView(Context context) {
        this(context, null);
    }

    public FastScoreMotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScoreMotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public final void configure(int primary, int secondary, String style) {
        colorPrimary = primary;
        colorSecondary = secondary;
        this.style = style;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also skips the repost, so the loop pauses until something else
        // invalidates the view.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        var step = Intrinsics.areEqual(style, "slide") ? 1.25f : Intrinsics.areEqual(style, "fade") ? 0.55f : 0.85f;
        phase += step;
        drawStripes(canvas);
        drawDots(canvas);
        if (animating) postInvalidateOnAnimation();
    }

    private void drawStripes(Canvas canvas) {
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(withAlpha(colorPrimary, 34));
        var spacing = Intrinsics.areEqual(style, "slide") ? 42f : 56f;
        // The offset wraps at each spacing, so the stripes move without jumping; phase 100 with
        // spacing 56 gives 80 % 56 = 24.
        var dx = (phase * 0.8f) % spacing;
        // Starting one width to the left and ending two widths to the right keeps the shifted,
        // slanted lines covering the whole view.
        for (var x = -(float) getWidth(); x < (getWidth() * 2f); x += spacing) {
            var startX = x + dx;
            canvas.drawLine(startX, 0f, startX + (getHeight() * 0.35f), getHeight(), strokePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        fillPaint.setColor(withAlpha(colorSecondary, Intrinsics.areEqual(style, "fade") ? 42 : 58));
        var dotCount = getWidth() > getHeight() ? 9 : 7;
        for (var i = 0; i < dotCount; i++) {
            // Dots are spaced evenly: a width of 1000 with 9 dots puts x at 100, 200 and so on up
            // to 900.
            var x = (getWidth() / (dotCount + 1f)) * (i + 1f);
            // Per-dot phase offsets of 31 and 19 keep the dots out of step. Each sways up to 3.5%
            // of the width sideways and up to 32% of the height around the center line.
            var wave = (float) Math.sin((phase + (i * 31f)) / 34f);
            var px = x + (wave * getWidth() * 0.035f);
            var py = (getHeight() / 2f) + ((float) Math.sin((phase + (i * 19f)) / 28f) * getHeight() * 0.32f);
            // Radii cycle through 5, 7.5 and 10 by index.
            canvas.drawCircle(px, py, 5f + ((i % 3) * 2.5f), fillPaint);
        }
    }

    private int withAlpha(int color, int alpha) {
        // Keeps only the RGB of the color; its own alpha is replaced by the clamped value.
        return Color.argb(RangesKt.coerceIn(alpha, 0, 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
