/*
 * Binds AppListsFragment's recyclerView and tv_ok fields to the views with those ids in the
 * inflated layout. Clicks on tv_ok are routed to onViewClicked. unbind nulls both fields and
 * removes the click listener.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

public class AppListsFragment_ViewBinding implements Unbinder {
  public AppListsFragment target;

  public View tvOkView;

  @UiThread
  public AppListsFragment_ViewBinding(final AppListsFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The tv_ok view is looked up once and then used both as the fragment's field and as the click
    // target.
    view = ViewFinder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    fragment.tv_ok = ViewFinder.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListsFragment target = this.target;
    // Calling unbind a second time throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_ok = null;

    // Detaching the listener releases the fragment reference held by the anonymous click adapter.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
