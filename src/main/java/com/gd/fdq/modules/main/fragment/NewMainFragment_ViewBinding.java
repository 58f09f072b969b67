/*
 * Binds views from an inflated layout onto fields of NewMainFragment and sends clicks on many of
 * them to the fragment's single onViewClicked method. The constructor looks up each view by
 * resource id under the source view, casts it to the field's type and assigns it to the target.
 * For each clickable view it installs an OnClickListenerAdapter whose doClick passes the clicked
 * view along. The binding keeps its own reference to every view that got a listener, so unbind can
 * detach those listeners and drop the references. After one unbind, the binding is spent: a second
 * call throws.
 */
package com.gd.fdq.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gd.fdq.modules.main.view.MainFunctionItemView2;
import com.gd.fdq.view.TopCleanView;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.EarnCountRedView;
import com.viewbinding.OnClickListenerAdapter;
import com.viewbinding.ViewFinder;

public class NewMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it, and unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  public NewMainFragment target;

  /**
   * This field and the View fields below hold only the views that were given a click listener,
   * kept as plain View so unbind can call setOnClickListener(null) on them.
   */
  public View conWithdrawView;

  public View tvSignView;

  public View netSpeedView;

  public View tvCleanBtnView;

  /**
   * Some of these views, from this one down, have no matching field on the fragment, so this
   * binding holds the only reference to them.
   */
  public View mainPageTopCleanRootView;

  public View funItemSettingView;

  public View cleanPictureView;

  public View cleanShipinView;

  public View cleanYinpinView;

  public View cleanRbSuperView;

  public View cleanBigFileView;

  public View cleanWechatView;

  public View cleanPhoneCoolView;

  public View cleanPhoneSpeedView;

  public View cleanSuperBatteryView;

  public View cleanDouyinView;

  public View cleanKuaishouView;

  public View cleanNotificationView;

  public View cleanQqView;

  public View cleanVirusView;

  public View cleanSoftwareView;

  /**
   * Must run on the UI thread because it reads the view tree and sets listeners. Every id is
   * looked up under source, so source must be the root the fragment's layout was inflated into.
   * The quoted text passed with each lookup names the field and/or method the view serves.
   */
  @UiThread
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    // Views that only need a field are found and cast in one call, with no listener.
    target.topCleanView = ViewFinder.findRequiredViewAsType(source, R.id.view_topClean, "field 'topCleanView'", TopCleanView.class);
    target.viewGroup4 = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup4, "field 'viewGroup4'", RelativeLayout.class);
    target.adView4 = ViewFinder.findRequiredViewAsType(source, R.id.adView4, "field 'adView4'", RelativeLayout.class);
    target.viewGroupBottom = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup_bottom, "field 'viewGroupBottom'", RelativeLayout.class);
    target.adViewBottom = ViewFinder.findRequiredViewAsType(source, R.id.adView_bottom, "field 'adViewBottom'", RelativeLayout.class);
    target.con_title = ViewFinder.findRequiredViewAsType(source, R.id.con_title, "field 'con_title'", RelativeLayout.class);
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tv_money = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_withdraw = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
    // A scratch variable, reused for each clickable view in turn.
    View view;
    // Clickable views that also have a field take two steps. The uncast view is found first, so
    // the same object can be cast into the typed fragment field and also stored here as a plain
    // View for unbind.
    view = ViewFinder.findRequiredView(source, R.id.con_withdraw, "field 'con_withdraw' and method 'onViewClicked'");
    target.con_withdraw = ViewFinder.castView(view, R.id.con_withdraw, "field 'con_withdraw'", LinearLayout.class);
    conWithdrawView = view;
    // Every listener here calls the same target method and passes the clicked view as its
    // argument.
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        // This uses the constructor's final target parameter, not this.target, so it does not
        // depend on the field that unbind clears; unbind removes the listener itself.
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = ViewFinder.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Two ImageViews bound for display only; they get no listener.
    target.ivCenterBgLine = ViewFinder.findRequiredViewAsType(source, R.id.main_center_bg_line, "field 'ivCenterBgLine'", ImageView.class);
    target.ivCenterBgDesc = ViewFinder.findRequiredViewAsType(source, R.id.main_center_bg_desc, "field 'ivCenterBgDesc'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.main_clean_net_speed, "field 'netSpeed' and method 'onViewClicked'");
    // The cast type here is MainFunctionItemView2, not TextView, so the layout entry for this id
    // has to match it.
    target.netSpeed = ViewFinder.castView(view, R.id.main_clean_net_speed, "field 'netSpeed'", MainFunctionItemView2.class);
    netSpeedView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only bindings again: the counter view and the two text views for the clean number.
    target.earnCountRedView = ViewFinder.findRequiredViewAsType(source, R.id.frag_new_main_earn_red_view, "field 'earnCountRedView'", EarnCountRedView.class);
    target.tvCleanSize = ViewFinder.findRequiredViewAsType(source, R.id.main_center_clean_number_tv, "field 'tvCleanSize'", TextView.class);
    target.tvCleanDesc = ViewFinder.findRequiredViewAsType(source, R.id.main_center_clean_number_desc, "field 'tvCleanDesc'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.main_page_top_clean_btn, "field 'tvCleanBtn' and method 'onViewClicked'");
    target.tvCleanBtn = ViewFinder.castView(view, R.id.main_page_top_clean_btn, "field 'tvCleanBtn'", TextView.class);
    tvCleanBtnView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names only the method, so from here to the end of the constructor each view
    // is a pure click target. Nothing is written to the fragment; only the listener and the
    // binding's own reference are set.
    view = ViewFinder.findRequiredView(source, R.id.main_page_top_clean_root, "method 'onViewClicked'");
    mainPageTopCleanRootView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The same pattern as above: find, keep the reference, attach the forwarding listener.
    view = ViewFinder.findRequiredView(source, R.id.main_fun_item_setting, "method 'onViewClicked'");
    funItemSettingView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_picture, "method 'onViewClicked'");
    cleanPictureView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_shipin, "method 'onViewClicked'");
    cleanShipinView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_yinpin, "method 'onViewClicked'");
    cleanYinpinView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_rb_super, "method 'onViewClicked'");
    cleanRbSuperView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each of these click targets reaches onViewClicked with its own view, so a handler can tell
    // them apart only through that argument.
    view = ViewFinder.findRequiredView(source, R.id.main_clean_big_file, "method 'onViewClicked'");
    cleanBigFileView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_wechat, "method 'onViewClicked'");
    cleanWechatView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_phone_cool, "method 'onViewClicked'");
    cleanPhoneCoolView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_phone_speed, "method 'onViewClicked'");
    cleanPhoneSpeedView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_super_battery, "method 'onViewClicked'");
    cleanSuperBatteryView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_douyin, "method 'onViewClicked'");
    cleanDouyinView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_kuaishou, "method 'onViewClicked'");
    cleanKuaishouView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_notification, "method 'onViewClicked'");
    cleanNotificationView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_qq, "method 'onViewClicked'");
    cleanQqView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_clean_virus, "method 'onViewClicked'");
    cleanVirusView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last click target. Adding another means a new View field, this three-step block, and a
    // matching pair of lines at the end of unbind.
    view = ViewFinder.findRequiredView(source, R.id.main_clean_software, "method 'onViewClicked'");
    cleanSoftwareView = view;
    view.setOnClickListener(new OnClickListenerAdapter() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is set to null before anything else. A second
    // call then fails at the null check instead of calling through view fields that are already
    // null.
    NewMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each typed view reference the constructor wrote into the fragment, in the same
    // order they were bound.
    target.topCleanView = null;
    target.viewGroup4 = null;
    target.adView4 = null;
    target.viewGroupBottom = null;
    target.adViewBottom = null;
    target.con_title = null;
    target.nestedScrollView = null;
    target.tv_money = null;
    target.tv_withdraw = null;
    // The fields for con_withdraw, tvSign, netSpeed and tvCleanBtn are cleared here, and their
    // listeners are removed separately below through the binding's own references.
    target.con_withdraw = null;
    target.tvSign = null;
    target.ivCenterBgLine = null;
    target.ivCenterBgDesc = null;
    target.netSpeed = null;
    target.earnCountRedView = null;
    target.tvCleanSize = null;
    target.tvCleanDesc = null;
    target.tvCleanBtn = null;

    // Each listener is removed before the reference is dropped, because once the field is null the
    // view can no longer be reached from here. The list matches the constructor's listener set one
    // for one.
    conWithdrawView.setOnClickListener(null);
    conWithdrawView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    netSpeedView.setOnClickListener(null);
    netSpeedView = null;
    tvCleanBtnView.setOnClickListener(null);
    tvCleanBtnView = null;
    // The root and item views from here on have no fragment field, so these two lines are their
    // only cleanup.
    mainPageTopCleanRootView.setOnClickListener(null);
    mainPageTopCleanRootView = null;
    funItemSettingView.setOnClickListener(null);
    funItemSettingView = null;
    cleanPictureView.setOnClickListener(null);
    cleanPictureView = null;
    cleanShipinView.setOnClickListener(null);
    cleanShipinView = null;
    cleanYinpinView.setOnClickListener(null);
    cleanYinpinView = null;
    cleanRbSuperView.setOnClickListener(null);
    cleanRbSuperView = null;
    cleanBigFileView.setOnClickListener(null);
    cleanBigFileView = null;
    cleanWechatView.setOnClickListener(null);
    cleanWechatView = null;
    cleanPhoneCoolView.setOnClickListener(null);
    cleanPhoneCoolView = null;
    cleanPhoneSpeedView.setOnClickListener(null);
    cleanPhoneSpeedView = null;
    cleanSuperBatteryView.setOnClickListener(null);
    cleanSuperBatteryView = null;
    cleanDouyinView.setOnClickListener(null);
    cleanDouyinView = null;
    cleanKuaishouView.setOnClickListener(null);
    cleanKuaishouView = null;
    cleanNotificationView.setOnClickListener(null);
    cleanNotificationView = null;
    cleanQqView.setOnClickListener(null);
    cleanQqView = null;
    cleanVirusView.setOnClickListener(null);
    cleanVirusView = null;
    // The last listener to detach. After this, the binding holds no views and its target is null.
    cleanSoftwareView.setOnClickListener(null);
    cleanSoftwareView = null;
  }
}
