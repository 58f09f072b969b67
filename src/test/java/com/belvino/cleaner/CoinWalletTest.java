package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.bridge.AdSettingsDefaults;
import com.ads.mediation.bridge.AppConfigHolder;
import com.ads.mediation.bridge.NativeAdFacade;
import com.ads.mediation.bridge.TaskInfo;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.welfare.CoinDetailActivity;
import com.gd.coin.R;
import com.seltalia.coin.wallet.CDA;
import com.seltalia.coin.wallet.TXAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

/**
 * The coin wallet (TXAct) shows the stored balance, the six cash-out amounts and the payout
 * way, and its detail page (CDA) lists the finished tasks; CoinDetailActivity loads nothing.
 * The home page's withdraw entry opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinWalletTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The wallet holder reads the stored coins once per process; start each test as a new process. */
    @Before
    public void newProcess() throws Exception {
        app.getSharedPreferences(AdSettingsDefaults.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(AdSettingsDefaults.KEY_MONEY, 12345).commit();
        Field logger = AppConfigHolder.class.getDeclaredField("logger");
        logger.setAccessible(true);
        logger.set(AppConfigHolder.Companion.getInstance(), AdSettingsDefaults.defaultSettings());
    }

    private static int backgroundOf(View cashItem) {
        return Shadows.shadowOf(cashItem.findViewById(R.id.view_cash_item_root).getBackground()).getCreatedFromResId();
    }

    @Test
    public void walletShowsBalanceAmountsAndOpensTheCoinHistory() {
        NativeAdFacade.submitTask(new TaskInfo("sign", 50, "Sign-in", 1_700_000_000_000L));
        NativeAdFacade.submitTask(new TaskInfo("video", 200, "Reward video", 1_700_000_100_000L));

        TXAct wallet = Robolectric.buildActivity(TXAct.class, new Intent(app, TXAct.class)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String balance = ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString();
        // the finished tasks' coins are added to the stored balance
        assertTrue(balance, balance.startsWith(NumberFormat.getIntegerInstance().format(12345 + 50 + 200)));
        // the native ad card is filled
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.adViewGroup).getVisibility());
        assertEquals(1, ((RelativeLayout) wallet.findViewById(R.id.adView)).getChildCount());

        // the first amount is chosen; tapping another moves the choice
        assertEquals(R.drawable.s_cui_cash_item_root_bg_select, backgroundOf(wallet.findViewById(R.id.activity_cash_item1)));
        wallet.findViewById(R.id.activity_cash_item4).performClick();
        assertEquals(R.drawable.s_cui_cash_item_root_bg_select, backgroundOf(wallet.findViewById(R.id.activity_cash_item4)));
        assertEquals(R.drawable.s_cui_cash_item_root_bg_unselect, backgroundOf(wallet.findViewById(R.id.activity_cash_item1)));
        // WeChat is the payout way until Alipay is tapped
        wallet.findViewById(R.id.activity_cash_way_zfb).performClick();
        assertEquals(R.drawable.s_cui__cash_way_select, Shadows.shadowOf(
                wallet.findViewById(R.id.activity_cash_way_icon_zfb).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.s_cui_n_cash_way_unselect, Shadows.shadowOf(
                wallet.findViewById(R.id.activity_cash_way_icon_wx).getBackground()).getCreatedFromResId());

        // cash-out: only a notice, nothing is paid out and the balance stays
        wallet.findViewById(R.id.btn_crash).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(Shadows.shadowOf(wallet).getNextStartedActivity());
        assertEquals(balance, ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());

        wallet.findViewById(R.id.tv_detail).performClick();
        Intent detail = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(CDA.class.getName(), detail.getComponent().getClassName());
        CDA history = Robolectric.buildActivity(CDA.class, detail).setup().get();
        RecyclerView list = history.findViewById(R.id.earn_activity_coin_detail_rl);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // newest first
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Reward video", ((TextView) first.findViewById(R.id.item_earn_detail_name)).getText().toString());
        assertEquals("200", ((TextView) first.findViewById(R.id.item_earn_detail_coin)).getText().toString());

        // leaving: no red-packet offer is configured, so the wallet closes
        wallet.onBackPressed();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void homeWithdrawEntryOpensTheWallet() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewMainFragment home = new NewMainFragment();
        try {
            host.getSupportFragmentManager().beginTransaction().add(home, null).commitNow();
        } catch (RuntimeException hiddenColours) {
            // the home layout's tiles parse hidden colours (README); the fragment is attached all the same
        }
        View withdraw = new View(host);
        withdraw.setId(com.belvino.niuniu.clean.R.id.con_withdraw);
        home.onViewClicked(withdraw);
        assertEquals(TXAct.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinDetailShowsLoadingAndAnEmptyList() {
        CoinDetailActivity detail = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        assertEquals(0, ((RecyclerView) detail.findViewById(com.belvino.niuniu.clean.R.id.rv_coin)).getAdapter().getItemCount());
    }
}
