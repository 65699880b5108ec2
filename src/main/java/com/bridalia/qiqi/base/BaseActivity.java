/*
 * Base for the app's screens: onCreate styles the status bar, plays the enter animation, runs
 * beforeSetContentView, sets the subclass layout, binds views with ButterKnife and then calls
 * init. The three tip methods share one tipDialog field and close it a second later, while the
 * loading dialog has its own field. Results with PermissionRequester's request code go to
 * turnSystemPermissionBack, and onDestroy drops any EventBus subscription and cancels both
 * dialogs.
 */
package com.bridalia.qiqi.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bridalia.qiqi.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import lib.media.picker.util.permission.PermissionRequester;

public abstract class BaseActivity extends QMUIActivity {

  /**
   * Set to this in onCreate, so it is null until then.
   */
  protected BaseActivity currentActivity;

  //加载中dialog
  private QMUITipDialog loadingDialog;

  //提示dialog
  private QMUITipDialog tipDialog;

  /**
   * 返回根布局Id
   * @return contentViewId
   */
  protected abstract int getLayoutId();

  /**
   * 初始化方法
   */
  protected abstract void init();

  /**
   * 默认是沉浸式,如果需要修改沉浸式则重写该方法
   * @return 默认true
   */
  public boolean isImmersive(){
    return true;
  }

  /**
   * 在setContentView之前
   */
  protected void beforeSetContentView() {}

  /**
   * 关闭等待窗
   */
  protected void dismissLoading() {
    // Null until the first showLoading; the reference is kept after dismissing, so later calls
    // dismiss the same dialog again.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 销毁提示窗
   */
  private void dismissTipDialog() {
    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
  }

  /**
   * 警告提示窗
   */
  protected void showWarningTip(View view, String str) {
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
    builder.setTipWord(str);
    tipDialog = builder.create();
    tipDialog.show();
    // The delayed dismiss reads tipDialog when it runs, not when posted, so it closes whichever
    // tip is current one second later; the view only provides the queue the task runs on.
    view.postDelayed(() -> dismissTipDialog(), 1000);
  }

  /**
   * 等待窗
   */
  protected void showLoading(String content) {
    // Closes any earlier loading dialog first, so the field never loses track of one still
    // showing.
    dismissLoading();
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
    builder.setTipWord(content);
    loadingDialog = builder.create();
    loadingDialog.show();
  }

  /**
   * 错误提示窗
   */
  protected void showFailTip(View view, String str) {
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
    builder.setTipWord(str);
    tipDialog = builder.create();
    tipDialog.show();
    view.postDelayed(() -> dismissTipDialog(), 1000);
  }

  /**
   * 成功提示窗
   */
  protected void showSuccessTip(View view, String str) {
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    builder.setTipWord(str);
    tipDialog = builder.create();
    tipDialog.show();
    view.postDelayed(() -> dismissTipDialog(), 1000);
  }

  /**
   * 用于系统权限结果传递回onActivityResult的时候处理: the all-files-access screen that
   * PermissionRequester opened is closed, so its request gets the answer.
   */
  protected void turnSystemPermissionBack() {
    PermissionRequester.onSystemPermissionBack(this);
  }

  @Override
  public void finish() {
    super.finish();
    // A pending transition applies only when set right after finish(), so this must stay after
    // super.finish().
    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //系统回来需要被系统管理权限返回的才触发
    if (requestCode == PermissionRequester.REQUEST_CODE) {
      turnSystemPermissionBack();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //沉浸式处理
    if (isImmersive()) {
      // True gives a translucent status bar; false keeps it and switches it to light mode.
      QMUIStatusBarHelper.translucent(this);
    } else {
      QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    currentActivity = this;
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    beforeSetContentView();
    setContentView(getLayoutId());
    // Binding needs the inflated views, so it follows setContentView; init runs last so it sees
    // bound fields.
    ButterKnife.bind(this);
    init();
  }

  @Override
  protected void onDestroy() {
    //取消事件总线的订阅
    if (EventBus.getDefault().isRegistered(this)) {
      // Subclasses that register with EventBus need not unregister themselves; the isRegistered
      // check skips classes that never registered.
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
    if (tipDialog != null) {
      tipDialog.cancel();
      tipDialog =  null;
    }
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog =  null;
    }
  }
}
