/*
 * Binds the magnify activity's views and click handlers by resource id, in the shape of a
 * ButterKnife Unbinder. The constructor looks up four typed views and stores them into the
 * activity's fields, then finds three clickable views and forwards their clicks to onViewClicked,
 * which branches on the view id. unbind clears those fields and listeners; it may run only once
 * per binding.
 */
package com.gd.nnclean.modules.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ViewFinder;
import com.ads.mediation.bridge.ClickListener;
import com.common.StringDecoder;
import com.xw.repo.BubbleSeekBar;

public class PictureMagnifyActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; null marks the binding as already released.
   */
  public PictureMagnifyActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  public View finishView;

  public View zoomDownView;

  public View zoomUpView;

  @UiThread
  public PictureMagnifyActivity_ViewBinding(final PictureMagnifyActivity target, View source) {
    this.target = target;
    View view;
    target.iv_magnify_picture = ViewFinder.findRequiredViewAsType(source, R.id.iv_magnify_picture, StringDecoder.decode(""), ImageView.class);
    target.seekBar = ViewFinder.findRequiredViewAsType(source, R.id.seekbar, StringDecoder.decode(""), BubbleSeekBar.class);
    target.ll_zoom_set = ViewFinder.findRequiredViewAsType(source, R.id.ll_zoom_set, StringDecoder.decode(""), LinearLayout.class);
    target.ll_magnify_picture = ViewFinder.findRequiredViewAsType(source, R.id.ll_magnify_picture, StringDecoder.decode(""), LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_finish, StringDecoder.decode(""));
    finishView = view;
    // The anonymous listener captures the final target parameter, so each clickable view holds a
    // path to the activity until unbind clears it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_zoom_down, StringDecoder.decode(""));
    zoomDownView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_zoom_up, StringDecoder.decode(""));
    zoomUpView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureMagnifyActivity target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws here.
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    this.target = null;

    target.iv_magnify_picture = null;
    target.seekBar = null;
    target.ll_zoom_set = null;
    target.ll_magnify_picture = null;

    // Removing the listeners drops the views' references to the activity held by the captured
    // target.
    finishView.setOnClickListener(null);
    finishView = null;
    zoomDownView.setOnClickListener(null);
    zoomDownView = null;
    zoomUpView.setOnClickListener(null);
    zoomUpView = null;
  }
}
