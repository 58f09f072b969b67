/*
 * Binds the Lottie animation view of NewCleanJunkActivity by id and releases it later. The
 * constructor stores the target and assigns its view through ViewFinder. unbind clears both
 * references. A second unbind finds the target already null and throws IllegalStateException.
 */
package com.gd.fdq.modules.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class NewCleanJunkActivity_ViewBinding implements Unbinder {
    public NewCleanJunkActivity target;

    @UiThread
    public NewCleanJunkActivity_ViewBinding(NewCleanJunkActivity target, View source) {
        this.target = target;

          // The label names the field in any error raised when the required view is missing or has
          // the wrong type.
          target.lottieAnimationView = ViewFinder.findRequiredViewAsType(source, R.id.view_anim, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCleanJunkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

          target.lottieAnimationView = null;

    }
}
