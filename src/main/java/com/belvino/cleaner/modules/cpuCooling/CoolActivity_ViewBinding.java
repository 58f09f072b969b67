/*
 * Binds CoolActivity's views from a source view by assigning each looked-up view into the
 * activity's public fields. It routes clicks on btn_ok and btn_detail to onViewClicked. The two
 * clickable views are kept in fields so unbind can remove their listeners. unbind nulls the target
 * first, then clears every bound field and both listeners.
 */
package com.belvino.cleaner.modules.cpuCooling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;

public class CoolActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as a once-only marker: unbind sets it to null, and a second unbind then throws.
   */
  public CoolActivity target;

  public View okView;

  public View detailView;

  @UiThread
  public CoolActivity_ViewBinding(final CoolActivity target, View source) {
    this.target = target;

    target.animationView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, StringHelper.decode(""), LottieAnimationView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, StringHelper.decode(""), Toolbar.class);
    target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, StringHelper.decode(""), TextView.class);
    View view;
    // btn_ok is fetched as a plain View first so the same reference can be cast into the TextView
    // field, stored in okView and given the listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_ok, StringHelper.decode(""));
    target.btn_ok = ViewFinder.castView(view, R.id.btn_ok, StringHelper.decode(""), TextView.class);
    okView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv_cpu_temp = ViewFinder.findRequiredViewAsType(source, R.id.tv_cpu_temp, StringHelper.decode(""), TextView.class);
    target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, StringHelper.decode(""), Group.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, StringHelper.decode(""), RelativeLayout.class);
    // btn_detail has no field in the activity; it is kept here only so unbind can detach its
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_detail, StringHelper.decode(""));
    detailView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolActivity target = this.target;
    // Thrown on a second unbind, or when nothing is bound.
    if (target == null) throw new IllegalStateException(StringHelper.decode(""));
    this.target = null;

    target.animationView = null;
    target.toolbar = null;
    target.tv_tip = null;
    target.btn_ok = null;
    target.tv_cpu_temp = null;
    target.groupDetail = null;
    target.adView = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // target.
    okView.setOnClickListener(null);
    okView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
