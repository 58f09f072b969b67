/*
 * Fragment for the speed test screen: a gauge, the network environment description, result labels
 * for delay, download and upload, and a native ad. onViewCreated reads the test mode from its
 * arguments and binds the views. It then clears the result labels, fills the environment text, and
 * either loads the ad at once (mode 2) or leaves it to the visibility hint (mode 1). Static
 * helpers take the fragment as an argument to write speeds into its labels and gauge, refresh the
 * environment text, record whether a test started, and schedule delayed tasks that receive the
 * fragment.
 */
package com.fentalix.otk.gtc.ui.netspeedtest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mobi.R;
import com.fentalix.otk.gtc.ui.base.AbstractBaseFragment;
import com.ads.mediation.bridge.NetInfoHelper;
import com.ads.mediation.bridge.ActivityUtils;
import com.bridge.SpeedFormatter;
import com.ads.mediation.bridge.AdHandle;
import com.ads.mediation.bridge.ToastHelper;
import com.ads.mediation.bridge.SpeedTestFinishTask;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.NetSpeedTestTask;
import com.ads.mediation.bridge.CancelTestListener;
import com.ads.mediation.bridge.StringTable;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import mobi.android.mediation.ZytNativeAd;

public class NetSpeedTestFrag extends AbstractBaseFragment {
    /**
     * Kept across view re-creation: onCreateView inflates only once and returns the same view
     * later, while onViewCreated still rebinds every field each time.
     */
    public View rootView;
    public boolean testing = false;
    public Handler handler;

    public NestedScrollView scrollView;
    public RelativeLayout adContainer;
    public boolean adLoaded = false;
    /**
     * Read from the arguments. It is 1 when the key is absent. It stays 0 when there are no
     * arguments, and then neither ad path runs.
     */
    public int testMode;
    public boolean testStarted = false;

    public ConstraintLayout speedTestLayout;
    public SpeedTestView speedTestView;
    public AppCompatTextView environmentText;
    public AppCompatTextView envDesc;
    public TextView envIngText;

    public AppCompatTextView delayDesc;
    public AppCompatTextView delayUnit;
    public AppCompatTextView downloadDesc;
    public AppCompatTextView downloadUnit;
    public AppCompatTextView uploadDesc;
    public AppCompatTextView uploadUnit;
    public RelativeLayout completeLayout;
    public TextView cancelText;
    /**
     * True only between onViewCreated and onDestroyView; setUserVisibleHint checks it so no ad is
     * requested before adContainer is bound.
     */
    public boolean viewCreated;
    public AdHandle adHandle;

    public boolean adPending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so a visibility hint arriving during teardown does not start an ad load.
        // Any held ad handle is released with the view.
        viewCreated = false;
        if (adHandle != null){
            adHandle.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ot_fragment_net_speed_test, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            testMode = getArguments().getInt(StringTable.decode(""), 1);
        }
        handler = new Handler();
        speedTestLayout = (ConstraintLayout) view.findViewById(R.id.speed_test_view_layout);
        speedTestView = (SpeedTestView) view.findViewById(R.id.speed_test_view);
        environmentText = (AppCompatTextView) view.findViewById(R.id.web_environment);
        envDesc = (AppCompatTextView) view.findViewById(R.id.web_environment_desc);
        envIngText = (TextView) view.findViewById(R.id.web_environment_ing);
        AppCompatTextView fiveMUnit = (AppCompatTextView) view.findViewById(R.id.five_m_unit);
        AppCompatTextView hundredMUnit = (AppCompatTextView) view.findViewById(R.id.hundred_m_unit);
        AppCompatTextView tenM = (AppCompatTextView) view.findViewById(R.id.ten_m);
        AppCompatTextView tenMUnit = (AppCompatTextView) view.findViewById(R.id.ten_m_unit);
        AppCompatTextView zeroM = (AppCompatTextView) view.findViewById(R.id.zero_m);
        AppCompatTextView oneThousandM = (AppCompatTextView) view.findViewById(R.id.one_thousand_m);
        LinearLayout delayLayout = (LinearLayout) view.findViewById(R.id.delay_layout);
        delayDesc = (AppCompatTextView) view.findViewById(R.id.delay_desc);
        delayUnit = (AppCompatTextView) view.findViewById(R.id.delay_unit);
        LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
        downloadDesc = (AppCompatTextView) view.findViewById(R.id.download_desc);
        downloadUnit = (AppCompatTextView) view.findViewById(R.id.download_unit);
        LinearLayout uploadLayout = (LinearLayout) view.findViewById(R.id.upload_layout);
        uploadDesc = (AppCompatTextView) view.findViewById(R.id.upload_desc);
        uploadUnit = (AppCompatTextView) view.findViewById(R.id.upload_unit);
        ImageView completeIcon = (ImageView) view.findViewById(R.id.iv_test_net_complete);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_test_net_speed);
        cancelText = (TextView) view.findViewById(R.id.tv_test_cancel_test_net);
        completeLayout = (RelativeLayout) view.findViewById(R.id.ly_net_test_complete);
        adContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        scrollView = (NestedScrollView) view.findViewById(R.id.net_speed_test_scroll_view);
        scrollView.fullScroll(View.FOCUS_DOWN);


        viewCreated = true;

        // Runs once every label is bound, so each result field starts from its placeholder text
        // before a test writes to it.
        resetTexts();
        NetInfoHelper.NetInfo netInfo = NetInfoHelper.getNetInfo(AppContext.context);
        envDesc.setText(netInfo.description);
        envIngText.setText(envDesc.getText());
        cancelText.setOnClickListener(new CancelTestListener(this));
        if (testMode == 2) {
            loadAd(StringTable.decode(""), adContainer);
        }
    }

    public final void resetTexts() {

        delayDesc.setText(StringTable.decode(""));
        delayUnit.setText(StringTable.decode(""));
        downloadDesc.setText(StringTable.decode(""));
        downloadUnit.setText(StringTable.decode(""));
        uploadDesc.setText(StringTable.decode(""));
        uploadUnit.setText(StringTable.decode(""));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With mode 1 an ad loads each time the fragment becomes visible after its view exists.
        // loadAd clears the container first, so repeated loads replace earlier ad views rather
        // than stacking them.
        if (isVisibleToUser && viewCreated && testMode == 1) {
            loadAd(StringTable.decode(""), adContainer);
        }
    }


    public final void loadAd(String placementId, final RelativeLayout adContainer) {

        // Example: 1080 px at density 2.75 gives 392.7, plus 0.5 is 393.2, truncated to 393, minus
        // 12 gives an ad width of 381 dp. The -1f height is passed as given.
        Context activity = getActivity();
        // ad width is the screen width in dp, rounded, minus 12
        final AdParam adParam = AdParam.create().setSize(
                (int) (activity.getResources().getDisplayMetrics().widthPixels
                        / activity.getResources().getDisplayMetrics().density + 0.5F) - 12, -1f)
                .build();

        ZytNativeAd.loadAd(placementId, adParam, new NativeLoadListener() {
            @Override
            public void onAdLoaded(String placementId, final MediationNativerAdResponse mediationNativerAdResponse) {
                // A result arriving after the activity has gone is dropped, so no view on a
                // finished screen is touched.
                if (!ActivityUtils.INSTANCE.isAlive(getActivity())) {
                    return;
                }
                if (adContainer != null) {
                    // Old children go before show, so only the newest ad remains in the container.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    mediationNativerAdResponse.show(adContainer, new MediationAdShowListener() {
                        @Override
                        public void onAdShow(String placementId) {
                        }

                        @Override
                        public void onAdClicked(String placementId) {
                        }

                        @Override
                        public void onClose(String placementId) {
                        }
                    });
                }

            }

            @Override
            public void onError(String placementId, String errorMsg) {
            }
        });
    }

    /**
     * Expects a created view, since it writes straight into the bound labels and gauge.
     * formatSpeed yields the number as text at index 0 and its unit at index 1. The number is
     * parsed to a double, formatted with SpeedFormatter.format and 2 for the download label, and
     * passed to the gauge.
     */
    public static void updateSpeedText(NetSpeedTestFrag theFrag, long NetSpeed, long time){


        String[] netSpeedArr = SpeedFormatter.formatSpeed(NetSpeed);
        double speed = Double.valueOf(netSpeedArr[0]);
        String downloadDescText = SpeedFormatter.format(speed, 2);
        theFrag.downloadDesc.setText(downloadDescText);
        theFrag.downloadUnit.setText(netSpeedArr[1]);
        theFrag.speedTestView.setSpeed(speed);

        // upload speed is shown as a quarter of the download speed
        double uploadSpeed = speed / 4.0;
        // For example, a parsed value of 8.0 gives an upload value of 2.0, and both labels show
        // the unit from netSpeedArr[1].
        String uploadDescText = SpeedFormatter.format(uploadSpeed, 2);
        theFrag.uploadDesc.setText(uploadDescText);
        theFrag.uploadUnit.setText(netSpeedArr[1]);
    }

    /**
     * Re-reads the current network info so the labels can follow a connection change. envIngText
     * copies envDesc so the two always match.
     */
    public static void setEnvironmentInfo(NetSpeedTestFrag theFrag){
        NetInfoHelper.NetInfo netInfo = NetInfoHelper.getNetInfo(AppContext.context);
        theFrag.envDesc.setText(netInfo.description);
        theFrag.envIngText.setText(theFrag.envDesc.getText());
    }


    /**
     * Must run on a thread with a Looper, since new Handler() binds to it. It centres the toast
     * and passes 18 to ToastHelper.show. NetSpeedTestTask then runs after 1.5 s and
     * SpeedTestFinishTask after 6 s, which is 4.5 s after the test task.
     */
    public static void startSpeedTest(NetSpeedTestFrag mFrag){
        ToastHelper.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.show(18);
        Handler handler = new Handler();
        handler.postDelayed(new NetSpeedTestTask(mFrag), 1500);
        handler.postDelayed(new SpeedTestFinishTask(mFrag), 6000);
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setTestStarted(NetSpeedTestFrag theFrag, boolean testStarted) {
        theFrag.testStarted = testStarted;
        return theFrag.testStarted;
    }
}
