/*
 * Runs a cash-out screen that shows the balance, lets the user pick one of six CashItemView tiles
 * and one of two payout rows, and fills ad slots with native and interstitial ads. onCreate wires
 * the click handlers, shows the balance from NativeAdFacade and keeps it current through a
 * registered action, then requests an interstitial. Tile and payout choices live in selectedItem
 * and payWay, and every handler redraws the views from those fields. Back presses and the toolbar
 * arrow both go through tryExit, which either closes the screen or shows a red packet dialog that
 * can lead to fetchWalletData.
 */
package com.seltalia.coin.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.gd.coin.R
import com.seltalia.coin.view.CashItemView
import com.seltalia.coin.view.RedBubbleView
import com.ads.mediation.bridge.ActionCallback
import com.ads.mediation.bridge.AdLoadListener
import com.ads.mediation.bridge.AdSettings
import com.ads.mediation.bridge.AppLogger
import com.ads.mediation.bridge.CheckInStore
import com.ads.mediation.bridge.CoinFormatter
import com.ads.mediation.bridge.DensityUtil
import com.ads.mediation.bridge.EventData
import android.text.sdk.EventTracker
import com.ads.mediation.bridge.NativeAdFacade
import com.ads.mediation.bridge.RewardDialogs
import com.bridge.ScreenHelper
import com.ads.mediation.bridge.StringDecryptor
import com.zyt.mediation.AdParam
import com.zyt.mediation.InterstitialAdListener
import com.zyt.mediation.InterstitialAdResponse
import com.zyt.mediation.NativerAdListener
import com.zyt.mediation.NativerAdResponse
import mobi.android.InterstitialAd
import mobi.android.NativeAd

class TXAct : AppCompatActivity() {

    /**
     * Assigned in onCreate; onResume and onDestroy both call into it, so they rely on onCreate
     * having run first.
     */
    private lateinit var redPackageView: RedBubbleView
    /**
     * Payout choice: 1 selects the activity_cash_way_wx row, and any other value selects the
     * activity_cash_way_zfb row (see refreshPayWayIcons). Starts at 1.
     */
    private var payWay: Int = 1
    /**
     * Read from the launching intent in onCreate and used as the slot for the ad inside the
     * received dialog. When the extra is absent it holds the text "null", because toString on a
     * null String? returns that.
     */
    private lateinit var extraValue: String
    /**
     * Index of the highlighted tile, 1 to 6; starting at 1 means the first tile is selected when
     * the screen opens.
     */
    private var selectedItem: Int = 1
    private lateinit var balanceView: TextView
    /**
     * Created on first use by findCachedView and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onBackPressed() {
        // Back uses the same exit check as the toolbar arrow, so a dialog may appear instead of
        // the screen closing.
        tryExit()
    }

    private fun updateSelectedItem() {
        // All six tiles are cleared first so at most one stays selected; a value outside 1..6
        // leaves none selected, since the when has no else branch.
        clearItemSelection()
        when (this.selectedItem) {
            1 -> (findCachedView(R.id.activity_cash_item1) as CashItemView).setSelectState(true)
            2 -> (findCachedView(R.id.activity_cash_item2) as CashItemView).setSelectState(true)
            3 -> (findCachedView(R.id.activity_cash_item3) as CashItemView).setSelectState(true)
            4 -> (findCachedView(R.id.activity_cash_item4) as CashItemView).setSelectState(true)
            5 -> (findCachedView(R.id.activity_cash_item5) as CashItemView).setSelectState(true)
            6 -> (findCachedView(R.id.activity_cash_item6) as CashItemView).setSelectState(true)
        }
    }

    private fun clearItemSelection() {
        (findCachedView(R.id.activity_cash_item1) as CashItemView).setSelectState(false)
        (findCachedView(R.id.activity_cash_item2) as CashItemView).setSelectState(false)
        (findCachedView(R.id.activity_cash_item3) as CashItemView).setSelectState(false)
        (findCachedView(R.id.activity_cash_item4) as CashItemView).setSelectState(false)
        (findCachedView(R.id.activity_cash_item5) as CashItemView).setSelectState(false)
        (findCachedView(R.id.activity_cash_item6) as CashItemView).setSelectState(false)
    }

    /**
     * Sets up every click handler and draws the initial payout and tile state from payWay and
     * selectedItem; each run also starts a native ad load.
     */
    private fun bindClickListeners() {
        this.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { tryExit() }

        findViewById<TextView>(R.id.tv_detail).setOnClickListener { startActivity(Intent(this, CDA::class.java)) }
        // tv_detail is made visible only when debug logging is on; otherwise it keeps the
        // visibility the layout gives it.
        if(AppLogger.debugEnabled) {
            val tvDetail = findCachedView(R.id.tv_detail) as TextView
            tvDetail.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btn_crash).setOnClickListener {
            Toast.makeText(this, StringDecryptor.decode(""), Toast.LENGTH_LONG).show()
        }

        // Draws icons and selection from the current fields before any click, so with the defaults
        // the wx row and the first tile show as selected.
        refreshPayWayIcons()
        updateSelectedItem()
        loadNativeAd(StringDecryptor.decode(""))
        (findCachedView(R.id.activity_cash_way_wx) as RelativeLayout).setOnClickListener(
            View.OnClickListener {
                // Each handler changes only the field and then redraws from it, so the views never
                // hold selection state of their own.
                payWay = 1
                refreshPayWayIcons()
            })
        (findCachedView(R.id.activity_cash_way_zfb) as RelativeLayout).setOnClickListener(
            View.OnClickListener {
                payWay = 2
                refreshPayWayIcons()
            })
        (findCachedView(R.id.activity_cash_item1) as CashItemView).setOnClickListener(
            View.OnClickListener {
                // Tiles work the same way: set the index, then updateSelectedItem clears all six
                // and highlights this one.
                selectedItem = 1
                updateSelectedItem()
            })
        (findCachedView(R.id.activity_cash_item2) as CashItemView).setOnClickListener(
            View.OnClickListener {
                selectedItem = 2
                updateSelectedItem()
            })
        (findCachedView(R.id.activity_cash_item3) as CashItemView).setOnClickListener(
            View.OnClickListener {
                selectedItem = 3
                updateSelectedItem()
            })
        (findCachedView(R.id.activity_cash_item4) as CashItemView).setOnClickListener(
            View.OnClickListener {
                selectedItem = 4
                updateSelectedItem()
            })
        (findCachedView(R.id.activity_cash_item5) as CashItemView).setOnClickListener(
            View.OnClickListener {
                selectedItem = 5
                updateSelectedItem()
            })
        (findCachedView(R.id.activity_cash_item6) as CashItemView).setOnClickListener(
            View.OnClickListener {
                selectedItem = 6
                updateSelectedItem()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_cui_activity_wallet)
        setStatusBarStyle(this, false)
        // getExtras is null when the activity is launched without extras; the safe call then
        // yields null.
        val bundle = getIntent().getExtras()
        extraValue = bundle?.getString(EXTRA_KEY, null).toString()

        bindClickListeners()
        // balanceView must be assigned before initBalance, because showBalance writes to it and
        // reading a lateinit before assignment throws.
        balanceView = findViewById<TextView>(R.id.tv_balance)
        redPackageView = findViewById<RedBubbleView>(R.id.activity_tx_red_package)
        initBalance()
        bindClickListeners()

        // Requests an interstitial at once; it is shown as soon as it loads unless the activity is
        // finishing.
        loadInterstitialSlot(1)
    }

    override fun onDestroy() {
        // The bubble view is released and the ad unregistered before super.onDestroy runs.
        redPackageView.release()
        NativeAdFacade.unregisterAd(StringDecryptor.decode(""), StringDecryptor.decode(""))
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        redPackageView.resume()
    }


    private fun refreshPayWayIcons() {
        // Example: payWay 2 takes the else branch, so the zfb icon gets the selected background
        // and the wx icon the unselected one.
        if (this.payWay == 1) {
            (findCachedView(R.id.activity_cash_way_icon_wx) as ImageView).setBackgroundResource(R.drawable.s_cui__cash_way_select)
            (findCachedView(R.id.activity_cash_way_icon_zfb) as ImageView).setBackgroundResource(R.drawable.s_cui_n_cash_way_unselect)
        } else {
            (findCachedView(R.id.activity_cash_way_icon_wx) as ImageView).setBackgroundResource(R.drawable.s_cui_n_cash_way_unselect)
            (findCachedView(R.id.activity_cash_way_icon_zfb) as ImageView).setBackgroundResource(R.drawable.s_cui__cash_way_select)
        }
    }


    /**
     * Finishes at once unless all three checks pass: a cached entry exists, isAdTypeEnabled is
     * false for its maxMoney, and CheckInStore.isConditionMet(3) holds. In that case the screen
     * stays open and shows the red packet dialog.
     */
    private fun tryExit() {
        val entry = NativeAdFacade.getCachedAd(StringDecryptor.decode("").toString())
        var shouldExit = true
        if (entry != null
            && !NativeAdFacade.isAdTypeEnabled(entry.maxMoney)
            && CheckInStore.isConditionMet(3)
        ) {
            shouldExit = false
        }
        if (shouldExit) {
            finish()
        } else {
            // Confirming starts fetchWalletData without finishing; only closing the dialog ends
            // the activity.
            RewardDialogs.showRedPacketDialog(this, object : RewardDialogs.RedPacketListener {
                override fun onConfirm() {
                    fetchWalletData()
                }

                override fun onClose() {
                    this@TXAct.finish()
                }
            })
            EventTracker.track(StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""))
        }
    }

    private fun fetchWalletData() {
        // onLoaded shows the received dialog with the returned amount, then tracks an event and
        // calls CheckInStore.clearFifthState. onError is empty, so a failure shows nothing.
        NativeAdFacade.registerCallback(StringDecryptor.decode(""), object : AdLoadListener {
            override fun onLoaded(settings: EventData) {
                RewardDialogs.showReceivedDialog(this@TXAct, settings.amount, false, object : RewardDialogs.ReceivedDialogListener {
                    override fun onDouble() {}

                    override fun onDismiss() {}

                    override fun onAdViewReady(adViewGroup: RelativeLayout?, adView: RelativeLayout?) {
                        // The dialog's ad width is the screen width minus 66; a width of 1080
                        // gives 1014, in whatever unit ScreenHelper returns.
                        val scrW = ScreenHelper.screenWidth(this@TXAct) - 66
                        loadNativeAdInto(extraValue, adViewGroup, adView, scrW)
                    }
                })
                EventTracker.track(StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""))
                CheckInStore.clearFifthState()
            }

            override fun onError(errorCode: Int, msg: String) {}
        })
    }

    private fun initBalance() {
        // Shows the balance read now, and the registered action re-reads the settings and redraws
        // each time it fires, so the text stays current without polling.
        val original = NativeAdFacade.getSettings()
        NativeAdFacade.registerAction(object : ActionCallback(StringDecryptor.decode(""), StringDecryptor.decode("")) {
            override fun onAction() {
                showBalance(NativeAdFacade.getSettings())
            }
        })
        showBalance(original)
    }

    private fun loadInterstitialSlot(slotIdx: Int) {
        val slot = StringDecryptor.decode("")
        this.loadInterstitialAd(slot, slotIdx)
    }

    fun loadNativeAd(slot: String) {
        // The ad width is the screen width converted from dp to px minus 36, and the height is
        // wrap-content.
        NativeAd.loadAd(slot, AdParam.create().setSize(DensityUtil.dpToPx(this, DensityUtil.getScreenDp()).toFloat() - 36, ViewGroup.LayoutParams.WRAP_CONTENT).build(), object : NativerAdListener {
            override fun onAdLoaded(slot: String, nativerAdResponse: NativerAdResponse) {
                // The load is asynchronous, so the activity may already be closing when it
                // returns; drawing then would touch views that are going away.
                if (isFinishing() || isDestroyed()) {
                    return
                }
                // The group is revealed only if it was GONE, and old children are removed so that
                // a second load replaces the ad instead of stacking it.
                if (findCachedView(R.id.adViewGroup) != null) {
                    if ((findCachedView(R.id.adViewGroup) as RelativeLayout).getVisibility() == View.GONE) {
                        (findCachedView(R.id.adViewGroup) as RelativeLayout).setVisibility(View.VISIBLE)
                    }
                    if ((findCachedView(R.id.adView) as RelativeLayout).getChildCount() > 0) {
                        (findCachedView(R.id.adView) as RelativeLayout).removeAllViews()
                    }
                    nativerAdResponse.show(findCachedView(R.id.adView) as RelativeLayout)
                }
            }

            override fun onError(slot: String, msg: String) {
            }

            override fun onAdClicked(slot: String) {
            }

            override fun onAdClosed(slot: String) {
            }
        })
    }

    private fun loadInterstitialAd(interstitialId: String, slotIdx: Int) {
        val screenWidth = DensityUtil.getScreenWidth(this)
        // The width is the screen width minus 100; a width of 1080 gives 980.
        InterstitialAd.loadAd(interstitialId, AdParam.create().setSize(screenWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT).build(), object : InterstitialAdListener {
            override fun onAdLoaded(slot: String, interstitialAdResponse: InterstitialAdResponse) {
                // Only isFinishing is checked here, while loadNativeAd also checks isDestroyed.
                if (isFinishing()) {
                    return
                }
                interstitialAdResponse.show()
            }

            override fun onError(slot: String, msg: String) {
            }

            override fun onAdClicked(slot: String) {
            }

            override fun onAdClosed(slot: String) {
            }
        })
    }

    private fun showBalance(settings: AdSettings) {
        // The balance is formatted by CoinFormatter and a fixed suffix is appended before display.
        val formattedAmount = CoinFormatter.format(settings.balance)
        val text = formattedAmount + StringDecryptor.decode("")
        balanceView.text = text
    }

    private fun loadNativeAdInto(slot: String?, adViewGroup: RelativeLayout?, adContainer: RelativeLayout?, widthPx: Int) {
        // A null slot skips the load entirely, and a null adContainer drops the loaded ad; the
        // group is revealed only after the ad has been shown.
        if (slot == null) {
            return
        }
        NativeAd.loadAd(slot, AdParam.create().setSize(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT).build(), object : NativerAdListener {
            override fun onAdLoaded(s: String, nativerAdResponse: NativerAdResponse) {
                if (adContainer == null) {
                    return
                }
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews()
                }
                nativerAdResponse.show(adContainer)
                if (adViewGroup != null && adViewGroup.getVisibility() == View.GONE) {
                    adViewGroup.setVisibility(View.VISIBLE)
                }
            }

            override fun onError(s: String, s1: String) {
            }

            override fun onAdClicked(s: String) {
            }

            override fun onAdClosed(s: String) {
            }
        })
    }

    // Draws the layout behind a transparent status bar; on older systems falls back to a translucent status bar.
    private fun setStatusBarStyle(window: Activity, isDarkText: Boolean) {
        if (Build.VERSION.SDK_INT >= 21) {
            val view: View = window.getWindow().getDecorView()
            // isDarkText picks the light-status-bar flag; false, as passed from onCreate, gives
            // SYSTEM_UI_FLAG_VISIBLE, which is 0, so only the layout flags remain.
            var option: Int = if (isDarkText) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_VISIBLE
            option = option or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            view.setSystemUiVisibility(option)
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added before the color.
            window.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.getWindow().setStatusBarColor(Color.TRANSPARENT)
        } else {
            val localLayoutParams: WindowManager.LayoutParams = window.getWindow().getAttributes()
            // OR-ing keeps the window flags already set and adds only the translucent status flag.
            localLayoutParams.flags = localLayoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.getWindow().setAttributes(localLayoutParams)
        }
    }

    // Looks views up by id once and keeps them for later calls.
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        // A null result is stored as well, but a stored null reads the same as a miss, so an id
        // absent from the layout is looked up again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    companion object DefaultValues {
        @JvmField
        val EXTRA_KEY: String = StringDecryptor.decode("")
    }
}
