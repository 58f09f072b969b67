/*
 * Binds ApkManageFrament's view fields to the views with matching ids in the inflated layout. It
 * also routes clicks on view_left and view_size to onViewClicked. unbind reverses this: it nulls
 * the fragment's fields and detaches both click listeners.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

public class ApkManageFrament_ViewBinding implements Unbinder {
  public ApkManageFrament target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  public View viewLeft;

  public View viewSize;

  @UiThread
  public ApkManageFrament_ViewBinding(final ApkManageFrament fragment, View source) {
    this.target = fragment;

    View view;
    // Each required lookup is given a description of the field it fills, which is used when the id
    // is missing or has the wrong type.
    fragment.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    fragment.group = ViewFinder.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    fragment.tv_ok = ViewFinder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    fragment.img_select = ViewFinder.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.view_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.view_size, "method 'onViewClicked'");
    viewSize = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManageFrament target = this.target;
    // A second unbind call throws, because the target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_count = null;
    target.group = null;
    target.tv_ok = null;
    target.img_select = null;

    // Removing the listeners drops the views' references to the fragment captured by the anonymous
    // click adapters.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewSize.setOnClickListener(null);
    viewSize = null;
  }
}
