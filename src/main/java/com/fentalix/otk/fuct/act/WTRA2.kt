/*
 * Shows a multi-day weather forecast for a location id passed as an intent extra. Launcher.start
 * builds that intent, and onCreate reads the id back, falling back to a default when it is absent
 * or empty. onCreate shows a progress indicator and fetches the forecast into an
 * OtFortyDayInfoBean through a ForecastCallback holding this activity. updateSummaryViews and the
 * static bindForecastList then fill the summary text views and the day list, so both rely on the
 * layout that onCreate has already set.
 */
package com.fentalix.otk.fuct.act

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.android.mobi.R
import com.fentalix.otk.fuct.adapter.OtWeatherFortyItemAdapter
import com.fentalix.otk.fuct.bean.OtFortyDayInfoBean
import com.fentalix.otk.uibase.BaseActivity
import com.bridge.ForecastCallback
import com.ads.mediation.bridge.NetClient
import com.ads.mediation.bridge.ProgressController
import com.ads.mediation.bridge.RequestParams
import com.ads.mediation.bridge.StringDecoder2

/**
 * 未来40天天气
 */
class WTRA2 : BaseActivity() {

    /**
     * 启动入口
     */
    class Launcher {
        fun start(context: Context, woeid: String) {
            val intent = Intent(context, WTRA2::class.java)
            intent.putExtra(StringDecoder2.decode(""), woeid)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
            // start the screen without an exception.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Always false, whatever the intent holds.
     */
    override fun isThrottleEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_forty_day)
        val nzToolBar = findViewById<Toolbar>(R.id.toolbar_report)
        nzToolBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@WTRA2.finish()
            }
        })
        ProgressController.show(this, StringDecoder2.decode(""))
        // TextUtils.isEmpty treats both null and "" as empty, so either keeps this default id.
        var woeid =
            StringDecoder2.decode("")
        val intent = getIntent()
        if (intent != null) {
            val woeid1 = intent.getStringExtra(StringDecoder2.decode(""))
            if (TextUtils.isEmpty(woeid1) == false) {
                woeid = woeid1
            }
        }
        val queryParams = RequestParams()
        // The request value is the location id placed between two fixed strings.
        queryParams.put(
            StringDecoder2.decode(""),
            StringDecoder2.decode("") + woeid + StringDecoder2.decode("")
        )
        NetClient.instance.fetch(
            StringDecoder2.decode(""), queryParams,
            ForecastCallback(this),
            OtFortyDayInfoBean::class.java
        )
    }

    /**
     * 设置数据
     */
    @SuppressLint("")
    fun updateSummaryViews(otFortyDayInfoBean: OtFortyDayInfoBean) {
        // Counts the days whose day text or night text contains the marker string.
        val count: Int = otFortyDayInfoBean.result.count {
            val dayText: String = it.dayText
            if (dayText.contains(StringDecoder2.decode("")) || it.nightText.contains(StringDecoder2.decode(""))) {
                true
            } else {
                false
            }
        }
        // fo stays -1 when no day matches. Otherwise it holds the 1-based position of the first
        // matching day, and date holds that day's date. For example, if the third entry is the
        // first match, fo becomes 3.
        var fo = -1
        findViewById<TextView>(R.id.act_forty_day_yu_count_tv)
        var date = ""
        otFortyDayInfoBean.result.forEach { r ->
            if (r.dayText.contains(StringDecoder2.decode("")) || r.nightText.contains(StringDecoder2.decode(""))) {
                if (fo == -1) {
                    fo = (otFortyDayInfoBean.result.indexOf(r) + 1)
                    date = r.date
                }
            }
        }
        val yuCountTv = findViewById<TextView>(R.id.act_forty_day_yu_count_tv)
        // When no day matches, both summary views get fixed texts instead of a count.
        if (count == 0) {
            yuCountTv.text = StringDecoder2.decode("")
            findViewById<TextView>(R.id.act_forty_day_yu_day_tv).text = StringDecoder2.decode("")
        } else {
            yuCountTv.text = count.toString()
            val dayTv = findViewById<TextView>(R.id.act_forty_day_yu_day_tv)
            // If the first match is the first entry, a fixed text is shown. Any later first match
            // shows that day's date.
            when (fo) {
                0 -> {
                    dayTv.text = StringDecoder2.decode("")
                }
                1 -> {
                    dayTv.text = StringDecoder2.decode("")
                }
                else -> {
                    dayTv.text = date
                }
            }
        }
    }

    companion object {
        /**
         * One shared Launcher, exposed as a plain static field for Java callers.
         */
        @JvmField
        val starter = Launcher()

        @JvmStatic
        fun bindForecastList(days: WTRA2, body: OtFortyDayInfoBean) {
            val linearLayoutManager = LinearLayoutManager(
                days, LinearLayoutManager.VERTICAL,
                false
            )
            days.findViewById<RecyclerView>(R.id.act_forty_day_rlv).layoutManager = linearLayoutManager
            days.findViewById<RecyclerView>(R.id.act_forty_day_rlv).adapter = OtWeatherFortyItemAdapter(
                body.result
            )
        }
    }

}
