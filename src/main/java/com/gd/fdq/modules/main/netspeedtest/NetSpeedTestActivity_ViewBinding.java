/*
 * Binds the back button: the constructor finds img_back in source, keeps it and forwards its
 * clicks to target.onViewClicked. unbind removes the listener and drops both references.
 */
package com.gd.fdq.modules.main.netspeedtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

public class NetSpeedTestActivity_ViewBinding implements Unbinder {
  public NetSpeedTestActivity target;

  public View imgBackView;

  @UiThread
  public NetSpeedTestActivity_ViewBinding(final NetSpeedTestActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Clearing the listener drops the anonymous adapter, which holds a reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
