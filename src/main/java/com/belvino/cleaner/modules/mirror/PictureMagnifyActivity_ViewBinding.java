/*
 * Binds PictureMagnifyActivity's four view fields and sends clicks on the finish, zoom-down and
 * zoom-up views to its onViewClicked. The constructor looks up each view in source and keeps the
 * three clickable ones, so unbind can detach their listeners and clear every field it set.
 */
package com.belvino.cleaner.modules.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.xw.repo.BubbleSeekBar;

public class PictureMagnifyActivity_ViewBinding implements Unbinder {
  public PictureMagnifyActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  public View zoomUpView;

  public View zoomDownView;

  public View finishView;

  @UiThread
  public PictureMagnifyActivity_ViewBinding(final PictureMagnifyActivity target, View source) {
    this.target = target;

    View view;
    target.iv_magnify_picture = ViewFinder.find(source, R.id.iv_magnify_picture, StringHelper.getText(""), ImageView.class);
    target.seekBar = ViewFinder.find(source, R.id.seekbar, StringHelper.getText(""), BubbleSeekBar.class);
    target.ll_zoom_set = ViewFinder.find(source, R.id.ll_zoom_set, StringHelper.getText(""), LinearLayout.class);
    target.ll_magnify_picture = ViewFinder.find(source, R.id.ll_magnify_picture, StringHelper.getText(""), LinearLayout.class);
    // The result of findOptional is used with no null check, so the layout must contain tv_finish,
    // tv_zoom_down and tv_zoom_up.
    view = ViewFinder.findOptional(source, R.id.tv_finish, StringHelper.getText(""));
    finishView = view;
    // All three listeners forward to the same onViewClicked, which decides the action by the
    // view's id.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findOptional(source, R.id.tv_zoom_down, StringHelper.getText(""));
    zoomDownView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findOptional(source, R.id.tv_zoom_up, StringHelper.getText(""));
    zoomUpView = view;
    view.setOnClickListener(new OnViewClickListener() {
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
    // Setting target to null makes unbind one-shot: a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException(StringHelper.getText(""));
    this.target = null;

    target.iv_magnify_picture = null;
    target.seekBar = null;
    target.ll_zoom_set = null;
    target.ll_magnify_picture = null;

    finishView.setOnClickListener(null);
    finishView = null;
    zoomDownView.setOnClickListener(null);
    zoomDownView = null;
    zoomUpView.setOnClickListener(null);
    zoomUpView = null;
  }
}
