/*
 * Each test builds a VerifyView with a picture, measures it with exact specs, lays it out and
 * draws it once. It then checks the slider size, the correct slider offset and the tolerance
 * check. The slider position is set as a fraction of the travel, which is the width minus the
 * slider size, so getCorrectMoveX() divided by the travel is the matching fraction. Native
 * graphics mode makes drawing write real pixels, which the redraw test compares.
 */
package com.bridalia.qiqi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyViewTest {

    /** An 800x400 view showing picture, drawn once. */
    private static VerifyView drawn(Bitmap picture) {
        return drawn(picture, 800, 400);
    }

    private static VerifyView drawn(Bitmap picture, int width, int height) {
        VerifyView view = new VerifyView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Drawn once into a throwaway bitmap, so the tests read the view's state after a full
        // measure, layout and draw pass.
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void sliderPassesOnlyNearTheHole() {
        VerifyView view = drawn(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888));
        // Travel for an 800-wide view. A pixel offset divided by this gives the fraction that
        // setMovePercent takes.
        int maxMoveX = 800 - view.getSliderSize();

        // 4 px past the correct offset passes at tolerance 0.05, while 7 px short of it fails.
        view.setMovePercent((view.getCorrectMoveX() + 4) / (double) maxMoveX);
        assertTrue(view.isWithinTolerance(0.05));
        view.setMovePercent((view.getCorrectMoveX() - 7) / (double) maxMoveX);
        assertFalse(view.isWithinTolerance(0.05));
    }

    @Test
    public void pictureAndPieceStayOpaqueWhenDrawnAgain() {
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 400; y++) {
                // The red channel x/4 runs from 0 to 199 at full alpha, so the columns differ and
                // a misplaced pixel shows.
                picture.setPixel(x, y, Color.rgb(x / 4, 0, 0));
            }
        }
        VerifyView view = drawn(picture);
        // Half a pixel past the correct offset, so the piece lands on the hole.
        view.setMovePercent((view.getCorrectMoveX() + 0.5) / (800 - view.getSliderSize()));
        Bitmap screen = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // sameAs needs an exact pixel match. The piece must fill the hole exactly, and nothing
        // drawn over the picture may blend with it.
        assertTrue(screen.sameAs(picture));
    }

    @Test
    public void smallViewAndPictureOfTheViewsSizeLayOutAgain() {
        VerifyView small = drawn(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888), 80, 80);
        // At 80x80 the slider is 39, and the correct offset still leaves room for the whole slider
        // inside the width.
        assertEquals(39, small.getSliderSize());
        assertTrue(small.getCorrectMoveX() + small.getSliderSize() <= 80);

        // An immutable picture of the view's size is used as it is, and a new hole is cut from it.
        Bitmap exact = Bitmap.createBitmap(new int[800 * 400], 800, 400, Bitmap.Config.ARGB_8888);
        VerifyView view = drawn(exact);
        // A reset and then a draw lay the view out again from this picture. The picture must not
        // be recycled, and the slider is 100 at 800x400.
        view.reset();
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        assertFalse(exact.isRecycled());
        assertEquals(100, view.getSliderSize());
    }
}
