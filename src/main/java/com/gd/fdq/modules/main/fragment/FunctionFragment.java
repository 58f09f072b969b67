/*
 * Lazily loaded fragment that shows a grid of FlippableView feature tiles, a permission-risk
 * counter, several shortcut links and an optional native ad. initViews calls setupFunctions, which
 * gives each tile a FunctionType and the path "function", logs a page view and requests the ad
 * when AdConfig allows it. onLazyLoad sets isDataLoaded and registers with EventDispatcher, and
 * onDestroyView unregisters. The isDataLoaded flag controls whether onResume and
 * setUserVisibleHint refresh the counter. onMessageEvent hides the ad on one message code, and
 * onViewClicked sends four shortcut ids to their screens.
 */
package com.gd.fdq.modules.main.fragment;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.modules.main.activity.PermissionManageActivity;
import com.gd.fdq.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.fdq.modules.main.view.FlippableView;
import com.gd.fdq.mvpbase.LazyLoadFragment;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.EventDispatcher;
import com.common.EventMessage;
import com.common.FunctionType;
import com.common.IntentExtrasHelper;
import com.common.NetworkUtil;
import com.common.PermissionChecker;
import com.common.ScreenUtil;
import com.common.ToastUtil;
import com.common.BasePresenter;
import com.common.ActivityUtil;
import com.common.AdConfig;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends LazyLoadFragment {


    @BindView(R.id.function_rubbish)
    public FlippableView function_rubbish;

    @BindView(R.id.function_deep)
    public FlippableView function_deep;

    @BindView(R.id.function_wechat)
    public FlippableView function_wechat;

    @BindView(R.id.function_speed)
    public FlippableView function_speed;

    @BindView(R.id.function_cool)
    public FlippableView function_cool;

    @BindView(R.id.function_battery)
    public FlippableView function_battery;

    @BindView(R.id.tv_net_speed)
    public FlippableView tv_net_speed;

    @BindView(R.id.tv_permission)
    public TextView tv_permission;

    @BindView(R.id.img_permission)
    public ImageView img_permission;


    @BindView(R.id.function_zoom)
    public FlippableView function_zoom;

    @BindView(R.id.function_splash)
    public FlippableView function_splash;

    @BindView(R.id.function_test)
    public FlippableView function_test;

    @BindView(R.id.function_virus)
    public FlippableView function_virus;

    @BindView(R.id.function_calendar)
    public FlippableView function_calendar;


    @BindView(R.id.adViewGroup_container)
    public RelativeLayout adViewGroupContainer;

    @BindView(R.id.adViewGroup_root)
    public RelativeLayout adViewGroupRoot;


    /**
     * Set only in onLazyLoad; until then, resume and visibility changes neither refresh the risk
     * count nor log page views.
     */
    public boolean isDataLoaded = false;

    @Override
    public void onLazyLoad() {
        // This registration is paired with the unregister in onDestroyView, so the fragment only
        // gets EventMessage events after lazy loading.
        isDataLoaded = true;
        EventDispatcher.getInstance().register(this);
    }

    /**
     * Shows the count followed by a fixed suffix: a count of 3 shows the text, and a count of 0
     * hides it with GONE.
     */
    public final void refreshPermissionCount() {
        int count = PermissionChecker.getInstance().countRisks(getActivity());
        tv_permission.setText(count+"项风险待修复");
        if (count > 0) {
            tv_permission.setVisibility(View.VISIBLE);
        } else {
            tv_permission.setVisibility(View.GONE);
        }
    }


    public final void setupFunctions() {

        // Each tile gets its feature type and the same path, "function".
        function_rubbish.setType(FunctionType.JUNK);
        function_rubbish.setPath("function");

        function_wechat.setType(FunctionType.WECHAT_CLEAR);
        function_wechat.setPath("function");

        function_deep.setType(FunctionType.PHOTO_CLEANER);
        function_deep.setPath("function");

        function_speed.setType(FunctionType.PHONE_BOOST);
        function_speed.setPath("function");

        function_cool.setType(FunctionType.CPU);
        function_cool.setPath("function");

        function_virus.setType(FunctionType.VIRUS_CLEAN);
        function_virus.setPath("function");

        function_battery.setType(FunctionType.BATTERY);
        function_battery.setPath("function");

        function_zoom.setType(FunctionType.START_ZOOM);
        function_zoom.setPath("function");

        function_splash.setType(FunctionType.OPEN_FLASH);
        function_splash.setPath("function");

        function_test.setType(FunctionType.OPEN_TEST);
        function_test.setPath("function");

        function_calendar.setType(FunctionType.CALENDAR);
        function_calendar.setPath("function");

        // INVISIBLE hides the net-speed tile but keeps its space in the layout.
        tv_net_speed.setVisibility(View.INVISIBLE);

        // Logged once at setup; setUserVisibleHint logs the same event again on each later show.
        Analytics.track("page_show", Pair.create("page_show", "高级功能"));

        // The ad is requested only when the config enables ads; otherwise the ad root is never
        // made visible.
        if (AdConfig.isEnabled()) {
            loadNativeAd(AdConfig.AdSlot.FUNCTION, adViewGroupRoot, adViewGroupContainer);
        }
    }

    /**
     * Runs on the main thread, so it can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Only code 80025 is handled here; it hides the whole ad area, and every other code is
        // ignored.
        if (message.getCode() == 80025) {
            adViewGroupRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The ad width is the screen width in dp minus 24, so if px2dp returns 360 the request asks
     * for 336; the height value -2.0F is passed through unchanged.
     */
    public final void loadNativeAd(String adSlot, RelativeLayout adViewGroupRoot, RelativeLayout adViewGroupContainer) {
        NativeAd.loadAd(adSlot, AdParam.create()
                        .setSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity())) - 24, -2.0F)
                        .build(),
                new NativerAdListener() {

                    @Override
                    public void onAdLoaded(String adSlot, NativerAdResponse adResponse) {
                        // The load can finish after the host activity is gone, so a destroyed
                        // activity skips all view work.
                        if (ActivityUtil.isDestroyed(getActivity())) return;
                        if (adViewGroupContainer != null) {
                            // Old ad views are cleared first, so a reload replaces the earlier ad
                            // instead of stacking below it.
                            if (adViewGroupContainer.getChildCount() > 0) {
                                adViewGroupContainer.removeAllViews();
                            }
                            // The ad root becomes visible only when an ad arrives; errors, closes
                            // and clicks leave the views as they are.
                            adViewGroupRoot.setVisibility(View.VISIBLE);
                            adResponse.show(adViewGroupContainer);
                        }
                    }


                    @Override
                    public void onError(String adSlot, String errorMsg) {

                    }

                    @Override
                    public void onAdClosed(String adSlot) {
                    }

                    @Override
                    public void onAdClicked(String adSlot) {

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both flags must hold, so a resume before lazy loading or while the page is not visible
        // skips the refresh.
        if (isDataLoaded && isVisible) {
            refreshPermissionCount();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before lazy loading, visibility changes only update the base class state.
        if (!isDataLoaded) {
            return;
        }
        if (isVisibleToUser) {
            Analytics.track("page_show", Pair.create("page_show", "高级功能"));
            // Each time the page becomes visible again, the view is logged and the risk count is
            // recounted.
            refreshPermissionCount();
        }

    }

    @OnClick({
            R.id.tv_history_today,
            R.id.tv_net_speed,
            R.id.tv_weather,
            R.id.tv_permission
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_history_today:
                // History and weather both need a network; without one they show a toast and do
                // not navigate.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showShort("网络异常");
                    return;
                }
                Intent intent = new Intent(getActivity(), IntentExtrasHelper.getTodayActivity());
                // Both the history and weather screens are started with the extra
                // "isIgnoreDiffInterval" set to 1.
                intent.putExtra("isIgnoreDiffInterval", 1);
                startActivity(intent);
                break;
            case R.id.tv_net_speed:
                Intent intentSpeedTest = new Intent(getActivity(), NetSpeedTestActivity.class);
                startActivity(intentSpeedTest);
                // The click is logged after the speed-test screen is started.
                Analytics.track("page_click_btn", Pair.create("features_page_bnt_click", "network_speed"));
                break;
            case R.id.tv_weather:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showShort("网络异常");
                    return;
                }
                Intent toWetherIntent = new Intent(getActivity(), IntentExtrasHelper.getWeatherActivity());
                toWetherIntent.putExtra("isIgnoreDiffInterval", 1);
                startActivity(toWetherIntent);

                break;
            case R.id.tv_permission:
                //隐私监测
                Analytics.track("page_click_btn", Pair.create("features_page_bnt_click", "purview"));

                Intent intent3 = new Intent(getActivity(), PermissionManageActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, so no MAIN-thread event reaches
        // the unbound ad views.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    public void initViews(View view) {
        setupFunctions();
    }

    @Override
    public void initData(View view) {

    }

    /**
     * This fragment has no presenter, so it returns null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
