/*
 * Wires FeedBackActivity's views. The constructor assigns the toolbar and two text fields, keeps
 * the commit button in a field and routes its clicks to onViewClicked. unbind undoes each of these
 * steps.
 */
package com.belvino.cleaner.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the target
   * activity.
   */
  public View commitButton;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, StringHelper.get(""), Toolbar.class);
    target.mFb_text = ViewFinder.findRequiredViewAsType(source, R.id.fb_text, StringHelper.get(""), EditText.class);
    target.tv_wx = ViewFinder.findRequiredViewAsType(source, R.id.wx_text, StringHelper.get(""), EditText.class);
    View view;
    // findRequiredView is used because only a plain View is needed here to attach the listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_commit, StringHelper.get(""));
    commitButton = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringHelper.get(""));
    this.target = null;

    target.mToolbar = null;
    target.mFb_text = null;
    target.tv_wx = null;

    // Removing the listener drops the activity reference that the anonymous class captured.
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
