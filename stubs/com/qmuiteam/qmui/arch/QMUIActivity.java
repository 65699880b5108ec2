package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: the activity
 * base that the app's BaseActivity extends. The app uses nothing of it beyond AppCompatActivity.
 */
public class QMUIActivity extends AppCompatActivity {
}
