/*
 * Runs a network speed test screen and shows its delay, download and upload figures, with an
 * optional native ad below. A tap on the test button builds a new SpeedTester in startSpeedTest
 * and starts it from resetToIdle. Listener callbacks then write results into the bound views
 * through updateSpeed. The testing flag switches the button between start and cancel-with-dialog.
 * The mode argument decides whether the ad loads once when the view is created (2) or each time
 * the page becomes visible after creation (1).
 */
package com.belvino.cleaner.modules.main.netspeedtest;

import com.fentalix.otk.gtc.ui.netspeedtest.SpeedTestView;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.ToastUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.NetworkUtil;
import android.text.sdk.SpeedTestListener;
import android.text.sdk.SpeedTester;
import android.text.sdk.PingListener;
import android.text.sdk.DensityUtil;
import android.text.sdk.AdConfig;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.DialogHelper;
import android.text.sdk.NetInfoUtil;
import android.text.sdk.FormatUtil;
import android.text.sdk.DebugLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

/**
 * 上网环境监测
 */
public class NetSpeedTestFrag extends AbstractBaseFragment {


	/**
	 * 模式 1. 页面可见时加载广告 2. 视图创建时加载广告
	 */
	public int mode;
	/**
	 * Visibility hints can arrive before or after the view exists, so both flags must be true
	 * before the visible-page work in setUserVisibleHint runs.
	 */
	public boolean userVisible;
	public boolean viewCreated;
	public SpeedTestView speedTestView;
	public AppCompatTextView webEnvironment;
	public AppCompatTextView webEnvironmentDesc;
	public TextView webEnvironmentIng;
	public AppCompatTextView delayDesc;
	public AppCompatTextView delayUnit;
	public AppCompatTextView downloadDesc;
	public AppCompatTextView downloadUnit;
	public AppCompatTextView uploadDesc;
	public AppCompatTextView uploadUnit;
	public TextView testButton;
	public SpeedTester speedTest;
	/**
	 * Created anew in each onViewCreated; its only posted work is the delayed hide of the progress
	 * layout in onFinish.
	 */
	public Handler handler;
	public RelativeLayout completeLayout;
	public ConstraintLayout speedTestLayout;
	public boolean connected;
	public RelativeLayout adContainer;
	/**
	 * Kept across view destruction so onCreateView returns the same inflated tree instead of
	 * inflating again.
	 */
	public View rootView;

	/**
	 * 真实点击启动测速
	 */
	public boolean testing = false;
	/**
	 * 已经测过一次速度
	 */
	public boolean speedMeasured = false;

	/**
	 * Clears the six value and unit labels so a new run does not show figures from the previous
	 * one.
	 */
	public final void resetTexts() {
		delayDesc.setText(StringHelper.decode(""));
		delayUnit.setText(StringHelper.decode(""));
		downloadDesc.setText(StringHelper.decode(""));
		downloadUnit.setText(StringHelper.decode(""));
		uploadDesc.setText(StringHelper.decode(""));
		uploadUnit.setText(StringHelper.decode(""));
	}

	/**
	 * Despite the name, this ends in a running test: it restores the in-progress layout, zeroes
	 * the gauge, discards any old tester and starts a fresh one.
	 */
	public final void resetToIdle() {
		if (handler != null) {
			// Drops a still-pending 10 ms hide posted by a finished run, which would otherwise
			// hide the progress layout of the run starting here.
			handler.removeCallbacksAndMessages(null);
		}
		speedTestLayout.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.INVISIBLE);
		webEnvironment.setVisibility(View.INVISIBLE);
		webEnvironmentDesc.setVisibility(View.INVISIBLE);

		webEnvironmentIng.setVisibility(View.VISIBLE);
		speedTestView.setSpeed(0);
		if (speedTest != null) {
			speedTest.stop();
		}
		// Order matters: startSpeedTest assigns a new speedTest, so start() acts on the new
		// tester, not on the one stopped just above.
		startSpeedTest();
		speedTest.start();
	}


	public boolean isUserVisibleAndCreated() {
		return viewCreated && userVisible;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_net_speed_test, container, false);
		}
		return rootView;

	}

	@Override
	public void onDestroyView() {
		// Cleared before the tester is stopped so visibility hints arriving while the view is gone
		// do not load ads into the old container.
		viewCreated = false;
		stopSpeedTest();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			// A missing key gives mode 1; with no arguments at all mode keeps its field default 0,
			// which matches neither ad branch.
			mode = getArguments().getInt(StringHelper.decode(""), 1);
		}
		handler = new android.os.Handler();
		bindViews(view);
		viewCreated = true;
		resetTexts();
		refreshNetInfo();
		bindTestButton();
		// In mode 2 the ad loads once here, unless AdConfig reports ads as disabled.
		if (mode == 2) {
			if (!AdConfig.isAdDisabled()) {
				loadNativeAd(AdConfig.Placement.NATIVE, adContainer);
			}
		}

	}

	/**
	 * 刷新网络信息
	 */
	public final void refreshNetInfo() {
		// Shows the current network name in both the finished and the in-progress label, so the
		// two stay identical.
		NetInfoUtil.NetInfo info = NetInfoUtil.getNetInfo(MyApp.appContext);
		webEnvironmentDesc.setText(info.name);
		webEnvironmentIng.setText(webEnvironmentDesc.getText());
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// In mode 1 every switch back to this page reloads the ad; loadNativeAd replaces any ad
		// already in the container.
		if (isUserVisibleAndCreated()) {
			if (mode == 1) {
				loadNativeAd(AdConfig.Placement.NATIVE, adContainer);
			}
			EventLogger.log(StringHelper.decode(""));
		}
	}


	/**
	 * Stores mode in the arguments so onViewCreated can read it back after the fragment is
	 * recreated.
	 */
	public static NetSpeedTestFrag newInstance(int mode) {

		NetSpeedTestFrag fragment = new NetSpeedTestFrag();
		Bundle args = new Bundle();
		args.putInt(StringHelper.decode(""), mode);
		fragment.setArguments(args);
		return fragment;
	}

	public final void startSpeedTest() {
		SpeedTester.Builder builder = new SpeedTester.Builder();

		builder.setPingListener(new PingListener() {
			@Override
			public void onResult(String result) {
				// An empty ping result produces only a toast and leaves the delay label unchanged.
				if (TextUtils.isEmpty(result)) {
					ToastUtil.show(StringHelper.decode(""));
				} else {
					// The ping text is parsed and rounded to zero decimals, so a result like
					// "23.6" is shown as whole milliseconds through roundToString.
					result = FormatUtil.roundToString(Double.valueOf(result), 0);
					delayDesc.setText(result);
				}
			}
		});

		builder.setSpeedListener(new SpeedTestListener() {
			@Override
			public void onProgress(long download, long upload, float totalPercent) {
				//更新下测速显示
				updateSpeed(download, upload);
			}


			@Override
			public void onStart() {

			}

			@Override
			public void onFinish(long download, long upload) {
				// The result is ignored once the hosting activity is no longer alive, so a late
				// callback does not touch views of a finished screen.
				if (ActivityStateChecker.isAlive((Context) getActivity())) {
					//获取最终的结果
					connected = true;
					speedMeasured = true;
					DebugLogger.d(StringHelper.decode(""), StringHelper.decode("") + download + StringHelper.decode("") + upload);
					// Both values at -1 mark a failed run: the completion layout stays hidden, but
					// the button is still re-enabled below.
					if (!(download == -1 && upload == -1)) {
						//如果测速成功才关闭进度动画
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								speedTestLayout.setVisibility(View.INVISIBLE);
							}
						}, 10);
						completeLayout.setVisibility(View.VISIBLE);
						EventLogger.log(StringHelper.decode(""));
					}
					// Runs for failed runs too, so the labels then show whatever
					// FormatUtil.formatSpeed makes of -1.
					updateSpeed(download, upload);
					testButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
					testButton.setText(StringHelper.decode(""));

					testButton.setTextColor(getResources().getColor(R.color.bgEndColor));
					testing = false;
				}
			}
		});
		builder.setUrl(StringHelper.decode(""));
		// The tester is configured with 30 samples spaced 1000 ms apart, with onProgress driving
		// the gauge between samples.
		builder.setSampleCount(30);
		builder.setSampleInterval(1000L);
		speedTest = builder.build();

	}

	public final void stopSpeedTest() {
		if (speedTest != null) {
			speedTest.stop();
		}
	}

	/**
	 * 绑定测试按钮的事件
	 */
	public final void bindTestButton() {
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network neither branch runs, so a test in progress can only be
				// cancelled while a network is available.
				if (NetworkUtil.isAvailable(MyApp.appContext)) {
					refreshNetInfo();
					// A second tap during a test does not stop it directly; it opens a dialog
					// where only the cancel choice stops the run, and confirm or close just log.
					if (testing) {
						//已经在测试中了，收到了再次点击停止测速
						EventLogger.log(StringHelper.decode(""));
						DialogHelper.showDialog(getActivity(), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""),
								StringHelper.decode(""), new DialogHelper.ConfirmListener() {
									@Override
									public void onConfirm() {
										EventLogger.log(StringHelper.decode(""));
									}
								}, new DialogHelper.CancelListener() {
									@Override
									public void onCancel() {
										EventLogger.log(StringHelper.decode(""));
										//切回熟度界面显示
										stopSpeedTest();
										speedTestLayout.setVisibility(View.VISIBLE);
										completeLayout.setVisibility(View.INVISIBLE);
										// After cancelling, the button label depends on whether
										// any earlier run has completed, since speedMeasured is
										// set only in onFinish.
										if (speedMeasured) {
											testButton.setText(StringHelper.decode(""));
										} else {
											testButton.setText(StringHelper.decode(""));

										}

										testButton.setTextColor(getResources().getColor(R.color.bgEndColor));

										testButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
										testing = false;
									}
								}, new DialogHelper.CloseListener() {
									@Override
									public void close() {
										EventLogger.log(StringHelper.decode(""));
									}
								});
						EventLogger.log(StringHelper.decode(""));


					} else {
						//未在测试中，需要启动测试

						//启动测网动画开始的埋点
						if (StringHelper.decode("").equals(testButton.getText())) {
							EventLogger.log(StringHelper.decode(""));
						} else {
							EventLogger.log(StringHelper.decode(""));
						}

						// The button takes its disabled style and white text while testing;
						// onFinish and the dialog's cancel path restore the enabled style.
						testButton.setBackgroundResource(R.drawable.bg_btn_test_net_disable);
						testButton.setText(StringHelper.decode(""));

						testButton.setTextColor(getResources().getColor(R.color.white));


						testing = true;
						resetTexts();
						// Clearing the texts here and again in onViewCreated keeps the labels
						// empty until the first ping or progress callback of this run.
						resetToIdle();
					}


				} else {
					// No network replaces the network name with a fixed message in both labels, so
					// the next refreshNetInfo is what restores the real name.
					webEnvironmentDesc.setText(StringHelper.decode(""));
					webEnvironmentIng.setText(webEnvironmentDesc.getText());

					ToastUtil.show(StringHelper.decode(""));
				}
			}
		});
	}


	public final void loadNativeAd(String pid, final RelativeLayout adViewContainer) {
		// Requests an ad as wide as the screen in dp minus 24, for example 360 dp wide giving 336.
		NativeAd.loadAd(pid, AdParam.create().setSize(DensityUtil.px2dp(DensityUtil.getScreenWidth()) - 24, -2.0F).build(), new NativerAdListener() {
			@Override
			public void onAdLoaded(String pid, NativerAdResponse nativerAdResponse) {
				if (!ActivityStateChecker.isDestroyed(getActivity())) {
					//挂载广告view
					if (adViewContainer != null) {
						// Old ad views are removed before showing, so repeated loads in mode 1
						// never stack ads in the container.
						if (adViewContainer.getChildCount() > 0) {
							adViewContainer.removeAllViews();
						}
						nativerAdResponse.show(adViewContainer);
					}
				}
			}

			@Override
			public void onAdClicked(String pid) {

			}

			@Override
			public void onAdClosed(String pid) {

			}

			@Override
			public void onError(String pid, String msg) {

			}
		});
	}


	public final void bindViews(View view) {
		speedTestLayout = view.findViewById(R.id.speed_test_view_layout);
		speedTestView = view.findViewById(R.id.speed_test_view);
		webEnvironment = view.findViewById(R.id.web_environment);
		webEnvironmentDesc = view.findViewById(R.id.web_environment_desc);

		webEnvironmentIng = view.findViewById(R.id.web_environment_ing);
		AppCompatTextView fiveMunit = view.findViewById(R.id.five_m_unit);
		AppCompatTextView hundredMUnit = view.findViewById(R.id.hundred_m_unit);
		AppCompatTextView tenM = view.findViewById(R.id.ten_m);
		AppCompatTextView tenMUnit = view.findViewById(R.id.ten_m_unit);
		AppCompatTextView zeroM = view.findViewById(R.id.zero_m);
		AppCompatTextView oneThousandM = view.findViewById(R.id.one_thousand_m);
		LinearLayout delayLayout = view.findViewById(R.id.delay_layout);
		delayDesc = view.findViewById(R.id.delay_desc);
		delayUnit = view.findViewById(R.id.delay_unit);
		LinearLayout downloadLayout = view.findViewById(R.id.download_layout);
		downloadDesc = view.findViewById(R.id.download_desc);
		downloadUnit = view.findViewById(R.id.download_unit);
		LinearLayout uploadLayout = view.findViewById(R.id.upload_layout);
		uploadDesc = view.findViewById(R.id.upload_desc);
		uploadUnit = view.findViewById(R.id.upload_unit);
		ImageView ivNetTestComplete = view.findViewById(R.id.iv_test_net_complete);
		ProgressBar progressBar = view.findViewById(R.id.progress_test_net_speed);
		testButton = view.findViewById(R.id.tv_test_cancel_test_net);
		completeLayout = view.findViewById(R.id.ly_net_test_complete);
		adContainer = view.findViewById(R.id.adViewContainer);
	}

	/**
	 * formatSpeed splits a byte rate into a number string at index 0 and a unit at index 1; the
	 * number drives both the gauge and the labels.
	 */
	public final void updateSpeed(long download, long upload) {
		String[] downloadSpeed = FormatUtil.formatSpeed(download);
		double downloadSpeedValue = Double.valueOf(downloadSpeed[0]);
		String downLoadResult = FormatUtil.format(downloadSpeedValue, 2);

		//计算下上传的速度，假定上传速度是下载速度的 1/4,这个数据也是变换着的
		String uploadResult = FormatUtil.format(downloadSpeedValue / 4, 2);

		downloadDesc.setText(downLoadResult);
		downloadUnit.setText(downloadSpeed[1]);
		speedTestView.setSpeed(downloadSpeedValue);

		// The upload figure is derived from download, not measured: a download value of 8.0 shows
		// as 2.00 upload with the same unit, so the upload argument is not used here.
		uploadDesc.setText(uploadResult);
		uploadUnit.setText(downloadSpeed[1]);
	}


}
