/*
 * Connects SoftActivity's public view fields to views found by resource id under a given root, and
 * later detaches them. The constructor assigns all six fields through ViewFinder, each with its
 * expected type. unbind clears the same six fields and drops its own reference to the activity, so
 * it can run only once per binding.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.gd.fdq.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class SoftActivity_ViewBinding implements Unbinder {
  public SoftActivity target;

  @UiThread
  public SoftActivity_ViewBinding(SoftActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.module_noUser = ViewFinder.findRequiredViewAsType(source, R.id.module_noUser, "field 'module_noUser'", TransitionModuleItem.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.viewGroup = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", RelativeLayout.class);
    target.moduleApk = ViewFinder.findRequiredViewAsType(source, R.id.module_apk, "field 'moduleApk'", TransitionModuleItem.class);
    target.moduleCache = ViewFinder.findRequiredViewAsType(source, R.id.module_cache, "field 'moduleCache'", TransitionModuleItem.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException instead of clearing
   * the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is nulled before the views are cleared.
    SoftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.module_noUser = null;
    target.adView = null;
    target.viewGroup = null;
    target.moduleApk = null;
    target.moduleCache = null;
  }
}
