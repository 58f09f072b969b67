/*
 * Runs a network speed test on screen and shows latency, download and upload figures on a gauge
 * and in text fields, with a native ad below. Views are bound once in onViewCreated, and from then
 * on the test button drives the flow. When the device is online and no test is running, a click
 * sets testing, clears the figures and calls resetToIdle, which builds a new SpeedTask through
 * startSpeedTest and starts it. The task's listener sends progress to showSpeed; on completion it
 * swaps the gauge for the result panel and restores the button. The testing flag is shared between
 * the click handler and the completion callback, and a click during a run opens a dialog whose
 * confirm cancels the run.
 */
package com.gd.nnclean.modules.main.netspeedtest;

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

import com.gd.nnclean.MyApp;
import com.gd.nnclean.modules.main.base.AbstractBaseFragment;
import com.belvino.niuniu.clean.R;
import com.utils.SpeedTask;
import com.ads.mediation.bridge.AppStrings;
import com.utils.WebEnvironment;
import com.utils.SpeedTestListener;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.FirstLaunchChecker;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.ErrorCallback;
import com.ads.mediation.bridge.ToastUtil;
import com.utils.SpeedFormatter;
import com.ads.mediation.bridge.StringResolver;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

public class NetSpeedTestFrag extends AbstractBaseFragment {
    /**
     * Read from the arguments in onViewCreated, defaulting to 1. Type 1 loads the ad each time the
     * fragment becomes visible with its view ready, and type 2 loads it once at view creation
     * unless AppStrings.isEnabled() is true.
     */
    public int testType;
    public TextView testButton;
    public RelativeLayout completeLayout;
    public AppCompatTextView webEnvironment;
    public AppCompatTextView webEnvironmentDesc;
    public ImageView completeIcon;
    public ProgressBar progressBar;
    public ConstraintLayout speedTestLayout;
    public SpeedTestView speedTestView;
    public AppCompatTextView fiveMUnit;
    public AppCompatTextView hundredMUnit;
    public AppCompatTextView tenM;
    public AppCompatTextView tenMUnit;
    public AppCompatTextView zeroM;
    public AppCompatTextView oneThousandM;
    public LinearLayout delayLayout;
    public TextView webEnvironmentIng;
    public AppCompatTextView delayDesc;
    public AppCompatTextView delayUnit;
    public LinearLayout downloadLayout;
    public AppCompatTextView downloadDesc;
    public AppCompatTextView downloadUnit;
    public LinearLayout uploadLayout;
    public AppCompatTextView uploadDesc;
    public AppCompatTextView uploadUnit;
    /**
     * Replaced by every startSpeedTest call; cancelled before replacement and again in
     * onDestroyView.
     */
    public SpeedTask speedTask;
    /**
     * True from a starting click until onComplete or a confirmed cancel; it decides whether a
     * click starts a test or opens the cancel dialog.
     */
    public boolean testing = false;
    /**
     * Set by the first completion and not cleared in this class; after a cancel it chooses which
     * button label is restored.
     */
    public boolean resultValid = false;
    public boolean resultReceived;
    public RelativeLayout adContainer;
    /**
     * Kept across view recreation so onCreateView returns the same inflated tree, while
     * onViewCreated still rebinds every field.
     */
    public View rootView;

    /**
     * Clears the six result text fields; runs at view creation and again before each new run.
     */
    public final void resetResults() {
        delayDesc.setText(StringResolver.resolve(""));
        delayUnit.setText(StringResolver.resolve(""));
        downloadDesc.setText(StringResolver.resolve(""));
        downloadUnit.setText(StringResolver.resolve(""));
        uploadDesc.setText(StringResolver.resolve(""));
        uploadUnit.setText(StringResolver.resolve(""));
    }

    // Clears the previous result and starts a fresh measurement
    public final void resetToIdle() {
        // Drops a delayed hide still pending from an earlier onComplete, so it cannot hide the
        // gauge 10 ms after this run has made it visible.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        speedTestLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        webEnvironment.setVisibility(View.INVISIBLE);
        webEnvironmentDesc.setVisibility(View.INVISIBLE);
        webEnvironmentIng.setVisibility(View.VISIBLE);
        speedTestView.setSpeed(0);
        // Stops the earlier task before its reference is overwritten by startSpeedTest.
        if (speedTask != null) {
            speedTask.cancel();
        }
        // startSpeedTest only builds the task; start must follow, and it relies on speedTask being
        // non-null after the build.
        startSpeedTest();
        speedTask.start();
    }

    public boolean viewCreated;
    public boolean userVisible;

    /**
     * Visibility hints can arrive before the view exists, so visible-only work needs both flags.
     */
    public boolean isReady() {
        return viewCreated && userVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isReady()) {
            // Because this runs on every hint that makes the fragment visible, repeated visits
            // load a fresh ad, which replaces the one in the container.
            if (testType == 1) {
                loadNativeAd(AppStrings.Keys.CODE_4, adContainer);
            }
            Analytics.event(StringResolver.resolve(""));
        }
    }

    public Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_net_speed_test, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Falls back to type 1 when the key is absent.
            testType = getArguments().getInt(StringResolver.resolve(""), 1);
        }
        // The completion callback posts its delayed hide through this handler, so it must exist
        // before any test starts.
        handler = new Handler();
        bindViews(view);
        // Set only after bindViews, so isReady never lets the ad code reach unbound fields.
        viewCreated = true;
        resetResults();
        showNetworkInfo();
        bindClickListeners();
        if (testType == 2 && !AppStrings.isEnabled()) {
            loadNativeAd(AppStrings.Keys.CODE_4, adContainer);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag first makes later visibility hints do nothing, and cancelling stops
        // task callbacks from writing to the views being torn down.
        viewCreated = false;
        cancelTest();
        super.onDestroyView();
    }

    public final void showNetworkInfo() {
        // The same network text fills both the result-panel label and the in-progress label.
        WebEnvironment.Info info = WebEnvironment.getInfo(MyApp.appContext);
        webEnvironmentDesc.setText(info.text);
        webEnvironmentIng.setText(webEnvironmentDesc.getText());
    }

    public final void startSpeedTest() {
        SpeedTask.Builder builder = new SpeedTask.Builder();
        builder.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String msg) {
                // An empty message shows a toast and leaves the delay field unchanged; any other
                // message is parsed as a number, and Double.valueOf throws NumberFormatException
                // if it isn't one.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.show(StringResolver.resolve(""));
                    return;
                }
                double d = Double.valueOf(msg);
                String s = SpeedFormatter.formatSpeed(d, 0);
                delayDesc.setText(s);
            }
        });
        builder.setListener(new SpeedTestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long downSpeed, long upSpeed, float progressPercent) {
                showSpeed(downSpeed, upSpeed);
            }

            @Override
            public void onComplete(long downSpeed, long upSpeed) {
                // Returns early when the activity check fails, leaving testing true and the button
                // unchanged.
                if (!ActivityChecker.check((Context) getActivity())) return;
                resultReceived = true;
                resultValid = true;
                Logger3.log(StringResolver.resolve(""), StringResolver.resolve("") + downSpeed + StringResolver.resolve("") + upSpeed);
                // Show the result panel unless both speeds came back as -1
                if (downSpeed != -1L || upSpeed != -1L) {
                    // The gauge is hidden 10 ms later while the result panel appears at once. When
                    // both speeds are -1, neither happens and no analytics event is sent, but the
                    // speeds are still shown and the button is still reset.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speedTestLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                    completeLayout.setVisibility(View.VISIBLE);
                    Analytics.event(StringResolver.resolve(""));
                }
                showSpeed(downSpeed, upSpeed);
                testButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                testButton.setText(StringResolver.resolve(""));
                testButton.setTextColor(getResources().getColor(R.color.bgEndColor));
                testing = false;
            }
        });
        builder.setUrl(StringResolver.resolve(""));
        builder.setCount(30);
        builder.setInterval(1000);
        speedTask = builder.build();
    }

    public final void cancelTest() {
        if (speedTask != null) {
            speedTask.cancel();
        }
    }

    /**
     * Stores testType under the same key that onViewCreated reads back.
     */
    public static NetSpeedTestFrag newInstance(int testType) {
        NetSpeedTestFrag frag = new NetSpeedTestFrag();
        Bundle bundle = new Bundle();
        bundle.putInt(StringResolver.resolve(""), testType);
        frag.setArguments(bundle);
        return frag;
    }

    public final void bindClickListeners() {
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, both labels get a message and a toast appears, and neither the
                // testing flag nor the task changes.
                if(FirstLaunchChecker.isOnline(MyApp.appContext)){
                    showNetworkInfo();
                    if (testing) {
                        Analytics.event(StringResolver.resolve(""));
                        // Cancel and dismiss only log events. Confirm cancels the task, brings
                        // back the gauge, restores the idle button and clears testing.
                        DialogHelper.show(getActivity(), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""),
                                new DialogHelper.DialogCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        Analytics.event(StringResolver.resolve(""));
                                    }
                                },
                                new DialogHelper.DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Analytics.event(StringResolver.resolve(""));
                                        cancelTest();
                                        speedTestLayout.setVisibility(View.VISIBLE);
                                        completeLayout.setVisibility(View.INVISIBLE);
                                        // The restored label depends on whether any run has
                                        // completed.
                                        if (resultValid) {
                                            testButton.setText(StringResolver.resolve(""));
                                        } else {
                                            testButton.setText(StringResolver.resolve(""));
                                        }
                                        testButton.setTextColor(getResources().getColor(R.color.bgEndColor));
                                        testButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                                        testing = false;
                                    }
                                },
                                new DialogHelper.DialogDismissListener() {
                                    @Override
                                    public void close() {
                                        Analytics.event(StringResolver.resolve(""));
                                    }
                                });
                        Analytics.event(StringResolver.resolve(""));
                    } else {
                        // The current button label chooses which of two analytics events is
                        // logged.
                        if (StringResolver.resolve("").equals(testButton.getText())) {
                            Analytics.event(StringResolver.resolve(""));
                        } else {
                            Analytics.event(StringResolver.resolve(""));
                        }
                        // The button switches to its disabled look and testing is set before the
                        // figures are cleared and the new run starts.
                        testButton.setBackgroundResource(R.drawable.bg_btn_test_net_disable);
                        testButton.setText(StringResolver.resolve(""));
                        testButton.setTextColor(getResources().getColor(R.color.white));
                        testing = true;
                        resetResults();
                        resetToIdle();
                    }
                }else{
                    webEnvironmentDesc.setText(StringResolver.resolve(""));
                    webEnvironmentIng.setText(webEnvironmentDesc.getText());

                    ToastUtil.show(StringResolver.resolve(""));
                }

            }
        });
    }

    public final void loadNativeAd(String placementId, final RelativeLayout adContainer) {
        // The ad width is the screen width in dp minus 24. The height value -2.0F is passed
        // through to the ad size as-is.
        NativeAd.loadAd(placementId, AdParam.create()
                .setSize(DensityUtil2.pxToDp(DensityUtil2.getScreenWidth()) - 24, -2.0F)
                .build(), new NativerAdListener() {

            @Override
            public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                // Skipped if the activity is destroyed. Otherwise any earlier ad is removed first,
                // so repeated loads leave one ad in the container.
                if (ActivityChecker.isDestroyed(getActivity())) return;
                if (adContainer != null) {
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    nativerAdResponse.show(adContainer);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {

            }
        });
    }

    /**
     * Must run before any method that touches these fields; every id comes from the layout
     * inflated in onCreateView.
     */
    public final void bindViews(View view) {
        speedTestLayout = (ConstraintLayout) view.findViewById(R.id.speed_test_view_layout);
        speedTestView = (SpeedTestView) view.findViewById(R.id.speed_test_view);
        webEnvironment = (AppCompatTextView) view.findViewById(R.id.web_environment);
        webEnvironmentDesc = (AppCompatTextView) view.findViewById(R.id.web_environment_desc);
        webEnvironmentIng = (TextView) view.findViewById(R.id.web_environment_ing);
        fiveMUnit = (AppCompatTextView) view.findViewById(R.id.five_m_unit);
        hundredMUnit = (AppCompatTextView) view.findViewById(R.id.hundred_m_unit);
        tenM = (AppCompatTextView) view.findViewById(R.id.ten_m);
        tenMUnit = (AppCompatTextView) view.findViewById(R.id.ten_m_unit);
        zeroM = (AppCompatTextView) view.findViewById(R.id.zero_m);
        oneThousandM = (AppCompatTextView) view.findViewById(R.id.one_thousand_m);
        delayLayout = (LinearLayout) view.findViewById(R.id.delay_layout);
        delayDesc = (AppCompatTextView) view.findViewById(R.id.delay_desc);
        delayUnit = (AppCompatTextView) view.findViewById(R.id.delay_unit);
        downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
        downloadDesc = (AppCompatTextView) view.findViewById(R.id.download_desc);
        downloadUnit = (AppCompatTextView) view.findViewById(R.id.download_unit);
        uploadLayout = (LinearLayout) view.findViewById(R.id.upload_layout);
        uploadDesc = (AppCompatTextView) view.findViewById(R.id.upload_desc);
        uploadUnit = (AppCompatTextView) view.findViewById(R.id.upload_unit);
        completeIcon = (ImageView) view.findViewById(R.id.iv_test_net_complete);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_test_net_speed);
        testButton = (TextView) view.findViewById(R.id.tv_test_cancel_test_net);
        completeLayout = (RelativeLayout) view.findViewById(R.id.ly_net_test_complete);
        adContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
    }

    /**
     * splitSpeed gives the number text at index 0 and the unit at index 1. For example, a download
     * number of 8.00 yields an upload text of 8.00 / 4 = 2.00, and the upload figure reuses the
     * download unit.
     */
    public final void showSpeed(long downSpeed, long upSpeed) {
        String[] download = SpeedFormatter.splitSpeed(downSpeed);
        double downSpeedValue = Double.valueOf(download[0]);

        // Upload is shown as a quarter of the download speed
        String downloadDescText = SpeedFormatter.formatFixed(downSpeedValue, 2);
        String uploadDescText = SpeedFormatter.formatFixed(downSpeedValue / 4, 2);

        downloadDesc.setText(downloadDescText);
        downloadUnit.setText(download[1]);

        speedTestView.setSpeed(downSpeedValue);

        uploadDesc.setText(uploadDescText);
        uploadUnit.setText(download[1]);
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
    public void onDetach() {
        super.onDetach();
    }
}
