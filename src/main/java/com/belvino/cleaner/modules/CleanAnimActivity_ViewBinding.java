/*
 * Binds CleanAnimActivity's six view fields by looking up each id in the given root view, and sets
 * them back to null in unbind.
 */
package com.belvino.cleaner.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.phoneBoost.FunctionFinishView;
import com.belvino.cleaner.modules.powerOptimize.views.RoundImageView;
import com.belvino.niuniu.clean.R;

public class CleanAnimActivity_ViewBinding implements Unbinder {
  public CleanAnimActivity target;

  @UiThread
  public CleanAnimActivity_ViewBinding(CleanAnimActivity target, View source) {
    this.target = target;

    // Each lookup passes the id, a description string and the expected class to ViewFinder.find.
    target.toolbar = ViewFinder.find(source, R.id.toolbar, StringHelper.get(""), Toolbar.class);
    target.lottieAnimView = ViewFinder.find(source, R.id.lottie_layer, StringHelper.get(""), LottieAnimationView.class);
    target.img_app = ViewFinder.find(source, R.id.img_app, StringHelper.get(""), RoundImageView.class);
    target.tv_tip = ViewFinder.find(source, R.id.tv_tip, StringHelper.get(""), TextView.class);
    target.finish_view = ViewFinder.find(source, R.id.finish_view, StringHelper.get(""), FunctionFinishView.class);
    target.anim_tip = ViewFinder.find(source, R.id.anim_tip, StringHelper.get(""), Group.class);
  }

  /**
   * Works only once, because target is cleared here and a second call throws
   * IllegalStateException. After unbind, every bound view field on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CleanAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringHelper.get(""));
    this.target = null;

    target.toolbar = null;
    target.lottieAnimView = null;
    target.img_app = null;
    target.tv_tip = null;
    target.finish_view = null;
    target.anim_tip = null;
  }
}
