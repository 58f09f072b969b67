/*
 * Binds CoolActivity's view fields from a source view and routes both button clicks to
 * onViewClicked. The constructor does all lookups; unbind nulls the fields, detaches the listeners
 * and may run only once.
 */
package com.gd.fdq.modules.cpuCooling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;
import com.belvino.niuniu.clean.R;

public class CoolActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind clears it, and a later call then fails.
   */
  public CoolActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  public View btnOkView;
  public View btnDetailView;

  @UiThread
  public CoolActivity_ViewBinding(CoolActivity target, View source) {
    this.target = target;

    target.animationView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, "field 'animationView'", LottieAnimationView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    View view;
    // btn_ok is both a field and a click target, so it is found as a plain View, cast for the
    // field, and given a listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = ViewFinder.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_cpu_temp = ViewFinder.findRequiredViewAsType(source, R.id.tv_cpu_temp, "field 'tv_cpu_temp'", TextView.class);
    target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    // btn_detail is only a click target, so no activity field receives it.
    view = ViewFinder.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
    btnDetailView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolActivity target = this.target;
    // A second unbind throws instead of silently clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.toolbar = null;
    target.tv_tip = null;
    target.btn_ok = null;
    target.tv_cpu_temp = null;
    target.groupDetail = null;
    target.adView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
  }
}
