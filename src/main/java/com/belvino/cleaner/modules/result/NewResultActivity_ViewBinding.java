/*
 * Binds eleven views of a result screen layout to fields on NewResultActivity and releases them
 * again in unbind. The layout has two parallel sets of title, description and image views, with
 * and without the _1 suffix. It also has two ResultFunctionItem views, a view group and the adView
 * container. The constructor must run on the UI thread, with source as a root that holds every id.
 * unbind drops its target reference first, so a repeated call throws.
 */
package com.belvino.cleaner.modules.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OoO00u30078;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvino.cleaner.view.ResultFunctionItem;
import com.belvino.niuniu.clean.R;

public class NewResultActivity_ViewBinding implements Unbinder {
  public NewResultActivity target;

  @UiThread
  public NewResultActivity_ViewBinding(NewResultActivity target, View source) {
    this.target = target;

    // Every lookup is required. If any id is absent under source, or its view is of another class,
    // construction stops with an exception at that field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, OoO00u30078.O8〇oO8〇88(""), Toolbar.class);
    // Field names and ids differ here: tvMainTip reads tv_main_title and tvSubTip reads
    // tv_description, so renaming one side means updating the other.
    target.tvMainTip = Utils.findRequiredViewAsType(source, R.id.tv_main_title, OoO00u30078.O8〇oO8〇88(""), TextView.class);
    target.tvSubTip = Utils.findRequiredViewAsType(source, R.id.tv_description, OoO00u30078.O8〇oO8〇88(""), TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, OoO00u30078.O8〇oO8〇88(""), ImageView.class);
    // These ids must be declared in the layout as ResultFunctionItem, or the typed lookup fails.
    target.functionItem1 = Utils.findRequiredViewAsType(source, R.id.function_item1, OoO00u30078.O8〇oO8〇88(""), ResultFunctionItem.class);
    target.functionItem2 = Utils.findRequiredViewAsType(source, R.id.function_item2, OoO00u30078.O8〇oO8〇88(""), ResultFunctionItem.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
    target.tvMainTip_1 = Utils.findRequiredViewAsType(source, R.id.tv_main_title_1, OoO00u30078.O8〇oO8〇88(""), TextView.class);
    target.tvSubTip_1 = Utils.findRequiredViewAsType(source, R.id.tv_description_1, OoO00u30078.O8〇oO8〇88(""), TextView.class);
    target.imgPic_1 = Utils.findRequiredViewAsType(source, R.id.img_pic_1, OoO00u30078.O8〇oO8〇88(""), ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResultActivity target = this.target;
    if (target == null) throw new IllegalStateException(OoO00u30078.O8〇oO8〇88(""));
    this.target = null;

    // Each bound field is nulled, so after unbind the activity keeps no reference to these views.
    target.toolbar = null;
    target.tvMainTip = null;
    target.tvSubTip = null;
    target.imgPic = null;
    target.functionItem1 = null;
    target.functionItem2 = null;
    target.viewGroup = null;
    target.adView = null;
    target.tvMainTip_1 = null;
    target.tvSubTip_1 = null;
    target.imgPic_1 = null;
  }
}
