/*
 * Connects a NewsActivity to the views in its layout. The constructor looks up three required
 * views by id under source and stores them in the activity's public fields. unbind clears them
 * again. The binding holds the activity in target until unbind, which can succeed only once.
 */
package com.belvino.cleaner.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OoO00u30078;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvino.niuniu.clean.R;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class. In
    // ButterKnife, a missing view or a view of the wrong class throws instead of leaving the field
    // null.
    target.fragmentNews = Utils.findRequiredViewAsType(source, R.id.fragment_news, OoO00u30078.O8〇oO8〇88(""), FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, OoO00u30078.O8〇oO8〇88(""), TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, OoO00u30078.O8〇oO8〇88(""), Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException(OoO00u30078.O8〇oO8〇88(""));
    this.target = null;

    target.fragmentNews = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
