/*
 * Builds the "me" tab screen: a badge showing how many permissions are still off, four menu rows
 * that open other screens or show an update toast, and a native ad placed in an embedded
 * container. initData checks ad availability, starts the asynchronous ad request, logs an event
 * and refreshes the permission badge. onResume refreshes the badge again, so it is recomputed
 * whenever the fragment returns to the foreground, for example after PermissionManageActivity
 * closes. The view fields are filled by MeFragment_ViewBinding and set back to null on unbind, so
 * code that can run later, like the ad callback, checks them before use.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.sdk.AdManager;
import android.text.sdk.ClickGuard;
import android.text.sdk.DensityUtil;
import android.text.sdk.DebugLogger;
import android.text.sdk.EventLogger;
import android.text.sdk.MePresenter;
import android.text.sdk.MeView;
import android.text.sdk.PermissionHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.ActivityStateChecker;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.cleaner.modules.main.activity.AboutUsAct;
import com.belvino.cleaner.modules.main.activity.FeedBackActivity;
import com.belvino.cleaner.modules.main.activity.PermissionManageActivity;
import com.belvino.cleaner.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

public class MeFragment extends BaseFragment<MePresenter> implements MeView {

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    // 未开启的权限提示
    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;

    // 红点
    @BindView(R.id.view_red_point)
    public View view_red_point;

    // adView容器
    @BindView(R.id.adViewGroup)
    public RelativeLayout adViewGroup;
    /**
     * Inner container that receives the rendered ad; adViewGroup is the outer wrapper whose
     * visibility is switched on when an ad arrives.
     */
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @Override
    public MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        // The availability check runs before the load request is issued and looks only at
        // AdManager.isAdReady, not at the result of this fragment's request.
        nativeUnAvailable();
        // Returns at once; the ad is shown later from the listener in loadNativeAd.
        loadNativeAd(AdManager.AdIds.nativeAdId);
        EventLogger.logEventWithParams(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), ""));
        nativeShow();
        refreshPermissionTip();
    }

    public final void nativeUnAvailable() {
        if (!AdManager.isAdReady()) {
            adUnAvailable();
        }
    }

    public final void adUnAvailable() {
    }

    @SuppressLint("")
    public final void nativeShow() {
    }

    // 刷新未开启的权限显示
    public final void refreshPermissionTip() {
        // 获取权限管理页面的未开启数量
        int count = PermissionHelper.getInstance().countMissingPermissions(getActivity());
        // Any positive count shows both the tip and the red dot; zero hides both with GONE, so
        // they take no layout space.
        if (count > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            // The int is concatenated with the resolved suffix, so a count of 3 is shown as "3"
            // followed by that text.
            tv_permission_tip.setText(count + StringHelper.resolve(""));
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the count here picks up permissions granted while another screen was on top.
        refreshPermissionTip();
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rel_item_prac, R.id.me_fun_item_update, R.id.me_fun_item_setting, R.id.me_fun_item_feed_back})
    public void onViewClicked(View view) {
        // One guard covers all four rows: a disallowed click is dropped before the id is checked,
        // so no screen opens and no event is logged.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rel_item_prac:
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                EventLogger.logEventWithParams(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                break;
            case R.id.me_fun_item_update:
                // The update row has a second gate; when it passes, one toast appears at once and
                // a second one 3000 ms later.
                if (ClickGuard.isUpdateAllowed()) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                    Toast.makeText(context, StringHelper.resolve(""), Toast.LENGTH_SHORT).show();
                    // postDelayed runs the Runnable on the UI thread through this view's handler,
                    // so the second toast does not block the click.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, StringHelper.resolve(""), Toast.LENGTH_SHORT).show();
                        }
                    }, 3000);
                }
                break;
            case R.id.me_fun_item_setting:
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            case R.id.me_fun_item_feed_back:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }


    /**
     * The requested width is the value DensityUtil.toDp gives for the screen width, minus 24; for
     * example, 360 becomes 336. The height argument is passed unchanged as -2.0F.
     */
    public final void loadNativeAd(String adPosId) {
        NativeAd.loadAd(adPosId,
                AdParam.create()
                        .setSize(DensityUtil.toDp(DensityUtil.getScreenWidth()) - 24, -2.0F)
                        .build()
                , new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String adPositionId, final NativerAdResponse nativerAdResponse) {
                        DebugLogger.log(StringHelper.resolve(""));
                        // The callback can arrive after the activity has finished or after unbind
                        // has nulled the views; in either case nothing is shown.
                        if (ActivityStateChecker.isActivityFinished(getActivity()) || adViewGroup == null) {
                            return;
                        }
                        DebugLogger.log(StringHelper.resolve(""));
                        // The wrapper may start hidden; it is made visible only once an ad has
                        // actually loaded.
                        if (adViewGroup.getVisibility() == View.GONE) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        // Clears any ad left from an earlier load so that only one is rendered in
                        // the container.
                        if (adView.getChildCount() > 0) {
                            adView.removeAllViews();
                        }
                        nativerAdResponse.show(adView);
                    }
                    @Override
                    public void onAdClicked(String adPositionId) {

                    }


                    @Override
                    public void onError(String adPositionId, String errorMsg) {
                        // A failed load is only logged; the containers keep whatever visibility
                        // and content they already had.
                        DebugLogger.log(StringHelper.resolve("") + errorMsg);
                    }


                    @Override
                    public void onAdClosed(String adPositionId) {

                    }

                });
    }
}
