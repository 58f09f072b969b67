/*
 * Hub screen with five test entries, each opening a different activity, behind a one-second click
 * debounce. On creation it wires the views, loads a native ad into the ad container, records a
 * page-show event and, for non-VIP users, updates a daily counter kept in preferences.
 */
package com.gd.fdq.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.AdConfig;
import com.common.Analytics;
import com.common.DateUtil;
import com.common.PreferenceStore;
import com.common.ScreenUtil;
import com.common.VipManager;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import mobi.android.mediation.ZytNativeAd;

public class TestStartActivity extends AbstractBaseActivity implements View.OnClickListener {

  public ImageView backView;
  public ImageView test0View;
  public ImageView test1View;
  public ImageView test2View;
  public ImageView test3View;
  public ImageView test4View;
  public RelativeLayout adContainer;

  /**
   * Time of the last accepted click in milliseconds; clickInterval is the window in which further
   * clicks are ignored.
   */
  public long lastClickTime = 0;
  public long clickInterval = 1000;

  /**
   * Requests an ad about 30 dp narrower than the screen. On load it clears the container's old
   * children so that it holds only the new ad; load errors and show events are ignored.
   */
  public final void loadNativeAd(final RelativeLayout container, String adSlotId) {
    ZytNativeAd.loadAd(adSlotId, AdParam.create().setSize(ScreenUtil.pxToDp(ScreenUtil.getScreenWidth())- 30, -2.0F).build(),
        new NativeLoadListener() {
          @Override
          public void onAdLoaded(String slotId, MediationNativerAdResponse ad) {
            if (container.getChildCount() > 0) {
              container.removeAllViews();
            }
            ad.show(container, new MediationAdShowListener() {
              @Override
              public void onAdShow(String slotId) {
              }

              @Override
              public void onAdClicked(String slotId) {
              }

              @Override
              public void onClose(String slotId) {
              }
            });
          }

          @Override
          public void onError(String slotId, String code) {
          }
        });
  }

  @Override
  public void onClick(View view) {
    // With the last accepted click at 9,500 ms, a click at 10,000 ms gives a gap of 500 ≤ 1000 and
    // is dropped. A dropped click does not update lastClickTime, so the window counts from the
    // last accepted click.
    long current = System.currentTimeMillis();
    // Ignore clicks that arrive within clickInterval of the previous one
    if ((current - lastClickTime) <= clickInterval) {
      return;
    }
    lastClickTime = current;
    // Unknown ids hit the empty default branch and do nothing.
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_test0:
        startActivity(new Intent(this, TestQiuQianStartActivity.class));
        break;
      case R.id.img_test1:
        ChildrenCharacterActivity.start(this);
        break;
      case R.id.img_test2:
        startActivity(new Intent(this, HomeFengShuiActivity.class));
        break;
      case R.id.img_test3:
        CareerFortuneActivity.start(this);
        break;
      case R.id.img_test4:
        startActivity(new Intent(this, EverydayTestStartActivity.class));
        break;
      default:
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_start_new);
    setupViews();
    // Runs once per creation of the activity, not on every resume.
    updateGoldCount();

    Analytics.track("page_show", Pair.create("page_show", "问卦页"));
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public final void setupViews() {
    backView = (ImageView) findViewById(R.id.img_back);
    test0View = (ImageView) findViewById(R.id.img_test0);
    test1View = (ImageView) findViewById(R.id.img_test1);
    test2View = (ImageView) findViewById(R.id.img_test2);
    test3View = (ImageView) findViewById(R.id.img_test3);
    test4View = (ImageView) findViewById(R.id.img_test4);
    backView.setOnClickListener(this);
    test0View.setOnClickListener(this);
    test1View.setOnClickListener(this);
    test2View.setOnClickListener(this);
    test3View.setOnClickListener(this);
    test4View.setOnClickListener(this);

    adContainer = (RelativeLayout) findViewById(R.id.adView);

    loadNativeAd(adContainer, AdConfig.AdSlot.adSlotId);
  }

  // Daily use counter: reset on a new date, otherwise incremented up to the stored limit
  public final void updateGoldCount() {
    // VIP users leave the counter untouched.
    if (VipManager.isVip()) {
      return;
    }
    String today = DateUtil.format(DateUtil.DATE_FORMAT);
    String preDate = PreferenceStore.get("function_gold_date", null);
    // On the first run today's date is stored, so that the same-day branch below applies.
    if (TextUtils.isEmpty(preDate)) {
      PreferenceStore.put("function_gold_date", today);
      preDate = today;
    }
    // Missing values default to 0, so with no stored limit the count never grows on the same day.
    int max = PreferenceStore.get("function_gold_limit", 0);
    int count = PreferenceStore.get("function_gold_num", 0);
    if (today.equals(preDate)) {
      // With a limit of 3 and a count of 2 the count becomes 3; on the next visit 3 is not below
      // 3, so it stays at 3.
      if (max > count) {
        PreferenceStore.put("function_gold_num", count + 1);
      }
    }else {
      // On a new date the count restarts at 1, which counts this visit as the first of the day
      // whatever the limit is.
      PreferenceStore.put("function_gold_date", today);
      PreferenceStore.put("function_gold_num", 1);
    }
  }

}
