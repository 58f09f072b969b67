/*
 * Runs a profile-style screen whose bound views show a coin balance, a pending-permission count
 * with a red dot, a native ad and a red bubble; one click handler sends the function rows to other
 * activities. onShown sets the screen up in a fixed order: it hides the cash entry and bubble when
 * AppStrings.isInShopReview() is false, requests the ad, logs an event, shows the balance,
 * registers a callback that re-renders it, and then refreshes the permission tip. onResume starts
 * the bubble and onDestroyView stops it, so both calls follow the view's lifetime.
 * MeFragment_ViewBinding fills the view fields and sets them to null again when it unbinds.
 */
package com.gd.nnclean.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.nnclean.modules.main.activity.AboutUsAct;
import com.gd.nnclean.modules.main.activity.FeedBackActivity;
import com.gd.nnclean.modules.main.activity.PermissionManageActivity;
import com.gd.nnclean.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.RedBubbleView;
import com.seltalia.coin.wallet.TXAct;
import com.ads.mediation.bridge.PermissionManager;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.DefaultPresenter;
import com.ads.mediation.bridge.MeView;
import com.ads.mediation.bridge.CoinFormatter;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.ActionCallback;
import com.ads.mediation.bridge.AdSettings;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.FeatureGate;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.NativeAdFacade;
import com.ads.mediation.bridge.StringResolver;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

public class MeFragment extends BaseFragment<DefaultPresenter> implements MeView{

    /**
     * Each bound field is assigned and later set to null by MeFragment_ViewBinding, so it is null
     * outside the bound view's lifetime.
     */
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.tv_today_coin)
    public TextView tvTodayGold;
    
    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;
    
    @BindView(R.id.view_red_point)
    public View view_red_point;
    
    /**
     * adViewGroup is the container that becomes visible once an ad loads, and adView is the slot
     * that the loaded ad draws into.
     */
    @BindView(R.id.adViewGroup)
    public RelativeLayout adViewGroup;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * The bubble is started in onResume and stopped in onDestroyView.
     */
    @BindView(R.id.me_red_package)
    public RedBubbleView redBubbleView;

    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * 隐藏 提现 入口 与 红包
     */
    public final void hideCashEntry() {
        // The hiding happens only outside shop review; during review, both views keep the
        // visibility the layout gives them.
        if (!AppStrings.isInShopReview()) {
            hideCashRoot();
            redBubbleView.setVisibility(View.GONE);

        }
    }

    public final void refreshPermissionTip() {
        // The count comes from PermissionManager for the host activity; for example, 3 shows the
        // tip as "3" plus a resolved suffix, and any count of zero or below hides both the tip and
        // the red dot.
        int pendingCount = PermissionManager.getInstance().countPendingPermissions(getActivity());
        if (pendingCount > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            tv_permission_tip.setText(pendingCount + StringResolver.resolve(""));
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The state is reported and the bubble is stopped before super.onDestroyView, while the
        // bound views are still assigned.
        NativeAdFacade.INSTANCE.reportState(StringResolver.resolve(""), StringResolver.resolve(""));

        redBubbleView.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tip is re-checked on each resume, so permissions granted in PermissionManageActivity
        // show up when the user returns.
        refreshPermissionTip();
        redBubbleView.start();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.me_fun_item_update, R.id.me_fun_item_setting, R.id.me_fun_item_feed_back, R.id.rel_item_prac, R.id.me_frag_cash_root})
    public void onViewClicked(View view) {
        // When FeatureGate reports the feature as unavailable, every row click is ignored.
        if (!FeatureGate.isAvailable()) return;
        switch (view.getId()) {
            case R.id.me_fun_item_update:
                // The update row logs an event and shows one toast, then posts a second toast on
                // the clicked view to run 3000 ms later; the Runnable gets its context through
                // getFragmentContext.
                if (FeatureGate.isUpdateAllowed()) {
                    Analytics.logEvent(StringResolver.resolve(""));
                    Toast.makeText(context, StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getFragmentContext(MeFragment.this), StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                        }
                    }, 3000L);
                }
                break;
            case R.id.me_frag_cash_root:
                // The wallet activity is opened with AppStrings.Keys.ME_CASH_SOURCE under
                // TXAct.EXTRA_SOURCE.
                startActivity(new Intent(getActivity(), TXAct.class).putExtra(TXAct.EXTRA_SOURCE, AppStrings.Keys.ME_CASH_SOURCE));
                Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), ""));
                break;
            case R.id.me_fun_item_feed_back:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.me_fun_item_setting:
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            case R.id.rel_item_prac:
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                break;
            // Ids outside the @OnClick list fall through here and do nothing.
            default:
                break;
        }
    }

    public final void hideCashRoot() {
        // The view is looked up through the activity's hierarchy, so the fragment must be
        // attached; getActivity() is dereferenced without a check.
        getActivity().findViewById(R.id.me_frag_cash_root).setVisibility(View.GONE);
    }

    /**
     * 显示 余额 并在 余额 更新后 刷新
     */
    @SuppressLint("")
    public final void loadWalletInfo() {

        // This first read shows the balance at once; the registered callback reads the settings
        // again on each action, so later balance changes are re-rendered.
        AdSettings record = NativeAdFacade.INSTANCE.getSettings();

        Logger3.log(StringResolver.resolve(""));

        NativeAdFacade.INSTANCE.registerAction(new ActionCallback(StringResolver.resolve(""), StringResolver.resolve("")) {
            @Override
            public void onAction() {
                AdSettings record = NativeAdFacade.INSTANCE.getSettings();
                setTodayGold(record);
            }
        });

        setTodayGold(record);
    }

    public final void loadNativeAd(String id) {
        // The width is the screen width in dp minus 24, so a 360 dp screen requests 336; the
        // height is passed as -2.0F.
        AdParam adParam =  AdParam.create()
                .setSize(DensityUtil2.pxToDp(DensityUtil2.getScreenWidth()) - 24, -2.0F)
                .build();
        NativeAd.loadAd(id,adParam, new NativerAdListener() {
            @Override
            public void onAdLoaded(String nativeAdId, NativerAdResponse loadedAd) {
                Logger3.log(StringResolver.resolve(""));
                // The listener can fire after the screen has gone away, so it returns if the
                // activity is destroyed or if the binding has set adViewGroup to null.
                if ((ActivityChecker.isDestroyed(getActivity()))) return;
                if(null == adViewGroup) return;
                Logger3.log(StringResolver.resolve(""));
                if (adViewGroup.getVisibility() == View.GONE)
                    adViewGroup.setVisibility(View.VISIBLE);

                // Any earlier ad is removed so that a reload replaces it instead of stacking a
                // second one.
                if( adView.getChildCount() > 0){
                    adView.removeAllViews();
                }
                loadedAd.show(adView);

            }

            @Override
            public void onError(String mobiId, String reason) {
                // Load errors are only logged, and the ad container's visibility stays as it was.
                Logger3.log(StringResolver.resolve("") + reason);
            }

            @Override
            public void onAdClicked(String nativeAdId) {

            }

            @Override
            public void onAdClosed(String nativeAdId) {

            }

        });
    }

    @Override
    public void onShown() {
        // Each time the screen is shown, the whole setup sequence runs again, including a fresh ad
        // request.
        hideCashEntry();
        loadNativeAd(AppStrings.Keys.ME_NATIVE_AD_ID);

        Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), ""));

        loadWalletInfo();
        refreshPermissionTip();
    }

    /**
     * The record must be non-null; its balance goes through CoinFormatter, and a resolved suffix
     * is appended.
     */
    public final void setTodayGold(AdSettings record) {
        String amount = CoinFormatter.format(record.getBalance());
        tvTodayGold.setText(amount + StringResolver.resolve(""));
    }

    /**
     * This returns the fragment's context field, which the delayed update toast uses.
     */
    public static Context getFragmentContext(MeFragment fragment) {
        return fragment.context;
    }
}
