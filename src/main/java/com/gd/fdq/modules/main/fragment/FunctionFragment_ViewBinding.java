/*
 * Binds FunctionFragment's widget fields to views in an inflated layout and sends clicks on four
 * views to the fragment's onViewClicked, then undoes both in unbind. The constructor looks up each
 * required view by id under source and assigns it to the matching target field. For the four
 * clickable views, the View is also kept in a field of this class, so unbind can still detach
 * listeners after the target fields are nulled. Two of those views, weather and history-today,
 * exist here only as saved views and are never assigned to the fragment. unbind is meant to run
 * once per binding.
 */
package com.gd.fdq.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gd.fdq.modules.main.view.FlippableView;
import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

/**
 * Function页的业务逻辑全部定义在{@link FunctionFragment}里，
 * 此处是{@link FunctionFragment}控件成员编译代码定义，
 * 表示将xml中的控件和{@link FunctionFragment}里对应的控件成员关联起来
 * 并在解绑方法中解除关联
 * - 不要对此类进行任何修改，此类会在编译时自动生成产物内容。
 */
public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and a null value here is how a second
   * unbind call is detected.
   */
  public FunctionFragment target;

  /**
   * These saved views are the handles unbind uses to clear each click listener. They are separate
   * from the fragment's fields, which unbind nulls first.
   */
  public View tvPermissionView;

  public View tvNetSpeedView;

  public View tvWeatherView;

  public View tvHistoryTodayView;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    target.function_rubbish = ViewFinder.findRequiredViewAsType(source, R.id.function_rubbish, "field 'function_rubbish'", FlippableView.class);
    target.function_wechat = ViewFinder.findRequiredViewAsType(source, R.id.function_wechat, "field 'function_wechat'", FlippableView.class);
    target.function_deep = ViewFinder.findRequiredViewAsType(source, R.id.function_deep, "field 'function_deep'", FlippableView.class);
    target.function_speed = ViewFinder.findRequiredViewAsType(source, R.id.function_speed, "field 'function_speed'", FlippableView.class);
    target.function_cool = ViewFinder.findRequiredViewAsType(source, R.id.function_cool, "field 'function_cool'", FlippableView.class);
    target.function_virus = ViewFinder.findRequiredViewAsType(source, R.id.function_virus, "field 'function_virus'", FlippableView.class);
    target.function_battery = ViewFinder.findRequiredViewAsType(source, R.id.function_battery, "field 'function_battery'", FlippableView.class);
    target.adViewGroupRoot = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup_root, "field 'adViewGroupRoot'", RelativeLayout.class);
    target.adViewGroupContainer = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup_container, "field 'adViewGroupContainer'", RelativeLayout.class);
    target.img_permission = ViewFinder.findRequiredViewAsType(source, R.id.img_permission, "field 'img_permission'", ImageView.class);
    View view;
    // The permission text is looked up once and serves as both the field value and the click
    // target, so both refer to the same View instance.
    view = ViewFinder.findRequiredView(source, R.id.tv_permission, "field 'tv_permission' and method 'onViewClicked'");
    target.tv_permission = ViewFinder.castView(view, R.id.tv_permission, "field 'tv_permission'", TextView.class);
    tvPermissionView = view;
    // Each adapter passes the clicked View to target.onViewClicked, so a single fragment method
    // handles all four views and can tell them apart by the view it receives.
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.function_zoom = ViewFinder.findRequiredViewAsType(source, R.id.function_zoom, "field 'function_zoom'", FlippableView.class);
    target.function_splash = ViewFinder.findRequiredViewAsType(source, R.id.function_splash, "field 'function_splash'", FlippableView.class);
    target.function_test = ViewFinder.findRequiredViewAsType(source, R.id.function_test, "field 'function_test'", FlippableView.class);
    target.function_calendar = ViewFinder.findRequiredViewAsType(source, R.id.function_calendar, "field 'function_calendar'", FlippableView.class);
    // Net-speed follows the same pattern as permission: one lookup, cast to the fragment field's
    // type, saved for unbind, then given a listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_net_speed, "field 'tv_net_speed' and method 'onViewClicked'");
    target.tv_net_speed = ViewFinder.castView(view, R.id.tv_net_speed, "field 'tv_net_speed'", FlippableView.class);
    tvNetSpeedView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // Weather has no fragment field, only a click binding, so tvWeatherView is the only reference
    // to this view kept anywhere in the binding.
    view = ViewFinder.findRequiredView(source, R.id.tv_weather, "method 'onViewClicked'");
    tvWeatherView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // History-today is handled like weather: click binding only, with the view kept here solely so
    // unbind can remove its listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_history_today, "method 'onViewClicked'");
    tvHistoryTodayView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before the field is cleared, so the remaining fields can
    // still be reset through it. A repeated call finds null and throws IllegalStateException.
    FunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to views in the layout tree it was
    // bound to.
    target.function_rubbish = null;
    target.function_wechat = null;
    target.function_deep = null;
    target.function_speed = null;
    target.function_cool = null;
    target.function_virus = null;
    target.function_battery = null;
    target.adViewGroupRoot = null;
    target.adViewGroupContainer = null;
    target.img_permission = null;
    target.tv_permission = null;
    target.function_zoom = null;
    target.function_splash = null;
    target.function_test = null;
    target.function_calendar = null;
    target.tv_net_speed = null;

    // Listeners are removed through the saved views rather than the fragment fields, because those
    // fields were nulled above and weather and history-today never had one.
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    tvNetSpeedView.setOnClickListener(null);
    tvNetSpeedView = null;
    tvWeatherView.setOnClickListener(null);
    tvWeatherView = null;
    tvHistoryTodayView.setOnClickListener(null);
    tvHistoryTodayView = null;
  }
}
