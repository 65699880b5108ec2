/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, binds it with
 * ButterKnife and calls onViewBound, and onViewCreated then calls onFirstVisible once per
 * instance. Tip methods share one tipDialog that closes a second after showing. Results carrying
 * PermissionRequester's request code reach turnSystemPermissionBack, which here only prints a line
 * unless a subclass overrides it. onDestroy unregisters from EventBus and cancels dialogs.
 */
package com.bridalia.qiqi.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import lib.media.picker.util.permission.PermissionRequester;

public abstract class BaseFragment extends QMUIFragment {

  /**
   * Assigned in onCreateView from getActivity(), so it is null before the first view is built.
   */
  protected FragmentActivity activity;

  //首次呈现ui
  private boolean firstVisible = true;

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
   * 销毁提示窗
   */
  private void dismissTipDialog() {
    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
  }

  /**
   * 容器方法,在ui初始化后
   */
  protected void onViewBound() {}

  /**
   * 容器方法,在首次展现ui后
   */
  protected void onFirstVisible() {}

  /**
   * 提示窗(信息图标)
   */
  protected void showWarningTip(View view, String str) {
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity ());
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
    builder.setTipWord(str);
    tipDialog = builder.create();
    tipDialog.show();
    // As in the activity, the delayed task dismisses whatever tipDialog holds one second later.
    view.postDelayed(() -> dismissTipDialog(), 1000);
  }

  /**
   * 成功提示窗
   */
  protected void showSuccessTip(View view, String str) {
    QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity ());
    builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    builder.setTipWord(str);
    tipDialog = builder.create();
    tipDialog.show();
    view.postDelayed(() -> dismissTipDialog(), 1000);
  }

  /**
   * 用于系统权限结果传递回onActivityResult的时候处理
   */
  protected void turnSystemPermissionBack() {
    System.out.println("BaseFragment-turnSystemPermissionBack");
  }

  @Override
  protected View onCreateView() {
    activity = getActivity();
    // With a null parent the root's XML layout params are not applied.
    View v = LayoutInflater.from(activity).inflate(getLayoutId(), null);
    ButterKnife.bind(this, v);
    // Runs after binding, so bound fields are set, and before the view is returned.
    onViewBound();
    return v;
  }

  @Override
  protected void onViewCreated(View view) {
    super.onViewCreated(view);
    // The flag lives on the instance, so onFirstVisible fires once even when the view is rebuilt,
    // but a newly created fragment instance starts at true again.
    if (firstVisible) {
      onFirstVisible();
      firstVisible = false;
    }
  }

  @Override
  public void onDestroy() {
    //取消事件总线的订阅
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
    if (tipDialog != null) {
      tipDialog.cancel();
      tipDialog = null;
    }
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //系统回来需要被系统管理权限返回的才触发
    if (requestCode == PermissionRequester.REQUEST_CODE) {
      turnSystemPermissionBack();
    }
  }
}
