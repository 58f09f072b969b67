package com.fentalix.otk.alr.ui

import android.app.Activity
import android.os.Bundle
import com.android.mobi.R
import com.ads.mediation.bridge.DebugLog
import android.text.sdk.EventHub
import com.ads.mediation.bridge.LockScreenAdManager
import com.ads.mediation.bridge.Logger3
import com.bridge.MessageEvent
import com.ads.mediation.bridge.StringTable
import com.fentalix.otk.uibase.BaseActivity
import com.zyt.mediation.MediationAdShowListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LOINA : BaseActivity() {

    companion object {
        fun isActivityGone(activity: Activity?): Boolean {
            return activity == null || activity.isFinishing || activity.isDestroyed
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_outview)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pMessageEvent: MessageEvent<*>) {
        pMessageEvent.data
    }

    override fun onResume() {
        super.onResume()
        if (isActivityGone(this)) {
            return
        }
        if (LockScreenAdManager.interstitialResponse != null) {
            val pAdResponse = LockScreenAdManager.interstitialResponse
            pAdResponse!!.show(object : MediationAdShowListener {
                override fun onAdShow(p0: String?) {}
                override fun onAdClicked(p0: String?) {

                }

                override fun onClose(p0: String?) {
                    this@LOINA.finish()
                }

            })
            LockScreenAdManager.interstitialResponse = null
        }
    }

    override fun onLaunchDecided(pIsHot: Boolean) {
        super.onLaunchDecided(pIsHot)
        if (!pIsHot) {
            return
        }
        EventHub.getInstance().register(this)
        val pIntent = intent
        if (pIntent != null) {
            val pType = pIntent.getIntExtra(StringTable.decode(""), 1)
            when (pType) {
                1 -> {
                    DebugLog.Reporter.reportShow(StringTable.decode(""))
                }
                2 ->{
                    DebugLog.Reporter.reportShow(StringTable.decode(""))
                }
            }
        }
        Logger3.info(StringTable.decode(""))
    }
}
