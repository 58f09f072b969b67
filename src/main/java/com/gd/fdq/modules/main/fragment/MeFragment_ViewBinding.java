/*
 * Binds MeFragment's seven view fields to views in the inflated layout and forwards clicks on five
 * menu views to the fragment's onViewClicked. The menu views have no fields on the fragment, so
 * this class keeps them itself. unbind nulls the fragment's fields, then detaches each listener
 * through the saved views. A second unbind call throws.
 */
package com.gd.fdq.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.RedBubbleView;
import com.common.ViewFinder;
import com.common.OnClickListenerAdapter;

/**
 * 我的页的业务逻辑全部定义在{@link MeFragment}里，
 * 此处是{@link MeFragment}控件成员编译代码定义，
 * 表示将xml中的控件和{@link MeFragment}里对应的控件成员关联起来
 * 并在解绑方法中解除关联
 * - 不要对此类进行任何修改，此类会在编译时自动生成产物内容。
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the binding as already released.
   */
  public MeFragment target;

  /**
   * This field holds the rel_item_prac view, which the fragment's switch treats as permission
   * management.
   */
  public View praiseItemView;

  public View updateItemView;

  public View settingItemView;

  public View cashRootView;

  public View feedBackItemView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvTodayGold = ViewFinder.findRequiredViewAsType(source, R.id.tv_today_coin, "field 'tvTodayGold'", TextView.class);
    target.tv_permission_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_permission_tip, "field 'tv_permission_tip'", TextView.class);
    // The red point is a plain View, so it is found without a type cast.
    target.view_red_point = ViewFinder.findRequiredView(source, R.id.view_red_point, "field 'view_red_point'");
    target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup, "field 'adViewGroup'", RelativeLayout.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.redBubbleView = ViewFinder.findRequiredViewAsType(source, R.id.me_red_package, "field 'redBubbleView'", RedBubbleView.class);
    View view;
    // These five ids are the ones listed in the fragment's @OnClick, and its switch tells them
    // apart by view.getId().
    view = ViewFinder.findRequiredView(source, R.id.rel_item_prac, "method 'onViewClicked'");
    praiseItemView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_update, "method 'onViewClicked'");
    updateItemView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_setting, "method 'onViewClicked'");
    settingItemView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_frag_cash_root, "method 'onViewClicked'");
    cashRootView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_feed_back, "method 'onViewClicked'");
    feedBackItemView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read before the field is cleared, so its fields can still be reset. A repeated
    // call finds null and throws IllegalStateException.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.tvTodayGold = null;
    target.tv_permission_tip = null;
    target.view_red_point = null;
    target.adViewGroup = null;
    target.adView = null;
    target.redBubbleView = null;

    // Listeners are cleared through the saved views, because the fragment holds no field for any
    // of these five menu items.
    praiseItemView.setOnClickListener(null);
    praiseItemView = null;
    updateItemView.setOnClickListener(null);
    updateItemView = null;
    settingItemView.setOnClickListener(null);
    settingItemView = null;
    cashRootView.setOnClickListener(null);
    cashRootView = null;
    feedBackItemView.setOnClickListener(null);
    feedBackItemView = null;
  }
}
