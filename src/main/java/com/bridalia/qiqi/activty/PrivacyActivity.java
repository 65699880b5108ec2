package com.bridalia.qiqi.activty;

import android.content.Context;

// SKELETON: to be written for real (issue 5).
public class PrivacyActivity {
    public static void start(Context context, int type) {
    }
}
