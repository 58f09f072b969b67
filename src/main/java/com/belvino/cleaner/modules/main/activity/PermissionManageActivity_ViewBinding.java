/*
 * Connects a PermissionManageActivity to its layout. The constructor looks up each widget in the
 * source view through ViewFinder and stores it in a field of the target. For seven clickable rows
 * it also installs a listener that passes the tapped view to target.onViewClicked, and keeps that
 * view in a field of this binding. unbind later uses those fields to detach the listeners. The
 * constructor runs first, and unbind can succeed only once per binding.
 */
package com.belvino.cleaner.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class PermissionManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public PermissionManageActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The other six *ClickView fields do the
   * same for their rows.
   */
  public View windowClickView;

  public View notificationClickView;

  public View userClickView;

  public View selfClickView;

  public View batteryClickView;

  public View msgNotifyClickView;

  public View tvCleanView;

  /**
   * Must run on the UI thread. Each lookup names the id and the expected class. The toolbar, the
   * count and the two tips get no listener.
   */
  @UiThread
  public PermissionManageActivity_ViewBinding(final PermissionManageActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable row: it holds the found view, which is cast onto the target field,
    // saved for unbind, then given its listener.
    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, StringHelper.decode(""), Toolbar.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, StringHelper.decode(""), TextView.class);
    target.tv_tip1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip1, StringHelper.decode(""), TextView.class);
    target.tv_tip2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip2, StringHelper.decode(""), TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.window_click, StringHelper.decode(""));
    target.window_click = ViewFinder.castView(view, R.id.window_click, StringHelper.decode(""), TextView.class);
    windowClickView = view;
    // Every row shares the same handler, so onViewClicked has to tell the rows apart by the view
    // it receives.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.notification_click, StringHelper.decode(""));
    target.notification_click = ViewFinder.castView(view, R.id.notification_click, StringHelper.decode(""), TextView.class);
    notificationClickView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.user_click, StringHelper.decode(""));
    target.user_click = ViewFinder.castView(view, R.id.user_click, StringHelper.decode(""), TextView.class);
    userClickView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.self_click, StringHelper.decode(""));
    target.self_click = ViewFinder.castView(view, R.id.self_click, StringHelper.decode(""), TextView.class);
    selfClickView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.battery_click, StringHelper.decode(""));
    target.battery_click = ViewFinder.castView(view, R.id.battery_click, StringHelper.decode(""), TextView.class);
    batteryClickView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.msg_notify_click, StringHelper.decode(""));
    target.msgNotify_click = ViewFinder.castView(view, R.id.msg_notify_click, StringHelper.decode(""), TextView.class);
    msgNotifyClickView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_clean is wired the same way as the rows above, so its taps also reach onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.tv_clean, StringHelper.decode(""));
    target.tv_clean = ViewFinder.castView(view, R.id.tv_clean, StringHelper.decode(""), TextView.class);
    tvCleanView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target's view fields and detaches all seven listeners, so the views no longer call
   * back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PermissionManageActivity target = this.target;
    // A second call finds target already null and throws, because the field is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException(StringHelper.decode(""));
    this.target = null;

    target.toolbar = null;
    target.tvCount = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;
    target.window_click = null;
    target.notification_click = null;
    target.user_click = null;
    target.self_click = null;
    target.battery_click = null;
    target.msgNotify_click = null;
    target.tv_clean = null;

    // The listener is removed before the reference is dropped. Doing it the other way round would
    // leave no handle to the view, and its listener would stay attached.
    windowClickView.setOnClickListener(null);
    windowClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    selfClickView.setOnClickListener(null);
    selfClickView = null;
    batteryClickView.setOnClickListener(null);
    batteryClickView = null;
    msgNotifyClickView.setOnClickListener(null);
    msgNotifyClickView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
