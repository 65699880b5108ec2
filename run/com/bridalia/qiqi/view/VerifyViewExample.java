package com.bridalia.qiqi.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example (README), run under Robolectric: gives VerifyView a picture, lays it out at 800 x 400,
 * draws it once (which cuts the piece), then moves the slider to the hole and to a wrong spot and
 * prints isWithinTolerance for both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyViewExample {

    @Test
    public void run() {
        VerifyView view = new VerifyView(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(47, 128, 237));
        view.setImageBitmap(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));

        int maxMoveX = view.getWidth() - view.getSliderSize();
        view.setMovePercent(view.getCorrectMoveX() / (double) maxMoveX);
        System.out.println("slider at the hole (x " + view.getCorrectMoveX() + "): isWithinTolerance "
                + view.isWithinTolerance(0.05));
        view.setMovePercent(0);
        System.out.println("slider at x 0: isWithinTolerance " + view.isWithinTolerance(0.05));
    }
}
