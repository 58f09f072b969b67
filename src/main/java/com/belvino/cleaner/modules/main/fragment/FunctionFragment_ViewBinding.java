/*
 * Connects FunctionFragment to its inflated layout. The constructor looks up each view by id,
 * stores typed references in the fragment's public fields, and gives the four clickable views a
 * listener that forwards to onViewClicked. Those four click sources are kept in this object's own
 * fields so that unbind can detach their listeners. unbind must follow construction and may run
 * only once: it drops the target reference first, then nulls every view field on the fragment and
 * removes the listeners.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.cleaner.modules.main.view.FlippableView;
import com.belvino.niuniu.clean.R;

public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a second call.
   */
  public FunctionFragment target;

  /**
   * These four fields keep the click sources, because the weather and history-today views have no
   * field on the fragment and would otherwise be unreachable in unbind.
   */
  public View viewPermission;

  public View viewHistoryToday;

  public View viewNetSpeed;

  public View viewWeather;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    target.function_rubbish = ViewFinder.findRequiredViewAsType(source, R.id.function_rubbish, StringHelper.decode(""), FlippableView.class);
    target.function_wechat = ViewFinder.findRequiredViewAsType(source, R.id.function_wechat, StringHelper.decode(""), FlippableView.class);
    target.function_deep = ViewFinder.findRequiredViewAsType(source, R.id.function_deep, StringHelper.decode(""), FlippableView.class);
    target.function_speed = ViewFinder.findRequiredViewAsType(source, R.id.function_speed, StringHelper.decode(""), FlippableView.class);
    target.function_cool = ViewFinder.findRequiredViewAsType(source, R.id.function_cool, StringHelper.decode(""), FlippableView.class);
    target.function_virus = ViewFinder.findRequiredViewAsType(source, R.id.function_virus, StringHelper.decode(""), FlippableView.class);
    target.function_battery = ViewFinder.findRequiredViewAsType(source, R.id.function_battery, StringHelper.decode(""), FlippableView.class);
    target.adViewGroupRoot = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup_root, StringHelper.decode(""), RelativeLayout.class);
    target.adViewGroupContainer = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup_container, StringHelper.decode(""), RelativeLayout.class);
    target.img_permission = ViewFinder.findRequiredViewAsType(source, R.id.img_permission, StringHelper.decode(""), ImageView.class);
    View view;
    // The permission view is fetched as a plain View and then cast, because the same instance
    // serves both as the TextView field and as a click source.
    view = ViewFinder.findRequiredView(source, R.id.tv_permission, StringHelper.decode(""));
    target.tv_permission = ViewFinder.castView(view, R.id.tv_permission, StringHelper.decode(""), TextView.class);
    viewPermission = view;
    // Every click listener passes the clicked view itself, so onViewClicked can tell the four
    // sources apart by id.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.function_zoom = ViewFinder.findRequiredViewAsType(source, R.id.function_zoom, StringHelper.decode(""), FlippableView.class);
    target.function_splash = ViewFinder.findRequiredViewAsType(source, R.id.function_splash, StringHelper.decode(""), FlippableView.class);
    target.function_test = ViewFinder.findRequiredViewAsType(source, R.id.function_test, StringHelper.decode(""), FlippableView.class);
    target.function_calendar = ViewFinder.findRequiredViewAsType(source, R.id.function_calendar, StringHelper.decode(""), FlippableView.class);
    // The net speed view follows the same pattern, cast to FlippableView to match the fragment's
    // field type.
    view = ViewFinder.findRequiredView(source, R.id.tv_net_speed, StringHelper.decode(""));
    target.tv_net_speed = ViewFinder.castView(view, R.id.tv_net_speed, StringHelper.decode(""), FlippableView.class);
    viewNetSpeed = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The weather and history-today views are only wired for clicks and never assigned to the
    // fragment.
    view = ViewFinder.findRequiredView(source, R.id.tv_weather, StringHelper.decode(""));
    viewWeather = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_history_today, StringHelper.decode(""));
    viewHistoryToday = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    // A second call to unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException(StringHelper.decode(""));
    // The reference is cleared before the fields are nulled, so any later call hits the check
    // above.
    this.target = null;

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

    // Removing the listeners means the views no longer call onViewClicked on the released
    // fragment.
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewNetSpeed.setOnClickListener(null);
    viewNetSpeed = null;
    viewWeather.setOnClickListener(null);
    viewWeather = null;
    viewHistoryToday.setOnClickListener(null);
    viewHistoryToday = null;
  }
}
