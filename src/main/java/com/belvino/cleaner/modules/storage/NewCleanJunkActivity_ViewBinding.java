/*
 * Binds the view with id view_anim in the given source to NewCleanJunkActivity's
 * lottieAnimationView field, and clears both that field and the stored target on unbind.
 */
package com.belvino.cleaner.modules.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;

public class NewCleanJunkActivity_ViewBinding implements Unbinder {
  public com.belvino.cleaner.modules.storage.NewCleanJunkActivity target;

  @UiThread
  public NewCleanJunkActivity_ViewBinding(com.belvino.cleaner.modules.storage.NewCleanJunkActivity target,
      View source) {
    this.target = target;

    target.lottieAnimationView = ViewFinder.findRequiredViewAsType(source, R.id.view_anim, StringHelper
            .decrypt(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.belvino.cleaner.modules.storage.NewCleanJunkActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException(StringHelper.decrypt(""));
    // The target is cleared before its field, so this binding no longer holds the activity.
    this.target = null;

    target.lottieAnimationView = null;
  }
}
