/*
 * Binds the fragment's views by resource id, wires its two clickable views to onViewClicked, and
 * undoes both steps on unbind. The constructor fills each view field on the fragment and keeps the
 * two clicked views, so their listeners can be removed later.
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

public class AppUninstallListFragment_ViewBinding implements Unbinder {
  public AppUninstallListFragment target;

  public View tvOkView;

  public View imgSelectView;

  @UiThread
  public AppUninstallListFragment_ViewBinding(final AppUninstallListFragment fragment, View source) {
    this.target = fragment;

    // Each lookup passes the source view, the id, a StringHelper description and the expected view
    // class.
    fragment.recyclerView_top = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, StringHelper.getString(""), RecyclerView.class);
    fragment.recyclerView_bottom = ViewFinder.findRequiredViewAsType(source, R.id.all_recyclerView, StringHelper.getString(""), RecyclerView.class);
    View view;
    // The clickable views are found as plain Views first, so the same reference can be cast into
    // the field and kept for its listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_ok, StringHelper.getString(""));
    fragment.tv_ok = ViewFinder.castView(view, R.id.tv_ok, StringHelper.getString(""), TextView.class);
    tvOkView = view;
    tvOkView.setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_select, StringHelper.getString(""));
    fragment.img_select = ViewFinder.castView(view, R.id.img_select, StringHelper.getString(""), ImageView.class);
    imgSelectView = view;
    imgSelectView.setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tv_not_user_size = ViewFinder.findRequiredViewAsType(source, R.id.tv_not_user_size, StringHelper.getString(""), TextView.class);
    fragment.tv_not_user_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_not_user_count, StringHelper.getString(""), TextView.class);
    fragment.top_group = ViewFinder.findRequiredViewAsType(source, R.id.top_group, StringHelper.getString(""), Group.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. It then nulls every view
   * field on the fragment and detaches both click listeners, which hold the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppUninstallListFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringHelper.getString(""));
    this.target = null;

    target.recyclerView_top = null;
    target.recyclerView_bottom = null;
    target.tv_ok = null;
    target.img_select = null;
    target.tv_not_user_size = null;
    target.tv_not_user_count = null;
    target.top_group = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
  }
}
