/*
 * ButterKnife binding for SettingFragment. The constructor assigns the four view fields and
 * attaches a DebouncingOnClickListener to each of the six clickable views, each forwarding to
 * target.viewClick. The notice switch is both a bound field and a click source, so it is found
 * once and then cast to ImageView. Each clickable view is kept in a field so unbind can detach its
 * listener and drop the reference.
 */
package com.bridalia.qiqi.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridalia.qiqi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can remove the listener attached to this view.
   */
  private View noticeView;

  private View feedbackView;

  private View fastSettingView;

  private View policyView;

  private View privacyView;

  private View aboutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

    View view;
    // The description names both the field and the method, so the error thrown on a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    noticeView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one quick double tap does
    // not run viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);

    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    fastSettingView = Utils.findRequiredView(source, R.id.layoutFastSetting, "method 'viewClick'");
    fastSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    policyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    privacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    aboutView = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Listeners are detached before the references are nulled. After this the views no longer
    // reach the fragment through these listeners.
    for (View view : new View[]{noticeView, feedbackView, fastSettingView, policyView, privacyView, aboutView}) {
      view.setOnClickListener(null);
    }
    noticeView = null;
    feedbackView = null;
    fastSettingView = null;
    policyView = null;
    privacyView = null;
    aboutView = null;
  }
}
