/*
 * Binds AdActivity's ad container: the constructor assigns the required FrameLayout to the target,
 * and unbind clears it.
 */
package com.belvino.cleaner.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class AdActivity_ViewBinding implements Unbinder {
  public AdActivity target;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.fl_ad_group, StringHelper.get(""), FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException(StringHelper.get(""));
    this.target = null;

    target.frameLayout = null;
  }
}
