package common.util;

import android.content.Context;

// SKELETON: to be written for real (issue 6).
public final class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
