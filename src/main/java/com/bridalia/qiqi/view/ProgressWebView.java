package com.bridalia.qiqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

// SKELETON: to be written for real (issue 5).
public class ProgressWebView extends WebView {
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
