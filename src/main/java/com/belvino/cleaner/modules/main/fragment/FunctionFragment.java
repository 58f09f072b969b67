/*
 * Drives the function screen. It tags each flippable tile with a FunctionType and a decoded path,
 * logs a view event, and fetches a native ad into the ad area when ads are enabled. Clicks on the
 * permission, net speed, weather and history-today views all go through onViewClicked, which opens
 * the matching screen; weather and history open only when the network is connected. loadData marks
 * the fragment loaded and registers it with EventHub, onDestroyView unregisters it, and a
 * CleanEvent with code 80025 hides the ad area. The denied-permission badge is refreshed on resume
 * and when the page becomes visible, but only after loadData has run.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.content.Intent;
import android.text.sdk.EventLogger;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventHub;
import android.text.sdk.StringHelper;
import android.text.sdk.NetworkUtil;
import android.text.sdk.DensityUtil;
import android.text.sdk.FunctionType;
import android.text.sdk.AdConfig;
import android.text.sdk.Presenter;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.PageRouter;
import android.text.sdk.CleanEvent;
import android.text.sdk.PermissionManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.cleaner.modules.main.activity.PermissionManageActivity;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.cleaner.modules.main.view.FlippableView;
import com.belvino.cleaner.mvpbase.LazyLoadFragment;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能界面
 */
public class FunctionFragment extends LazyLoadFragment {

    /**
     * These view fields are filled by FunctionFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind, so they hold views only between binding and unbind.
     */
    @BindView(R.id.function_rubbish)
    public FlippableView function_rubbish;
    @BindView(R.id.function_wechat)
    public FlippableView function_wechat;
    @BindView(R.id.function_deep)
    public FlippableView function_deep;
    @BindView(R.id.function_speed)
    public FlippableView function_speed;
    @BindView(R.id.function_cool)
    public FlippableView function_cool;
    @BindView(R.id.function_virus)
    public FlippableView function_virus;
    @BindView(R.id.function_battery)
    public FlippableView function_battery;
    @BindView(R.id.adViewGroup_root)
    public RelativeLayout adViewGroupRoot;// 广告布局根布局
    /**
     * Holds the rendered ad view itself, while adViewGroupRoot is the wrapper that gets shown or
     * hidden.
     */
    @BindView(R.id.adViewGroup_container)
    public RelativeLayout adViewGroupContainer;
    @BindView(R.id.img_permission)
    public ImageView img_permission;
    @BindView(R.id.tv_permission)
    public TextView tv_permission;

    @BindView(R.id.function_zoom)
    public FlippableView function_zoom;
    @BindView(R.id.function_splash)
    public FlippableView function_splash;
    @BindView(R.id.function_test)
    public FlippableView function_test;
    @BindView(R.id.function_calendar)
    public FlippableView function_calendar;
    /**
     * Despite its name this is a FlippableView; it is also a click source for onViewClicked.
     */
    @BindView(R.id.tv_net_speed)
    public FlippableView tv_net_speed;

    /**
     * Set to true in loadData and never reset here; onResume and setUserVisibleHint skip the
     * permission refresh until it is true.
     */
    public boolean dataLoaded = false;

    @Override
    public void initView(View view) {
        initFunctionTiles();
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData() {
        dataLoaded = true;
        // Registration is what lets onMessageEvent receive CleanEvent posts; it is undone in
        // onDestroyView.
        EventHub.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops onMessageEvent from reaching
        // adViewGroupRoot after the views are released.
        EventHub.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    public Presenter createPresenter() {
        // This screen uses no presenter, so null is returned.
        return null;
    }

    /**
     * 初始化功能区块
     */
    public final void initFunctionTiles() {
        // Each tile gets its FunctionType first and then a decoded path; the tiles are independent
        // of one another, so their order does not matter.
        function_rubbish.setType(FunctionType.RUBBISH);
        function_rubbish.setPath(StringHelper.decode(""));
        function_wechat.setType(FunctionType.WECHAT);
        function_wechat.setPath(StringHelper.decode(""));
        function_deep.setType(FunctionType.DEEP);
        function_deep.setPath(StringHelper.decode(""));
        function_speed.setType(FunctionType.SPEED);
        function_speed.setPath(StringHelper.decode(""));
        function_cool.setType(FunctionType.COOL);
        function_cool.setPath(StringHelper.decode(""));
        function_virus.setType(FunctionType.VIRUS);
        function_virus.setPath(StringHelper.decode(""));
        function_battery.setType(FunctionType.BATTERY);
        function_battery.setPath(StringHelper.decode(""));
        function_zoom.setType(FunctionType.ZOOM);
        function_zoom.setPath(StringHelper.decode(""));
        function_splash.setType(FunctionType.SPLASH);
        function_splash.setPath(StringHelper.decode(""));
        function_test.setType(FunctionType.TEST);
        function_test.setPath(StringHelper.decode(""));
        function_calendar.setType(FunctionType.CALENDAR);
        function_calendar.setPath(StringHelper.decode(""));
        // The net speed tile is hidden but keeps its space in the layout, because INVISIBLE does
        // not collapse the view the way GONE does.
        tv_net_speed.setVisibility(View.INVISIBLE);
        EventLogger.log(StringHelper.decode(""),
                Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        // The ad request is made only when AdConfig allows it; otherwise the ad root keeps
        // whatever visibility the layout gives it.
        if (AdConfig.isAdEnabled()) {
            loadNativeAd(AdConfig.AdIds.FUNCTION_NATIVE, adViewGroupRoot, adViewGroupContainer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CleanEvent cleanEvent) {
        // Only code 80025 matters here; every other CleanEvent is ignored.
        if (cleanEvent.getCode() == 80025) {
            adViewGroupRoot.setVisibility(View.GONE);
        }
    }

    // 加载广告
    public final void loadNativeAd(String adid, final RelativeLayout rll, final RelativeLayout rl_nativer_container) {
        // The ad width is the screen width converted by px2dp minus 24; if px2dp turns a 1080 px
        // screen into 360, the requested width is 336. The height argument is passed as -2.0F.
        NativeAd.loadAd(adid
                , AdParam.create().setSize(DensityUtil.px2dp(getActivity(), DensityUtil.getScreenWidth(getActivity())) - 24, -2.0F)
                        .build()
                , new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String adid, NativerAdResponse nativerAdResponse) {
                        // The ad can arrive after the user has left, so nothing is shown on a
                        // finishing activity.
                        if (ActivityStateChecker.isFinishing(getActivity())) {
                            return;
                        }
                        if (rl_nativer_container != null) {
                            // An earlier ad is cleared first, so a second successful load replaces
                            // it instead of stacking beside it.
                            if (rl_nativer_container.getChildCount() > 0) {
                                rl_nativer_container.removeAllViews();
                            }
                            // The wrapper is made visible before rendering, so the ad appears even
                            // if the layout starts with the root hidden.
                            rll.setVisibility(View.VISIBLE);
                            nativerAdResponse.show(rl_nativer_container);
                        }
                    }

                    // The click, error and close callbacks do nothing, so a failed load leaves the
                    // ad area's visibility unchanged.
                    @Override
                    public void onAdClicked(String adid) {
                    }

                    @Override
                    public void onError(String adid, String arg1) {
                    }

                    @Override
                    public void onAdClosed(String adid) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only when loadData has already run and the page is the one the user
        // sees.
        if (dataLoaded && isVisibleToUser) {
            refreshPermissionCount();
        }
    }

    @OnClick({R.id.tv_net_speed, R.id.tv_permission, R.id.tv_weather, R.id.tv_history_today})
    public void onViewClicked(View view) {
        // Each case matches one of the four ids in @OnClick; any other id falls through to an
        // empty default.
        switch (view.getId()) {
            case R.id.tv_permission:// 权限管理
                EventLogger.log(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                break;
            case R.id.tv_net_speed:// 网速测试
                startActivity(new Intent(getActivity(), NetSpeedTestActivity.class));
                EventLogger.log(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                break;
            case R.id.tv_weather:// 今日天气
                // With no connection, no screen opens and a toast is shown instead; the
                // history-today case below works the same way.
                if (NetworkUtil.isConnected(getActivity())) {
                    Intent i = new Intent(getActivity(),  PageRouter.getWeatherActivity());
                    // The extra under the decoded key carries the value 1 to the weather screen.
                    i.putExtra(StringHelper.decode(""), 1);
                    startActivity(i);
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }
                break;
            case R.id.tv_history_today:// 历史上的今天
                if (NetworkUtil.isConnected(getActivity())) {
                    Intent i = new Intent(getActivity(),  PageRouter.getHistoryTodayActivity());
                    i.putExtra(StringHelper.decode(""), 1);
                    startActivity(i);
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }
                break;
            default:
        }
    }

    public final void refreshPermissionCount() {
        // The number of denied permissions comes from PermissionManager for the current activity.
        int num = PermissionManager.getInstance().getDeniedCount(getActivity());
        // The badge text is the count followed by a decoded suffix. For example, 3 denied shows
        // the badge starting with 3, while 0 hides it with GONE so it takes no space.
        tv_permission.setText(num + StringHelper.decode(""));
        if (num > 0) {
            tv_permission.setVisibility(View.VISIBLE);
        } else {
            tv_permission.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before loadData has run, so nothing is done until then.
        if (!dataLoaded) {
            return;
        }
        if (isVisibleToUser) {
            // Each time the page becomes visible, a view event is logged and the badge is
            // refreshed; hiding the page does neither.
            EventLogger.log(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
            refreshPermissionCount();
        }
    }
}
