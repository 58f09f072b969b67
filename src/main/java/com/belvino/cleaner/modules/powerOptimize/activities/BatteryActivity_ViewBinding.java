/*
 * Connects BatteryActivity to its layout. The constructor finds each required view by id in source
 * and stores it in the matching activity field. It also attaches click listeners to btn_detail and
 * btn_ok that forward to onViewClicked, which branches on the view id. The button views are kept
 * here so that unbind can detach their listeners and clear every field it set.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.powerOptimize.views.BatterySaverTextProgress;
import com.belvino.niuniu.clean.R;

public class BatteryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the binding is still active.
   */
  public BatteryActivity target;

  public View btnDetailView;

  public View btnOkView;

  @UiThread
  public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes the id, a description string and the expected class, and returns the view
    // already typed for the activity field.
    target.tvProgress = ViewFinder.findRequiredViewAsType(source, R.id.tv_progress, StringHelper.decrypt(""), TextView.class);
    target.bsProgress = ViewFinder.findRequiredViewAsType(source, R.id.bs_progress, StringHelper.decrypt(""), BatterySaverTextProgress.class);
    target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, StringHelper.decrypt(""), Group.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, StringHelper.decrypt(""), TextView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, StringHelper.decrypt(""), Toolbar.class);
    target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, StringHelper.decrypt(""), TextView.class);
    target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, StringHelper.decrypt(""), LottieAnimationView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_detail, StringHelper.decrypt(""));
    btnDetailView = view;
    // Both anonymous listeners call the same activity method with the clicked view, so the id
    // switch in onViewClicked decides the action.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_ok, StringHelper.decrypt(""));
    btnOkView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and then clears the field so the binding can be undone only once; a second call finds
    // null and throws IllegalStateException.
    BatteryActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringHelper.decrypt(""));
    this.target = null;

    target.tvProgress = null;
    target.bsProgress = null;
    target.groupDetail = null;
    target.tvCount = null;
    target.toolbar = null;
    target.tv_tip = null;
    target.lottieAnimView = null;

    // Removing the listeners stops the button views from keeping the activity reachable through
    // the anonymous listener classes.
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
