package com.fentalix.otk.bry.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.mobi.R
import com.ads.mediation.bridge.AdUnitConfig
import com.ads.mediation.bridge.DebugLog
import com.bridge.DefaultActivityProvider
import com.ads.mediation.bridge.LaunchCounter
import com.ads.mediation.bridge.Logger3
import com.ads.mediation.bridge.NativeAdLoader
import com.ads.mediation.bridge.StringTable
import com.belvino.cleaner.view.ScaleTextView
import com.fentalix.otk.uibase.BaseActivity

class BTRA : BaseActivity() {

    fun showNativeAd(adContainer: ViewGroup, adRoot : ViewGroup) {
        val pPosId = AdUnitConfig.positionId()
        if (pPosId != null) {
            val pResponse = NativeAdLoader.getInstance().takeResponse(pPosId)
            Logger3.debug(StringTable.decode(""),
                StringTable.decode("") + pResponse
            )
            if (pResponse != null) {
                adContainer.removeAllViews()
                pResponse.show(adContainer)
                adRoot.visibility = View.VISIBLE
            }
        }
    }

    fun showBatteryLevel(level : Int?) {
        var pAlertText = StringTable.decode("")
        var pEmpty = Color.parseColor(pAlertText)
        var pColor: String
        var pIcon = R.drawable.ic_dialog_low_battery
        pIcon = when(level) {
            20 -> {
                pColor = StringTable.decode("")
                pEmpty = Color.parseColor(pColor)
                R.drawable.ic_dialog_low_battery
            }
            40 -> {
                pColor = StringTable.decode("")
                pEmpty = Color.parseColor(pColor)
                R.drawable.ic_dialog_low_battery2
            }
            60 -> {
                pColor = StringTable.decode("")
                pEmpty = Color.parseColor(pColor)
                R.drawable.ic_dialog_low_battery3
            }

            else -> {
                pIcon
            }
        }
        val pContent = findViewById<TextView>(R.id.tv_content)
        pContent?.let {
            it.setText(Html.fromHtml(StringTable.decode("")+pEmpty+">"+level+StringTable.decode("")))
        }
        Logger3.info(StringTable.decode(""))
        findViewById<ImageView>(R.id.img_icon).setImageResource(pIcon)
        findViewById<ImageView>(R.id.layout_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?){
                finish()
            }
        })
        val pStart = findViewById<ScaleTextView>(R.id.tv_action)
        pStart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                DebugLog.Reporter.reportClick("${StringTable.decode("")}${level.toString()}")
                openNextActivity()
            }
        })
        val pContainer = findViewById<LinearLayout>(R.id.container)
        pContainer.setOnClickListener {
            DebugLog.Reporter.reportClick("${StringTable.decode("")}${level.toString()}")
            openNextActivity()
        }
    }


    fun openNextActivity() {
        var pIntent = Intent(this, DefaultActivityProvider.activityClass)
        pIntent.putExtra(StringTable.decode(""), StringTable.decode(""))
        startActivity(pIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_battery_remind)
        var pCurrentPower : Int? = null
        intent?.extras?.let {
            pCurrentPower = it.getInt(StringTable.decode(""))
        }
        DebugLog.Reporter.reportShow(StringTable.decode("")+pCurrentPower)
        LaunchCounter.saveBoolean(this, StringTable.decode("") , StringTable.decode("")+pCurrentPower)
        initAdViews()
        showBatteryLevel(pCurrentPower)
    }

    fun initAdViews() {
        val pAdContainer = this.findViewById<RelativeLayout>(R.id.ad_container)
        val pAdRootContainer = this.findViewById<RelativeLayout>(R.id.rl_ad_root)
        showNativeAd(pAdContainer,pAdRootContainer)
    }
}
