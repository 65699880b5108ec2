package com.bridalia.qiqi.activty;

import android.content.Context;
import android.content.Intent;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.ad.BaseActivity;

// SKELETON: to be written for real (issue 4).
public final class FastScoreActivity extends BaseActivity {
    public static final Launcher LAUNCHER = new Launcher();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_share_preview;
    }

    @Override
    protected void init() {
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void startWithMode(Context context, String modeId) {
            context.startActivity(new Intent(context, FastScoreActivity.class).putExtra("modeId", modeId));
        }

        public void startWithSession(Context context, String sessionId) {
            context.startActivity(new Intent(context, FastScoreActivity.class).putExtra("sessionId", sessionId));
        }
    }
}
