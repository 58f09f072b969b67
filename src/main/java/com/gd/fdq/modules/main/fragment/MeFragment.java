/*
 * Runs the "me" page: today's balance, a count of permissions still to fix with a red dot, a
 * native ad slot, a red-bubble view, and menu items that open other screens. onPageShown hides the
 * wallet entry when coins are disabled, requests the native ad, logs a page-show event, registers
 * a balance observer and paints the cached balance, then refreshes the permission tip. onResume
 * re-counts permissions and refreshes the bubble. onDestroyView unregisters the observer with the
 * same key and tag used to register it, and releases the bubble. View fields are filled by
 * MeFragment_ViewBinding, and clicks on five menu items arrive in onViewClicked.
 */
package com.gd.fdq.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.modules.main.activity.AboutUsAct;
import com.gd.fdq.modules.main.activity.FeedBackActivity;
import com.gd.fdq.modules.main.activity.PermissionManageActivity;
import com.gd.fdq.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.RedBubbleView;
import com.seltalia.coin.wallet.TXAct;
import com.common.Analytics;
import com.common.EventObserver;
import com.common.ScreenUtil;
import com.common.MoneyFormatter;
import com.common.MeView;
import com.common.FeatureSwitch;
import com.common.ClickGuard;
import com.common.ActivityUtil;
import com.common.DebugLog;
import com.common.AdConfig;
import com.common.PermissionHelper;
import com.common.MePresenter;
import com.common.UserBalance;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

/**
 * 我的页
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeView {

    /** 我的页金币变化监听器的Key和Tag */
    private static final String KEY_FOR_GOLD_CHANGE_LISTENER = "user_money_change";
    /**
     * The key and tag are passed both to register in loadBalance and to unregister in
     * onDestroyView, so the two must stay identical for the observer to be removed.
     */
    private static final String TAG_FOR_GOLD_CHANGE_LISTENER = "mine_fragment";
    /**
     * These are the event values logged for page_show and for the permission-management click.
     */
    private static final String ME_FRAG_PAGE_EVENT_NAME = "personal";
    private static final String ME_FRAG_CLICK_EVENT = "purview";

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_today_coin)
    public TextView tvTodayGold;
    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;
    @BindView(R.id.view_red_point)
    public View view_red_point;
    @BindView(R.id.adViewGroup)
    public RelativeLayout adViewGroup;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    // 红包领取按钮
    @BindView(R.id.me_red_package)
    public RedBubbleView redBubbleView;


    /**
     * The cash entry is looked up in the host activity's view tree, not through a bound field, so
     * this needs getActivity() to be non-null.
     */
    public final void hideCashRoot() {
        getActivity().findViewById(R.id.me_frag_cash_root).setVisibility(View.GONE);
    }

    /**
     * 隐藏提现入口
     */
    public final void hideWalletEntry() {

        // This only hides the wallet entry; nothing in this class shows it again once coins are
        // enabled.
        if (!AdConfig.isCoinEnabled()) {
            hideCashRoot();
            redBubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新权限数量信息
     */
    public final void updatePermissionTip() {

        // 需要开启的权限数量
        int perCount = PermissionHelper.getInstance().getPendingCount(getActivity());
        // With a pending count of 3, the tip reads "3项权限待修复" and the red dot appears. A count of
        // zero or less hides both.
        if (perCount > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            tv_permission_tip.setText(perCount + "项权限待修复");
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public MePresenter createPresenter() {
        return new MePresenter();
    }


    @Override
    public void onDestroyView() {

        // 取消侦听金币数量变化
        FeatureSwitch.INSTANCE.unregister(KEY_FOR_GOLD_CHANGE_LISTENER,
                TAG_FOR_GOLD_CHANGE_LISTENER);

        // The bubble is released before super.onDestroyView, while redBubbleView still refers to
        // the bound view.
        redBubbleView.release();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 刷新权限数量信息
        updatePermissionTip();
        // The permission count is re-read here as well as in onPageShown, so the tip updates after
        // the user returns from the permission screen.
        redBubbleView.refresh();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.me_frag_cash_root, R.id.me_fun_item_update, R.id.me_fun_item_setting,
            R.id.me_fun_item_feed_back, R.id.rel_item_prac})
    public void onViewClicked(final View view) {
        // This guard rejects rapid clicks for every item before the switch. The update item then
        // applies a second, separate guard.
        if (!ClickGuard.isClickAllowed()) {
            // 重复点击
            return;
        }
        switch (view.getId()) {
            case R.id.rel_item_prac://权限管理
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                Analytics.trackEvent("page_click_btn", Pair.create("personal_page_bnt_click", ME_FRAG_CLICK_EVENT));
                break;
            case R.id.me_frag_cash_root:
                // The wallet slot id is passed to the wallet screen under the "adId" extra.
                startActivity(new Intent(getActivity(), TXAct.class).putExtra("adId", AdConfig.AdSlot.WALLET));
                Analytics.trackEvent("page_click_btn", Pair.create("wallet", ""));
                break;
            case R.id.me_fun_item_update:

                // 防连点校验
                if (!ClickGuard.isUpdateClickAllowed()) {
                    // 重复点击
                    return;
                }

                Analytics.trackSingleEvent("gengxin_clicked");
                Toast.makeText(context, "正在检查", Toast.LENGTH_SHORT).show();

                // The follow-up message is fixed text, posted 3000 ms later on the clicked view's
                // handler.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MeFragment.this.context, "当前已是最新版本了哦",
                                Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
                break;
            case R.id.me_fun_item_setting:
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            case R.id.me_fun_item_feed_back:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    public final void loadBalance(){
        //取缓存的金币数量
        final UserBalance balance = FeatureSwitch.INSTANCE.getBalance();

        DebugLog.log("setBalance");

        //注册金币数量变化侦听
        FeatureSwitch.INSTANCE.register(new EventObserver(KEY_FOR_GOLD_CHANGE_LISTENER,
                TAG_FOR_GOLD_CHANGE_LISTENER) {
            @Override
            public void onChanged() {
                //刷新金币数量到视图上
                UserBalance balance = FeatureSwitch.INSTANCE.getBalance();
                setTodayGold(balance);
            }
        });

        setTodayGold(balance);
    }

    @Override
    public void onPageShown() {
        hideWalletEntry();
        // The ad request is issued before the balance and permission updates and does not block
        // them. Its result arrives in the listener.
        loadNativeAd(AdConfig.AdSlot.ME_NATIVE);

        Analytics.trackEvent("page_show", Pair.create(ME_FRAG_PAGE_EVENT_NAME, ""));

        loadBalance();

        //更新权限红点
        updatePermissionTip();
    }




    /**
     * 加载广告
     * @param adId 广告Id
     */
    public final void loadNativeAd(String adId){
        NativerAdListener nativerAdListener = new NativerAdListener() {
            @Override
            public void onAdLoaded(String unitId, NativerAdResponse server){
                DebugLog.log(new Object[] {"展示我的页面广告1"});
                // The callback does nothing if the activity is destroyed or adViewGroup has
                // already been nulled by unbind, so a late ad never touches released views.
                if (ActivityUtil.isDestroyed(getActivity()) || adViewGroup == null){
                    return;
                }
                DebugLog.log(new Object[] {"展示我的页面广告2"});
                if (adViewGroup.getVisibility() == View.GONE){
                    adViewGroup.setVisibility(View.VISIBLE);
                }
                // Old content is cleared before show so that repeated loads replace the ad in
                // adView instead of stacking several.
                if (adView.getChildCount() > 0) {
                    adView.removeAllViews();
                }
                server.show(adView);
            }

            @Override
            public void onError(String unitId, String exception) {
                DebugLog.log("展示我的页面广告 错误 ｅｒｒｏｒ＝　" + exception);
            }

            @Override
            public void onAdClicked(String unitId) {

            }

            @Override
            public void onAdClosed(String unitId) {

            }
        };
        //加载广告
        NativeAd.loadAd(adId,
                AdParam.create().setSize(ScreenUtil.pxToDp(ScreenUtil.getScreenWidth()) - 24, -2).build(),
                nativerAdListener);
    }


    /**
     * 显示金币余额
     */
    public final void setTodayGold(UserBalance balance) {
        // The balance must be non-null. The formatted amount is shown with "元" appended.
        String str = MoneyFormatter.format(balance.getAmount());
        tvTodayGold.setText(str + "元");
    }
}
