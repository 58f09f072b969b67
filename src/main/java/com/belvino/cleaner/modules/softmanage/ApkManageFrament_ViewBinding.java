/*
 * Connects an ApkManageFrament to its layout. The constructor looks up five views by ID inside
 * source, casts each one to its field's type and assigns it to the fragment. It also routes clicks
 * on view_left and view_size to onViewClicked. unbind reverses every assignment once.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class ApkManageFrament_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already released.
   */
  public ApkManageFrament target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  public View viewLeft;

  public View viewSize;

  @UiThread
  public ApkManageFrament_ViewBinding(final ApkManageFrament target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, StringHelper.decode(""), RecyclerView.class);
    target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, StringHelper.decode(""), TextView.class);
    target.group = ViewFinder.findRequiredViewAsType(source, R.id.group, StringHelper.decode(""), Group.class);
    target.tv_ok = ViewFinder.findRequiredViewAsType(source, R.id.tv_ok, StringHelper.decode(""), TextView.class);
    target.img_select = ViewFinder.findRequiredViewAsType(source, R.id.img_select, StringHelper.decode(""), ImageView.class);
    View view;
    // Both click targets share one onViewClicked method, which tells them apart by view ID.
    view = ViewFinder.findRequiredView(source, R.id.view_left, StringHelper.decode(""));
    viewLeft = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View View) {
        target.onViewClicked(View);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.view_size, StringHelper.decode(""));
    viewSize = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View View) {
        target.onViewClicked(View);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManageFrament target = this.target;
    // A second call to unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException(StringHelper.decode(""));
    this.target = null;

    target.recyclerView = null;
    target.tv_count = null;
    target.group = null;
    target.tv_ok = null;
    target.img_select = null;

    // Clearing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewSize.setOnClickListener(null);
    viewSize = null;
  }
}
