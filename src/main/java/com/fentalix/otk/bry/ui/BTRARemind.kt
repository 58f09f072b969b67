package com.fentalix.otk.bry.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.android.mobi.R
import com.ads.mediation.bridge.ActivityProvider2
import com.ads.mediation.bridge.DebugLog
import com.bridge.DefaultActivityProvider
import com.ads.mediation.bridge.StringTable
import com.belvino.cleaner.view.ScaleTextView
import com.fentalix.otk.uibase.BaseActivity

class BTRARemind : BaseActivity() {

    var viewCache: HashMap<Int, View?>? = null

    fun openNextActivity() {
        var pIntent: Intent?= null
        if (ActivityProvider2.activityClass == null) {
            pIntent = Intent(this, DefaultActivityProvider.activityClass)
        } else {
            pIntent = Intent(this, ActivityProvider2.activityClass)
        }
        pIntent.putExtra(StringTable.decode(""), StringTable.decode(""))
        startActivity(pIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_battery_remind_charge)
        DebugLog.Reporter.reportShow(StringTable.decode(""))
        this.setupButtons()

    }

    fun setupButtons() {
        var pStartButton: ScaleTextView
        pStartButton = findCachedView(R.id.ot_activity_battery_charge_start_btn) as ScaleTextView
        var pCancelButton: TextView
        pCancelButton = findCachedView(R.id.ot_activity_battery_charge_canecl_btn) as TextView
        pStartButton?.let {

            pStartButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openNextActivity()
                }
            })
        }

        pCancelButton?.let {

            pCancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedView(id:Int):View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        var pView = viewCache!!.get(id)
        if(pView == null) {
            pView = findViewById(id);
            viewCache!!.put(id,pView);
        }
        return pView;
    }
}
