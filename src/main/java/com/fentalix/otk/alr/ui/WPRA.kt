package com.fentalix.otk.alr.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.android.mobi.R
import com.ads.mediation.bridge.AdUnitConfig
import com.ads.mediation.bridge.AppContext
import com.bridge.CleanTaskHolder
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.Logger3
import com.bridge.NewBaseCleanTask
import com.ads.mediation.bridge.StringTable
import com.belvino.cleaner.view.ScaleTextView
import com.fentalix.otk.uibase.BaseActivity

class WPRA : BaseActivity() {

    var ctaButton: ScaleTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_wallpaper)
        val intent = getIntent()
        val key = intent.getStringExtra(StringTable.decode(""))
        if (TextUtils.isEmpty(key)) {
            DebugLog.Reporter.reportShow(StringTable.decode(""))
        } else {
            AppContext.analytics().logEvent(
                StringTable.decode(""),
                arrayOf(
                    android.util.Pair(
                        StringTable.decode(""),
                        StringTable.decode("")
                    )
                )
            )
        }
        setupViews()
        Logger3.info(StringTable.decode(""))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setupViews() {
        var pPosId = AdUnitConfig.positionId()
        Logger3.debug(
            StringTable.decode(""),
            StringTable.decode("") + pPosId
        )
        this.findViewById<ImageView>(R.id.monsdk_clean_result_img_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var pCleanTask: NewBaseCleanTask =
                        CleanTaskHolder.currentTask!!
                    pCleanTask.cancel()
                    finish()
                }
            })
        ctaButton = findViewById(R.id.monsdk_clean_result_cta)
        ctaButton?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showCleanResult()
                    val intent = getIntent()
                    val key = intent.getStringExtra(StringTable.decode(""))
                    if (TextUtils.isEmpty(key)) {
                        DebugLog.Reporter.reportClick(StringTable.decode(""))
                    } else {
                        AppContext.analytics().logEvent(
                            StringTable.decode(""),
                            arrayOf(
                                Pair(
                                    StringTable.decode(""),
                                    StringTable.decode("")
                                )
                            )
                        )
                    }
                    finish()
                }
            })
        }
    }

    fun showCleanResult() {
        try {
            var pCleanTask = CleanTaskHolder.currentTask
            pCleanTask!!.execute()
        }catch (pE : Exception) {
            Logger3.error(StringTable.decode("") + pE.localizedMessage)
        }
    }
}
