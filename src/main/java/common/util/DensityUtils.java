package common.util;

import android.content.Context;

/** Converts sizes between dp and pixels of the context's display. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
