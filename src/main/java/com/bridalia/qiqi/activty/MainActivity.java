/*
 * The tab bar is built in code from TITLES, and each tab's fragment is kept under the tag "tab"
 * plus its index. selectTab is the one path that changes tabs: it caps the outgoing fragment at
 * STARTED, adds or shows the incoming one, commits at once and then restyles the bar. The current
 * field ties each call to the fragment the previous call showed.
 */
package com.bridalia.qiqi.activty;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bridalia.qiqi.R;
import com.bridalia.qiqi.base.BaseActivity;
import com.bridalia.qiqi.fragment.FastHomeFragment;
import com.bridalia.qiqi.fragment.FastModesFragment;
import com.bridalia.qiqi.fragment.FastRecordsFragment;
import com.bridalia.qiqi.fragment.HomeFrament;
import com.bridalia.qiqi.fragment.SettingFragment;
import com.bridalia.qiqi.fragment.Tab2Frament;
import com.bridalia.qiqi.fragment.Tab3Frament;
import com.bridalia.qiqi.fragment.Tab4Fragment;
import com.bridalia.qiqi.fragment.TestFragment;

/**
 * The launcher: a bottom tab bar over the tab fragments, one shown at a time. A tab's fragment is
 * made on its first selection and then hidden and shown, so its state lives on; only the shown tab
 * is resumed, so a tab that refreshes in onResume does so each time it is shown.
 */
public class MainActivity extends BaseActivity {
    /**
     * The number of tabs comes from this array's length. Position i must match case i in
     * createTab, and index 8 (the ninth title) falls to createTab's default.
     */
    private static final String[] TITLES = {"快记", "模式", "记录", "我的", "首页", "明星", "权限", "媒体", "测试"};
    /**
     * Starting at -1 means the first selectTab looks up the tag "tab-1", finds nothing and hides
     * nothing.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        LinearLayout bar = findViewById(R.id.main_tabs);
        // 72 dp is converted to pixels and rounded. For example, density 2.0 gives 72 * 2 + 0.5 =
        // 144.5, which truncates to 144 px per tab.
        int width = (int) (72 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15f);
            // The loop variable is copied into a per-iteration local so each click listener keeps
            // its own tab index.
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            bar.addView(tab, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(0);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new FastHomeFragment();
            case 1:
                return new FastModesFragment();
            case 2:
                return new FastRecordsFragment();
            case 3:
                return new SettingFragment();
            case 4:
                return new HomeFrament();
            case 5:
                return new Tab2Frament();
            case 6:
                return new Tab3Frament();
            case 7:
                return new Tab4Fragment();
            default:
                return new TestFragment();
        }
    }

    private void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("tab" + current);
        if (shown != null) {
            // Capping the hidden fragment at STARTED pauses it. Its later return to RESUMED is
            // what makes a tab refresh in onResume.
            transaction.hide(shown).setMaxLifecycle(shown, Lifecycle.State.STARTED);
        }
        Fragment target = manager.findFragmentByTag("tab" + index);
        if (target == null) {
            // A fragment is only created when no fragment carries this tag yet. After that, the
            // same instance is shown again.
            transaction.add(R.id.main_container, createTab(index), "tab" + index);
        } else {
            // If the tab already shown is selected again, shown and target are the same fragment.
            // It is hidden and shown in one transaction and ends up shown and capped at RESUMED.
            transaction.show(target).setMaxLifecycle(target, Lifecycle.State.RESUMED);
        }
        // commitNow applies the change before returning, so the next selectTab finds this fragment
        // by its tag.
        transaction.commitNow();
        current = index;
        LinearLayout bar = findViewById(R.id.main_tabs);
        // Every tab is restyled, not just the two that changed: the selected tab is bold in the
        // text colour, and all the others are normal weight in the muted colour.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tab = (TextView) bar.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == index ? R.color.fast_text : R.color.fast_text_muted));
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
