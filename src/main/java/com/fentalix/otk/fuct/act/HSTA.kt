/*
 * Shows today's list of historical events, a formatted current date and, when
 * AppContext.isDisplayReady is false, a native ad. onCreate must run first: it inflates the
 * layout, sets up the toolbar and the RecyclerView with a linear layout manager, and may request
 * the ad. It then fetches HISTORY_URL into a HistoryModel through a HistoryCallback built with
 * this activity. The static setHistoryList puts the fetched list on screen and depends on the
 * lateinit recyclerView that onCreate assigns.
 */
package com.fentalix.otk.fuct.act

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.mobi.R
import com.bridge.AdLoadCallback
import com.bridge.ApiUrls
import com.ads.mediation.bridge.ConfigConstants
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.DimenUtil
import com.bridge.HistoryCallback
import com.ads.mediation.bridge.HistoryModel
import com.bridge.NavigationClickListener
import com.ads.mediation.bridge.NetClient
import com.ads.mediation.bridge.AppContext
import com.ads.mediation.bridge.StringDecoder2
import com.ads.mediation.bridge.TodayHistoryAdapter
import com.fentalix.otk.uibase.BaseActivity
import com.zyt.mediation.AdParam

import mobi.android.NativeAd

/**
 * 查看历史上的今天
 */
class HSTA : BaseActivity() {

    companion object {
        // 顶部栏背景
        @JvmField
        val toolbarBgRes: Int = R.drawable.ot_gradient_bg

        /**
         * Builds a new TodayHistoryAdapter on each call, replacing any earlier one. If onCreate
         * has not set recyclerView, the lateinit access throws.
         */
        @JvmStatic
        fun setHistoryList(hsta: HSTA, result: HistoryModel) {
            val list  = result.list
            val k = list.size
            // An empty list returns early, so whatever adapter or blank list was already shown
            // stays on screen.
            if (k <= 0) return
            val recyclerView: RecyclerView = hsta.recyclerView
            val historyAdapter = TodayHistoryAdapter(list)
            recyclerView.adapter = historyAdapter
        }
    }

    /**
     * Assigned only in onCreate, so getAdLayout throws if it is called before then.
     */
    private lateinit var adLayout: RelativeLayout
    /**
     * RecyclerView控件
     */
    lateinit var recyclerView: RecyclerView
    /**
     * 显示当前日期
     */
    lateinit var dateView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ot_activity_history_today)
        DebugLog.Reporter.report(StringDecoder2.decode(""))
        applyImmersiveMode( this, true )

        // 查找广告位视图
        adLayout = findViewById<RelativeLayout>(R.id.adView)
        // 顶部栏
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // 设置顶部栏背景样式
        toolbar.setBackgroundResource(HSTA.toolbarBgRes)
        // 设置顶部栏导航按钮点击事件
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // 创建一个默认的垂直方向线型RecyclerView布局管理器
        recyclerView.layoutManager = LinearLayoutManager(this)
        dateView = findViewById<TextView>(R.id.date_year)
        // 展示广告位
        if (!AppContext.isDisplayReady) {
            // 获取系统的窗口服务
            val systemService = AppContext.getContext().getSystemService(StringDecoder2.decode(""))
                ?: throw NullPointerException(StringDecoder2.decode(""))
            // The ad width is the screen width in dp minus 64, with a height of 0f. For example,
            // if pxToDp returns 360, the requested width is 296.
            val defaultDisplay = (systemService as WindowManager).defaultDisplay
            // 获取屏幕宽度用于让广告贴合屏幕宽度
            val width = defaultDisplay.width
            // 广告请求参数
            val adParam = AdParam.create().setSize(
                DimenUtil.pxToDp(
                    AppContext.getContext(), width
                ) - 64, 0f
            ).build()
            // 原生广告加载
            val adLoadCallback = AdLoadCallback(this)
            NativeAd.loadAd(StringDecoder2.decode(""), adParam, adLoadCallback)
        }
        dateView.text =
            ConfigConstants.formatDate(System.currentTimeMillis(), StringDecoder2.decode(""))
        // 执行请求
        NetClient.instance.fetch(
            ApiUrls.HISTORY_URL, null,
            HistoryCallback(this),
            HistoryModel::class.java
        )
    }

    fun getAdLayout(): RelativeLayout {
        return adLayout
    }

    /**
     * Returns false only when the starting intent carries the int extra with value 1. A missing
     * extra defaults to 0, so it falls through to the BaseActivity result.
     */
    override fun isThrottleEnabled(): Boolean {
        val startingIntent = intent
        if (startingIntent != null) {
            if (startingIntent.getIntExtra(StringDecoder2.decode(""), 0) == 1) {
                return false
            }
        }
        return super.isThrottleEnabled()
    }
}
