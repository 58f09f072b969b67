/*
 * Lock-screen view showing lunar calendar details. Construction inflates its layout, binds the
 * text views, hides some fields in compact mode and starts a network request, all before adding
 * the content to itself. The view stays hidden until a response with code 200 arrives.
 * dispatchViewData then installs a click handler that calls resultListener only when the guide
 * event's value for 3 is 0, and makes the view visible. Failures are only logged, so the view
 * stays hidden.
 */
package com.fentalix.otk.lker.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.mobi.R
import com.bridge.ApiUrls
import com.bridge.CalendarResponse
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.ErrorInfo
import com.ads.mediation.bridge.GuideManager
import com.bridge.LockConfig
import com.ads.mediation.bridge.Logger4
import com.ads.mediation.bridge.NetClient
import com.ads.mediation.bridge.ResponseCallback
import com.ads.mediation.bridge.StringTable

/**
 * 锁屏黄历view
 */

class LockCalendarView(context: Context): BaseLockActiveView(context) {
    lateinit var nongliDateTv: TextView
    lateinit var dateTv: TextView
    lateinit var contentDateTv: TextView
    lateinit var doGoodTv: TextView
    lateinit var doBadTv: TextView
    lateinit var wuXingTv: TextView
    lateinit var pengZuTv: TextView

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.ot_layout_lock_calendar, this, false)

        // bindViews must run before loadCalendarData so the lateinit fields are set before any
        // callback reads them; reading one unset throws UninitializedPropertyAccessException.
        bindViews(contentView)
        loadCalendarData()

        // The content is inflated with attach false and only added here, after the request has
        // started; the view itself is GONE by then.
        addView(contentView)
    }

    fun bindViews(view: View) {
        nongliDateTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_nongli_date_tv)
        dateTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_date_tv)
        contentDateTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_content_date_tv)
        doGoodTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_do_good_tv)
        doBadTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_do_bad_tv)
        wuXingTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_wu_xing_tv)
        pengZuTv = view.findViewById(R.id.sprintsdk_layout_lock_calendar_peng_zu_tv)

        // 简模式下适配布局样式
        adjustLayout()
    }

    fun adjustLayout() {
        // Compact mode hides three fields and limits the good and bad lists to one line each;
        // other modes keep the layout's own settings.
        if (LockConfig.mode.isCompact()) {
            wuXingTv.visibility = View.GONE
            pengZuTv.visibility = View.GONE
            contentDateTv.visibility = View.GONE
            doBadTv.maxLines = 1
            doGoodTv.maxLines = 1
        }
    }

    fun loadCalendarData() {

        // Hiding first means nothing shows while the request is pending or after it fails.
        visibility = View.GONE
        NetClient.getInstance().request(ApiUrls.CALENDAR, null, object : ResponseCallback<CalendarResponse> {
            override fun onSuccess(data: CalendarResponse?) {
                // Null data, a null code, or any code other than 200 is ignored, so the view stays
                // GONE.
                if (data != null && data.code != null && data.code == 200) {

                    dispatchViewData(data)
                }
            }

            override fun onFailure(error: ErrorInfo) {
                Logger4.logger.log(StringTable.decode("") + error)
            }
        }, CalendarResponse::class.java)
    }

    @SuppressLint("")
    private fun dispatchViewData(data: CalendarResponse) {
        DebugLog.instance.track(StringTable.decode(""), StringTable.decode(""))

        // 设置点击事件
        setOnClickListener {
            DebugLog.instance.log(StringTable.decode(""), StringTable.decode(""))

            // When getEvent() returns null, integer is null and the listener is not called.
            val integer = GuideManager.getInstance().getEvent()?.getValue(3)
            if (integer != null && integer == 0) {
                resultListener?.onResult()
            }

        }
        // The view is made visible only after the click handler is in place.
        visibility = View.VISIBLE
        val payload = data.payload!!
        // fails if the view was not bound yet
        nongliDateTv
        payload.lunarDate
        throw NullPointerException()
    }

    companion object {

        /**
         * Equivalent to calling the constructor, so it also starts the calendar request at once.
         */
        fun create(context: Context):LockCalendarView{
            return LockCalendarView(context)
        }
    }
}
