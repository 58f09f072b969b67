/*
 * Activity that sets its layout and reports an event. It then reads a string extra from the
 * launching intent and passes it, the layout's container and itself to ActiveViewLoader, and
 * finally logs.
 */
package com.fentalix.otk.isal.ui

import android.os.Bundle
import android.widget.RelativeLayout
import com.android.mobi.R
import com.fentalix.otk.uibase.BaseActivity
import com.bridge.ActiveViewLoader
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.Logger4
import com.ads.mediation.bridge.StringTable

class UISTA : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_outview)

        DebugLog.instance.report(StringTable.decode(""))

        val contentLayout = findViewById<RelativeLayout>(R.id.view_rlt)

        val activeViewLoader = ActiveViewLoader(this)

        // getStringExtra returns null when the extra is absent, and that null goes to load
        // unchanged.
        val source = intent.getStringExtra(StringTable.decode(""))

        activeViewLoader.load(source, contentLayout, this)


        Logger4.logger.log(StringTable.decode(""))
    }
}
