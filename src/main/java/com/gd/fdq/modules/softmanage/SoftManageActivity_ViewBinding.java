/*
 * Connects SoftManageActivity's six public view fields to views found by resource id under a given
 * root, and clears them again. The constructor assigns each field through ViewFinder with its
 * expected type. unbind nulls the same fields and its own target reference, so calling it a second
 * time throws IllegalStateException.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class SoftManageActivity_ViewBinding implements Unbinder {
  public SoftManageActivity target;

  @UiThread
  public SoftManageActivity_ViewBinding(SoftManageActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, "field 'lottieAnimView'", LottieAnimationView.class);
    target.group = ViewFinder.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the views are, and that cleared field
    // is what makes a repeated call fail.
    SoftManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.lottieAnimView = null;
    target.group = null;
    target.tv_tip = null;
  }
}
