package com.bridalia.qiqi.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bridalia.qiqi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Assigns the annotated fields of AboutActivity by view id; a renamed or retyped field there has
   * to be changed here too.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = c_2.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.version = c_2.c(source, R.id.version, "field 'version'", TextView.class);
  }
}
