/*
 * Builds a lock-screen panel that fetches a history list over the network and shows two entries at
 * a time, cycling through them on a timer. The constructor inflates the layout, binds and
 * configures the text views, then starts the request, and the panel stays hidden until a response
 * with code 200 arrives. On success, startRotation sets up a click handler, shows the first pair
 * and schedules a repeating task. Each tick of that task advances pageIndex and redraws from the
 * same model. An error, an exception or an empty list hides the panel.
 */
package com.fentalix.otk.lker.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bridge.ApiUrls
import com.bridge.DateUtils
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.DelayedTask
import com.ads.mediation.bridge.ErrorInfo
import com.ads.mediation.bridge.GuideManager
import com.ads.mediation.bridge.HistoryModel
import android.text.sdk.Logger
import com.ads.mediation.bridge.NetClient
import com.ads.mediation.bridge.ResponseCallback
import com.bridge.ScreenConfig
import com.ads.mediation.bridge.StringTable
import com.ads.mediation.bridge.TaskCallback
import com.ads.mediation.bridge.TaskScheduler2
import com.android.mobi.R

class LockHistoryTodayView(context: Context) : BaseLockActiveView(context) {

    private lateinit var dateView: TextView
    private lateinit var descView: TextView
    private lateinit var date2View: TextView
    private lateinit var desc2View: TextView

    private lateinit var headerDateView: TextView

    /**
     * Index of the first entry in the shown pair. Each tick adds 2, and it is reduced modulo the
     * list size only when read, so it is never reset.
     */
    private var pageIndex = 0

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.ot_layout_lock_history_today, this, false)
        // Must run before loadHistory, which writes headerDateView; reading a lateinit field
        // before it is set would throw.
        bindViews(contentView)
        loadHistory()
        addView(contentView)
    }

    fun configureTextViews() {
        // In simple mode only the first entry is visible, each on one line; showData still fills
        // the hidden second pair.
        if (ScreenConfig.Mode.isSimpleMode()) {
            date2View.visibility = View.GONE
            desc2View.visibility = View.GONE
            descView.maxLines = 1
            dateView.maxLines = 1
        }
    }

    fun bindViews(view: View) {
        descView = view.findViewById(R.id.sprintsdk_layout_lock_history_content_desc_tv)
        dateView = view.findViewById(R.id.sprintsdk_layout_lock_history_content_date_tv)
        desc2View = view.findViewById(R.id.sprintsdk_layout_lock_history_content_desc2_tv)
        date2View = view.findViewById(R.id.sprintsdk_layout_lock_history_content_date2_tv)
        headerDateView = view.findViewById(R.id.sprintsdk_layout_lock_history_date_tv)
        configureTextViews()
    }

    // Shows two consecutive entries starting at pageIndex, wrapping around the list.
    private fun showData(model: HistoryModel) {
        visibility = View.VISIBLE
        val list = model.items
        // Visibility is set before this check, so a panel hidden earlier becomes visible again
        // once non-empty data arrives.
        if (list.size <= 0) {
            visibility = View.GONE
            return
        }
        // With 5 items and pageIndex 4, items 4 and 0 are shown; on the next tick pageIndex is 6,
        // so items 1 and 2. With a single item, both rows show it.
        val today = list[pageIndex % list.size]
        val tomorrow = list[(pageIndex + 1) % list.size]
        dateView.text = today.date
        descView.text = today.desc
        date2View.text = tomorrow.date
        desc2View.text = tomorrow.desc
    }

    /**
     * Cancels the scheduled task by an id built the same way as the one passed to DelayedTask in
     * startRotation.
     */
    fun cancelRotation() {
        TaskScheduler2.scheduler.cancelTask(StringTable.decode("").hashCode())
    }

    fun loadHistory() {
        headerDateView.text = DateUtils.format(System.currentTimeMillis(), StringTable.decode(""))
        // Kept hidden until showData runs after a successful response.
        visibility = View.GONE
        NetClient.getInstance().request(ApiUrls.HISTORY_URL, null, object : ResponseCallback<HistoryModel> {
            override fun onError(error: ErrorInfo) {
                Logger.logInfo(StringTable.decode("") + error)
                visibility = View.GONE
            }

            override fun onSuccess(model: HistoryModel?) {
                // A null model is ignored, which leaves the panel hidden.
                if (model != null) {
                    try {
                        if (model.code != 200) {
                            visibility = View.GONE
                            return
                        }
                        startRotation(model)
                    } catch (e: Exception) {
                        visibility = View.GONE
                        e.printStackTrace()
                        Logger.logError(StringTable.decode("") + e.message)
                    }
                }
            }
        }, HistoryModel::class.java)
    }

    @SuppressLint("")
    private fun startRotation(model: HistoryModel) {
        DebugLog.Reporter.reportShow(StringTable.decode(""), StringTable.decode(""))
        setOnClickListener {
            DebugLog.Reporter.reportEvent(
                StringTable.decode(""), StringTable.decode(""))
            val guideService = GuideManager.getInstance().getEvent()
            // If the event service is null, the comparison is false and the listener is not
            // called.
            if (guideService?.getIntValue(2) == 0) {
                resultListener?.onResult()
            }
        }

        // Showing data right away makes the first pair appear without waiting 8 seconds. The
        // task's Long.MAX_VALUE duration keeps it ticking until it is cancelled.
        showData(model)
        // Advances to the next pair of entries every 8 seconds.
        TaskScheduler2.scheduler.scheduleTask(
            DelayedTask(
                StringTable.decode("").hashCode(),
                Long.MAX_VALUE,
                8000,
                object : TaskCallback {
                    override fun onStart() {
                    }

                    override fun onEnd(task: DelayedTask) {
                    }

                    // Reuses the captured model, so the rotation never fetches new data.
                    override fun onTick(task: DelayedTask, elapsedTime: Long) {
                        pageIndex += 2
                        showData(model)
                    }
                }
            )
        )
    }

    companion object {
        /**
         * Same as calling the constructor, so the network request starts as soon as the view is
         * created.
         */
        fun create(context: Context): LockHistoryTodayView {
            return LockHistoryTodayView(context)
        }
    }

}
