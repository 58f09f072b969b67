/*
 * Runs a network speed test screen and shows its results. onViewCreated binds the views, shows the
 * current network description and wires the single action button. Each press of that button builds
 * a fresh SpeedTester through resetTest and startSpeedTest; its callbacks write latency, download
 * and a derived upload figure into the result texts and the gauge, then switch to the completion
 * layout. The flags testing and hasTested decide what the button shows and what a press does. A
 * native ad is loaded into adContainer at a moment that depends on fromType and on when the view
 * and the visibility hint both exist. Every method that touches a view relies on bindViews having
 * already run in onViewCreated.
 */
package com.gd.fdq.modules.main.netspeedtest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.fdq.MyApp;
import com.gd.fdq.modules.main.base.AbstractBaseFragment;
import com.belvino.niuniu.clean.R;
import com.utils.NetworkUtil;
import com.utils.Analytics;
import com.utils.ConfirmDialogUtil;
import com.utils.ScreenUtil;
import com.utils.SpeedFormatter;
import com.utils.ToastUtil;
import com.utils.SpeedCallback;
import com.utils.SpeedProgressListener;
import com.utils.ActivityUtil;
import com.utils.WifiInfoHelper;
import com.utils.SpeedTester;
import com.utils.DebugLog;
import com.utils.AdConfig;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

public class NetSpeedTestFrag extends AbstractBaseFragment {
    public TextView cancelTestView;
    public TextView webEnvironmentIng;

    public ConstraintLayout speedTestLayout;

    public RelativeLayout completeLayout;

    /**
     * Set true in onViewCreated and false in onDestroyView. It lets setUserVisibleHint, which can
     * arrive before any view exists, tell whether the views can be used yet.
     */
    public boolean pageVisible; //页面View是否已创建
    public boolean userVisible; //用户页面可见性

    /**
     * True from a start press until onFinish, a confirmed stop, or onDestroyView. While true, a
     * button press opens the stop dialog instead of starting a new run.
     */
    public boolean testing = false;
    /**
     * Set once the first run finishes. From then on the idle button reads "再次优化" instead of
     * "开始提速".
     */
    public boolean hasTested = false;
    public boolean testFinished;

    /**
     * Read from the arguments with a default of 1. It stays 0 when there are no arguments at all,
     * and then neither ad branch in onViewCreated or setUserVisibleHint fires.
     */
    public int fromType;

    /**
     * Created in onViewCreated. It carries the delayed hide of speedTestLayout posted by onFinish,
     * and resetTest clears it.
     */
    public Handler handler;

    /**
     * Kept across view destruction, so onCreateView hands back the same inflated tree. Any button
     * state left in it therefore shows again when the view is recreated.
     */
    public View rootView;

    public SpeedTestView speedTestView;

    public AppCompatTextView webEnvironment;
    public AppCompatTextView webEnvironmentDesc;
    public AppCompatTextView fiveMUnit;
    public AppCompatTextView hundredMUnit;
    public AppCompatTextView tenM;
    public AppCompatTextView tenMUnit;
    public AppCompatTextView zeroM;
    public AppCompatTextView oneThousandM;

    public LinearLayout delayLayout;
    public AppCompatTextView delayDesc;
    public AppCompatTextView delayUnit;
    public LinearLayout downloadLayout;
    public AppCompatTextView downloadDesc;
    public AppCompatTextView downloadUnit;
    public LinearLayout uploadLayout;
    public AppCompatTextView uploadDesc;
    public AppCompatTextView uploadUnit;

    public ImageView completeImage;
    public ProgressBar progressBar;

    public RelativeLayout adContainer;

    /**
     * The value is stored under "fromType", the same key onViewCreated reads back.
     */
    public static NetSpeedTestFrag newInstance(int formType) {
        NetSpeedTestFrag fragment = new NetSpeedTestFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", formType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_net_speed_test, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        pageVisible = false;
        // Stops any running tester. If a run was in progress, the button is put back to its idle
        // look here, because the cached rootView would otherwise come back still reading
        // "提速进行中...".
        cancelSpeedTest();
        if (testing) {
            cancelTestView.setText(hasTested ? "再次优化" : "开始提速");
            cancelTestView.setTextColor(getResources().getColor(R.color.bgEndColor));
            cancelTestView.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
            testing = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 页面View已创建且对用户可见
     */
    public boolean isReadyToShow() {
        return pageVisible && userVisible;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType", 1);
        }
        handler = new Handler();
        bindViews(view);
        pageVisible = true;
        // These calls write into bound views, so they must follow bindViews.
        resetResultTexts();
        refreshNetworkInfo();
        bindClickListener();
        // For fromType 2 the ad loads as soon as the view exists. fromType 1 waits for the
        // visibility hint, or loads here if the hint already arrived before the view existed.
        if (fromType == 2 && !AdConfig.isAdDisabled()) {
            loadNativeAd(AdConfig.AdSlot.SPEED_TEST, adContainer);
        }
        if (isReadyToShow()) {
            if (fromType == 1) {
                loadNativeAd(AdConfig.AdSlot.SPEED_TEST, adContainer);
            }
            Analytics.onEvent("test_speed_page_show");
        }
    }

    /**
     * 绑定事件
     */
    public final void bindClickListener() {
        // With no network, the press only updates the network text and shows a toast. With a run
        // in progress, it asks for confirmation. Otherwise it starts a new run.
        cancelTestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MyApp.appContext)) {
                    refreshNetworkInfo();
                    if (testing) {
                        Analytics.onEvent("test_processing_click");
                        // The continue and close choices only log an event. Only the end choice
                        // stops the tester and restores the idle layout and button.
                        ConfirmDialogUtil.showDialog(getActivity(), "终止提速", "确认要终止提速和网络环境优化吗？", "继续", "我要终止", new ConfirmDialogUtil.ContinueListener() {
                            @Override
                            public void onContinue() {
                                Analytics.onEvent("test_end_window_continue_click");
                            }
                        }, new ConfirmDialogUtil.EndListener() {
                            @Override
                            public void onEnd() {
                                Analytics.onEvent("test_end_window_end_click");
                                cancelSpeedTest();
                                speedTestLayout.setVisibility(View.VISIBLE);
                                completeLayout.setVisibility(View.INVISIBLE);
                                if (hasTested) {
                                    cancelTestView.setText("再次优化");
                                } else {
                                    cancelTestView.setText("开始提速");
                                }
                                cancelTestView.setTextColor(getResources().getColor(R.color.bgEndColor));
                                cancelTestView.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                                testing = false;
                            }
                        }, new ConfirmDialogUtil.CloseListener() {
                            @Override
                            public void close() {
                                Analytics.onEvent("test_end_window_close_click");
                            }
                        });

                        Analytics.onEvent("test_end_window_show");
                    } else {
                        // The event name is chosen by comparing the button's current text with the
                        // exact label set elsewhere, so changing that label changes which event is
                        // logged.
                        if ("开始提速".equals(cancelTestView.getText())) {
                            Analytics.onEvent("test_start_click");
                        } else {
                            Analytics.onEvent("test_again_optimization_click");
                        }

                        // Switches the button to its busy look and sets testing before resetTest,
                        // so a second press during the run opens the stop dialog.
                        cancelTestView.setBackgroundResource(R.drawable.bg_btn_test_net_disable);
                        cancelTestView.setText("提速进行中...");
                        cancelTestView.setTextColor(getResources().getColor(R.color.white));
                        testing = true;
                        resetResultTexts();
                        resetTest();
                    }

                } else {
                    webEnvironmentDesc.setText("无网络连接");
                    webEnvironmentIng.setText(webEnvironmentDesc.getText());
                    ToastUtil.show("当前无网络，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 刷新网络信息
     */
    public final void refreshNetworkInfo() {
        // Copies the same description into both environment views. resetTest later decides which
        // one of the two is visible.
        WifiInfoHelper.NetInfo wifiNetInfo = WifiInfoHelper.getNetInfo(MyApp.appContext);
        webEnvironmentDesc.setText(wifiNetInfo.desc);
        webEnvironmentIng.setText(webEnvironmentDesc.getText());
    }

    /**
     * 重置结果区
     */
    public final void resetResultTexts() {
        delayDesc.setText("--");
        delayUnit.setText("MS");
        downloadDesc.setText("--");
        downloadUnit.setText("Mbps");
        uploadDesc.setText("--");
        uploadUnit.setText("Mbps");
    }

    /**
     * Drops pending handler messages first, so a delayed hide posted by an earlier onFinish cannot
     * hide speedTestLayout after this run has started. Any previous tester is stopped before
     * startSpeedTest replaces the field. start is called last because startSpeedTest only builds
     * the tester.
     */
    public final void resetTest() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        speedTestLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        webEnvironment.setVisibility(View.INVISIBLE);
        webEnvironmentDesc.setVisibility(View.INVISIBLE);
        webEnvironmentIng.setVisibility(View.VISIBLE);

        speedTestView.setSpeed(0);
        if (speedTester != null) {
            speedTester.stop();
        }
        startSpeedTest();
        speedTester.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isReadyToShow()) {
            if (fromType == 1) {
                loadNativeAd(AdConfig.AdSlot.SPEED_TEST, adContainer);
            }

            Analytics.onEvent("test_speed_page_show");
        }
    }

    /**
     * Null until the first run, then replaced by a newly built instance on each resetTest.
     */
    public SpeedTester speedTester;

    public final void cancelSpeedTest() {
        if (speedTester != null) {
            speedTester.stop();
        }
    }

    /**
     * Builds a tester but does not start it. The callbacks are attached through the builder, and
     * the host, a count of 30 and a 1000 ms interval are passed to it.
     */
    public final void startSpeedTest() {
        SpeedTester.Builder builder = new SpeedTester.Builder();
        builder.setDelayCallback(new SpeedCallback() {
            @Override
            public void onDelay(String delay) {
                // An empty delay is treated as no network: a toast is shown and delayDesc keeps
                // its "--".
                if (TextUtils.isEmpty(delay)) {
                    ToastUtil.show("当前无网络，请检查网络后重试");
                    return;
                }
                // Double.valueOf throws NumberFormatException if the string is not numeric. The
                // value is rounded to zero decimal places before it is displayed.
                Double delayDouble = Double.valueOf(delay);
                String delayStr = SpeedFormatter.round(delayDouble, 0);
                delayDesc.setText(delayStr);
            }
        });
        builder.setSpeedListener(new SpeedProgressListener() {
            @Override
            public void onProgress(long downSpeed, long upSpeed, float progress) {
                showSpeedResult(downSpeed, upSpeed);
            }

            @Override
            public void onFinish(long finalDownSpeed, long finalUpSpeed) {
                // Returns before touching any view when the activity is no longer available.
                if (!ActivityUtil.isAvailable((Context) getActivity())) {
                    return;
                }
                testFinished = true;
                hasTested = true;
                DebugLog.d("M_TEST_NET", "finalDownSpeed: " + finalDownSpeed + ", finalUpSpeed: " + finalUpSpeed);
                // The completion layout is shown only when at least one of the final speeds
                // differs from -1. The numbers and the idle button are updated in both cases.
                // speedTestLayout is hidden 10 ms later through the handler, which resetTest
                // cancels if a new run starts first.
                if (finalDownSpeed != -1L || finalUpSpeed != -1L) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speedTestLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 10L);
                    completeLayout.setVisibility(View.VISIBLE);
                    Analytics.onEvent("test_complete_page_show");
                }
                showSpeedResult(finalDownSpeed, finalUpSpeed);
                cancelTestView.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                cancelTestView.setText("再次优化");
                cancelTestView.setTextColor(getResources().getColor(R.color.bgEndColor));
                testing = false;
            }

            @Override
            public void onStart() {

            }
        });
        builder.setHost("www.baidu.com");
        builder.setCount(30);
        builder.setInterval(1000L);
        speedTester = builder.build();
    }

    /**
     * Used for both progress updates and the final result. Only the download speed is used:
     * formatSpeed gives a value and unit pair, and upload is shown as that value divided by four,
     * in the same unit. For example, a formatted download of 8.0 shows an upload of 2.00. The
     * gauge receives the number in whatever unit formatSpeed chose.
     */
    public final void showSpeedResult(long finalDownSpeed, long finalUpSpeed) {
        // 上传速度按下载速度的四分之一显示
        String[] downSpeedToStr = SpeedFormatter.formatSpeed(finalDownSpeed);

        double downSpeed = Double.valueOf(downSpeedToStr[0]);
        String downSpeedMbs = SpeedFormatter.format(downSpeed, 2);
        double upSpeed = downSpeed / 4;

        downloadDesc.setText(downSpeedMbs);
        downloadUnit.setText(downSpeedToStr[1]);
        speedTestView.setSpeed(downSpeed);
        uploadDesc.setText(SpeedFormatter.format(upSpeed, 2));
        uploadUnit.setText(downSpeedToStr[1]);
    }

    /**
     * Requests an ad whose width is the screen width in dp minus 24. Once it loads, any earlier
     * content is removed from the container before the new ad is shown, so repeated loads replace
     * it rather than stacking. Nothing is shown if the activity is destroyed by then. Errors,
     * close and click events are ignored.
     */
    public final void loadNativeAd(String adSlotId, final RelativeLayout container) {
        NativeAd.loadAd(adSlotId, AdParam.create()
                .setSize(ScreenUtil.px2dp(ScreenUtil.getScreenWidth()) - 24, -2.0F)
                .build(), new NativerAdListener() {
            @Override
            public void onAdLoaded(String s, NativerAdResponse nativeAdResponse) {
                if (ActivityUtil.isDestroyed(getActivity())) {
                    return;
                }
                if (container != null) {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    nativeAdResponse.show(container);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onAdClosed(String s) {

            }

            @Override
            public void onAdClicked(String s) {

            }
        });
    }

    /**
     * Fills every view field from the layout. It must run before any other method here that reads
     * those fields.
     */
    public final void bindViews(View view) {
        speedTestLayout = view.findViewById(R.id.speed_test_view_layout);
        speedTestView = view.findViewById(R.id.speed_test_view);
        webEnvironment = view.findViewById(R.id.web_environment);
        webEnvironmentDesc = view.findViewById(R.id.web_environment_desc);
        webEnvironmentIng = view.findViewById(R.id.web_environment_ing);

        fiveMUnit = view.findViewById(R.id.five_m_unit);
        hundredMUnit = view.findViewById(R.id.hundred_m_unit);
        tenM = view.findViewById(R.id.ten_m);
        tenMUnit = view.findViewById(R.id.ten_m_unit);
        zeroM = view.findViewById(R.id.zero_m);
        oneThousandM = view.findViewById(R.id.one_thousand_m);

        delayLayout = view.findViewById(R.id.delay_layout);
        delayDesc = view.findViewById(R.id.delay_desc);
        delayUnit = view.findViewById(R.id.delay_unit);
        downloadLayout = view.findViewById(R.id.download_layout);
        downloadDesc = view.findViewById(R.id.download_desc);
        downloadUnit = view.findViewById(R.id.download_unit);
        uploadLayout = view.findViewById(R.id.upload_layout);
        uploadDesc = view.findViewById(R.id.upload_desc);
        uploadUnit = view.findViewById(R.id.upload_unit);

        completeImage = view.findViewById(R.id.iv_test_net_complete);
        progressBar = view.findViewById(R.id.progress_test_net_speed);
        cancelTestView = view.findViewById(R.id.tv_test_cancel_test_net);

        completeLayout = view.findViewById(R.id.ly_net_test_complete);

        adContainer = view.findViewById(R.id.adViewContainer);
    }
}
