/*
 * Connects NewCleanJunkActivity to its layout: the constructor finds view_anim in source as a
 * LottieAnimationView and assigns it to target.lottieAnimationView.
 */
package com.gd.nnclean.modules.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ViewFinder;
import com.utils.StringDecoder;

public class NewCleanJunkActivity_ViewBinding implements Unbinder {
  public NewCleanJunkActivity target;

  @UiThread
  public NewCleanJunkActivity_ViewBinding(NewCleanJunkActivity target, View source) {
    this.target = target;

    target.lottieAnimationView = ViewFinder.findRequiredViewAsType(source, R.id.view_anim, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCleanJunkActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Clearing target makes a second unbind throw IllegalStateException; the view field is
    // released afterwards.
    this.target = null;

    target.lottieAnimationView = null;
  }
}
