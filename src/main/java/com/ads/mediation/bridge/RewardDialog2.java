/*
 * Shows a centered, non-cancelable dialog that offers a reward for watching a rewarded video ad,
 * and shows a native ad in its container. The constructors inflate the layout and run bindViews,
 * bindClickListeners and fillViews in that order, since the later two use the views found by the
 * first. Tapping the acquire text shows a ready rewarded ad or loads one behind a loading
 * indicator. When the ad finishes, handleRewardResult notifies the reward listener, marks the
 * dialog rewarded and switches it to its rewarded state, after which the same tap closes the
 * dialog. Without an ad unit id the dialog only shows the native ad, and the tap just closes it.
 */
package com.ads.mediation.bridge;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.coin.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import mobi.android.RewardAd;
import mobi.android.mediation.ZytNativeAd;

import org.jetbrains.annotations.NotNull;

public class RewardDialog2 extends Dialog {

    static {
        StringDecryptor.decrypt("");
    }

    public RelativeLayout adContainer;

    public View rootView;
    public RewardData adInfo;
    public LinearLayout rewardDescLayout;
    public TextView rewardDescText;
    public TextView acquireText;
    public ImageView closeButton, acquireAdImage;
    public Context context;
    public String adUnitId;
    /**
     * Set once a rewarded ad finishes; from then on a tap on the acquire text closes the dialog
     * instead of requesting another ad.
     */
    public boolean rewarded = false;
    public OnCloseListener closeListener;
    public OnRewardListener rewardListener;

    public interface OnCloseListener {
        void onClose2();
    }

    /**
     * Shows the cached ad at once when the mediation layer reports it ready; otherwise
     * loadRewardAd fetches it and shows it as soon as it loads.
     */
    public final void showOrLoadAd() {
        if (RewardAd.isReady(adUnitId)) {
            showRewardAd();
        } else {
            loadRewardAd();
        }
    }

    /**
     * show() comes first so the window exists; then the window background is made transparent and
     * its layout parameters are set to wrap content and center.
     */
    public final void showDialog() {
        show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            if (null != layoutParams) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Needs rootView to be inflated already; every later method reads these fields.
     */
    public final void bindViews() {
        acquireText = rootView.findViewById(R.id.voice_dialog_reward_part_acquire_part_tv);
        rewardDescText = rootView.findViewById(R.id.voice_dialog_reward_part_reward_desc_tv);
        closeButton = rootView.findViewById(R.id.voice_dialog_reward_part_iv_close);
        acquireAdImage = rootView.findViewById(R.id.voice_dialog_reward_part_acquire_ad_iv);
        rewardDescLayout = rootView.findViewById(R.id.voice_dialog_reward_part_reward_desc_ll);
        adContainer = rootView.findViewById(R.id.voice_reward_part_ad_container_rl);
    }

    /**
     * With no ad unit id the reward path is hidden, the description layout is shown and the native
     * ad loads right away; with an id, the native ad loads only once the rewarded ad is shown.
     */
    public final void fillViews() {
        rewardDescText.setText(adInfo.getRewardDesc());
        acquireText.setText(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(adUnitId)) {
            acquireAdImage.setVisibility(View.GONE);
            rewardDescLayout.setVisibility(View.VISIBLE);
            rewardDescText.setVisibility(View.GONE);
            loadNativeAd(StringDecryptor.decrypt(""));
        }
    }

    /**
     * The loading indicator is hidden on both error and load, so it never stays up after a single
     * request ends.
     */
    public final void loadRewardAd() {
        AdPreloader.getInstance().showLoading(context, false, StringDecryptor.decrypt(""));
        RewardAd.loadAd(adUnitId, new RewardAdLoadListener() {
            @Override
            public void onError(String unitId, String error) {
                ToastHelper.show(StringDecryptor.decrypt(""));
                AdPreloader.getInstance().hideLoading();
            }

            @Override
            public void onLoaded(String unitId, RewardAdResponse response) {
                // The ad is shown straight from the load callback, so its result reaches
                // handleRewardResult through the same listener shape as showRewardAd.
                response.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADFinish(String unitId, boolean isFinished) {
                        handleRewardResult(isFinished);
                    }

                    @Override
                    public void onADClick(String unitId) {
                    }

                    @Override
                    public void onADShow(String unitId) {
                    }
                });
                AdPreloader.getInstance().hideLoading();
                loadNativeAd(StringDecryptor.decrypt(""));

            }
        });

    }

    /**
     * Path for an ad that is already ready; the native ad is loaded once the rewarded ad appears.
     */
    public final void showRewardAd() {
        RewardAd.show(adUnitId, new RewardAdShowListener() {
            @Override
            public void onADFinish(String unitId, boolean isFinished) {
                handleRewardResult(isFinished);
            }

            @Override
            public void onADShow(String unitId) {
                AdPreloader.getInstance().hideLoading();
                loadNativeAd(StringDecryptor.decrypt(""));
            }

            @Override
            public void onADClick(String unitId) {
            }
        });
    }

    /**
     * Uses the constructor without a theme or ad unit id, so fillViews takes the native-ad-only
     * branch; the dialog is shown before cancel is disabled.
     */
    public static RewardDialog2 create(Context context, RewardData adInfo) {
        final RewardDialog2 dialog = new RewardDialog2(context, adInfo);
        dialog.showDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Keeps the default dialog theme and leaves adUnitId null.
     */
    public RewardDialog2(@NonNull Context context, RewardData item) {
        super(context);
        adInfo = item;
        initViews(context);
    }

    /**
     * Same as create but with an ad unit, so the rewarded-ad path is enabled.
     */
    public static RewardDialog2 createWithAdUnitId(Context context, String adUnitId, RewardData adinfo) {
        final RewardDialog2 dialog = new RewardDialog2(context, adUnitId, adinfo);
        dialog.showDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * adUnitId must be assigned before initViews, because fillViews and the click listener check
     * it.
     */
    public RewardDialog2(@NonNull Context context, String adUnitId, RewardData item) {
        super(context, R.style.voice_common_dialog_style);
        adInfo = item;
        this.adUnitId = adUnitId;
        initViews(context);
    }


    public interface OnRewardListener {
        void onRewarded();
    }

    /**
     * Requests a native ad as wide as the screen width from DensityUtil minus 24, with height
     * wrapping its content; the container becomes visible only after a successful load, and an
     * error leaves it unchanged.
     */
    public final void loadNativeAd(String unitId) {

        ZytNativeAd.loadAd(unitId, AdParam.create().setSize(DensityUtil.getScreenWidth(AppHolder.appContext) - 24, ViewGroup.LayoutParams.WRAP_CONTENT)
                .build(), new NativeLoadListener() {
            @Override
            public void onError(String unitId, String errorMsg) {
            }

            @Override
            public void onAdLoaded(String unitId, MediationNativerAdResponse response) {
                adContainer.setVisibility(View.VISIBLE);
                response.show(adContainer, new MediationAdShowListener() {
                    @Override
                    public void onAdShow(String unitId) {

                    }

                    @Override
                    public void onAdClicked(String unitId) {

                    }

                    @Override
                    public void onClose(String unitId) {

                    }
                });

            }
        });

    }

    public RewardDialog2 setRewardListener(OnRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        return this;
    }

    /**
     * context is stored before the views are built, and setContentView runs last, after the views
     * are bound and filled.
     */
    public final void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_dialog_layout_lucky_cat_success, null);
        bindViews();
        bindClickListeners();
        fillViews();
        setContentView(rootView);
    }

    public RewardDialog2 setAdUnitId(String adUnitId) {
        return this;
    }

    public final void bindClickListeners() {
        acquireText.setOnClickListener(new View.OnClickListener() {
            // Held by this listener instance, so the tap debounce applies per dialog; the reset is
            // posted on the acquire view 3000 ms after the first tap.
            private boolean isClickStopped = false;

            @Override
            public void onClick(View view) {
                // Once rewarded, or with no ad unit to request, the tap acts as a close: the close
                // listener is notified before dismissing.
                if (rewarded || TextUtils.isEmpty(adUnitId)) {
                    if (closeListener != null) {
                        closeListener.onClose2();
                    }
                    dismiss();
                    return;
                }
                // 3秒内重复点击只提示，不再请求广告
                if (isClickStopped) {
                    ToastHelper.show(StringDecryptor.decrypt(""));
                } else {
                    isClickStopped = true;
                    acquireText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickStopped = false;
                        }
                    }, 3000);
                    showOrLoadAd();
                }
            }
        });
        // The close button dismisses without calling closeListener; only the acquire tap notifies
        // it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * For a source type of 102 a callback is registered with NativeAdFacade whether or not the ad
     * finished; an unfinished ad then returns early, leaving the dialog unchanged so the user can
     * tap again.
     */
    public final void handleRewardResult(boolean isFinished) {
        if (adInfo.getSourceType() == 102) {
            NativeAdFacade.registerCallback(StringDecryptor.decrypt(""), new ResultCallback() {
                @Override public void onSuccess(@NotNull EventData result)
                {

                }
                @Override public void onFailure(int errorCode, @NotNull String msg)
                {

                }
            });
        }
        if (!isFinished) {
            return;
        }

        if (null != rewardListener) {
            rewardListener.onRewarded();
        }
        // Marking the dialog rewarded after the listener runs makes later taps on the acquire text
        // close the dialog.
        rewarded = true;
        rewardDescLayout.setVisibility(View.VISIBLE);
        rewardDescText.setVisibility(View.GONE);
        if (adInfo.getRewardType() == 1003) {
            acquireText.setText(StringDecryptor.decrypt(""));
        } else {
            acquireText.setText(StringDecryptor.decrypt(""));
        }
        acquireAdImage.setVisibility(View.GONE);
    }


    /**
     * Returns this so it can be chained after create or createWithAdUnitId.
     */
    public RewardDialog2 setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
        return this;
    }
}
