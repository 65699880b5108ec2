package com.bridalia.qiqi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridalia.qiqi.activty.MainActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers: tapping the main screen's tabs and reading what a screen or dialog shows. */
public final class Screens {

    private Screens() {
    }

    /** Taps tab index of the bottom bar and returns the fragment it shows. */
    public static Fragment openTab(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    public static String title(View root) {
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    /** Every text shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialog or tip shown last. */
    public static List<String> latestDialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
