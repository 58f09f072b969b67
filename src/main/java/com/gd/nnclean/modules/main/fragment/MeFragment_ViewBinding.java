/*
 * Binds MeFragment to its inflated layout: the constructor looks up each required view by id in
 * source, stores it into the fragment's public fields, and gives five rows a ClickListener that
 * forwards every click to MeFragment.onViewClicked. It keeps its own references to those five rows
 * so that unbind can detach their listeners. After one unbind, target is null, so a second call
 * throws IllegalStateException.
 */
package com.gd.nnclean.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.RedBubbleView;
import com.ads.mediation.bridge.ViewFinder;
import com.ads.mediation.bridge.ClickListener;
import com.ads.mediation.bridge.StringResolver;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind runs, and null here marks the binding as released.
   */
  public MeFragment target;

  /**
   * The five row references are kept only so that unbind can remove their listeners and release
   * them.
   */
  public View viewMeFragCashRoot;

  public View viewMeFunItemUpdate;

  public View viewMeFunItemFeedBack;

  public View viewMeFunItemSetting;

  public View viewRelItemPrac;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // This one local is reused for each clickable row in turn, and each row is saved to its field
    // before the local is overwritten.
    View view;
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, StringResolver.resolve(""), NestedScrollView.class);
    target.tvTodayGold = ViewFinder.findRequiredViewAsType(source, R.id.tv_today_coin, StringResolver.resolve(""), TextView.class);
    target.tv_permission_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_permission_tip, StringResolver.resolve(""), TextView.class);
    target.view_red_point = ViewFinder.findRequiredView(source, R.id.view_red_point, StringResolver.resolve(""));
    target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup, StringResolver.resolve(""), RelativeLayout.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, StringResolver.resolve(""), RelativeLayout.class);
    target.redBubbleView = ViewFinder.findRequiredViewAsType(source, R.id.me_red_package, StringResolver.resolve(""), RedBubbleView.class);
    // All five rows forward to the same method, which chooses what to do from the clicked view's
    // id.
    view = ViewFinder.findRequiredView(source, R.id.rel_item_prac, StringResolver.resolve(""));
    viewRelItemPrac = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_update, StringResolver.resolve(""));
    viewMeFunItemUpdate = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_setting, StringResolver.resolve(""));
    viewMeFunItemSetting = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_frag_cash_root, StringResolver.resolve(""));
    viewMeFragCashRoot = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_feed_back, StringResolver.resolve(""));
    viewMeFunItemFeedBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException(StringResolver.resolve(""));
    this.target = null;

    // Setting these fields to null is why the fragment's ad callback checks adViewGroup before
    // using it.
    target.nestedScrollView = null;
    target.tvTodayGold = null;
    target.tv_permission_tip = null;
    target.view_red_point = null;
    target.adViewGroup = null;
    target.adView = null;
    target.redBubbleView = null;

    // Each row's listener is removed so that the row no longer holds a reference back to the
    // fragment.
    viewRelItemPrac.setOnClickListener(null);
    viewRelItemPrac = null;
    viewMeFunItemUpdate.setOnClickListener(null);
    viewMeFunItemUpdate = null;
    viewMeFunItemSetting.setOnClickListener(null);
    viewMeFunItemSetting = null;
    viewMeFragCashRoot.setOnClickListener(null);
    viewMeFragCashRoot = null;
    viewMeFunItemFeedBack.setOnClickListener(null);
    viewMeFunItemFeedBack = null;
  }
}
