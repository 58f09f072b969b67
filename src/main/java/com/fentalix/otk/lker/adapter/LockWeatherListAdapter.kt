/*
 * Shows a horizontal-width weather row on the lock screen, one cell per day. The constructor fixes
 * a shared cell width and the base date from the first entry. Each bind sizes its cell to that
 * width, labels it with the base date plus its position in days, and fills the temperature text
 * and icon from the bean.
 */
package com.fentalix.otk.lker.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.mobi.R
import com.fentalix.otk.lker.bean.WeatherListBean
import com.fentalix.otk.lker.ui.view.LockWeatherView
import com.common.AppContextProvider
import android.text.sdk.DensityUtil
import android.text.sdk.EventLogger
import com.ads.mediation.bridge.StringDecoder

import java.text.SimpleDateFormat
import java.util.Date

class LockWeatherListAdapter(ctx: Context, list: List<WeatherListBean.DataBean.SingleDayWeatherInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var weatherList = list
    private var context = ctx
    private var baseTime = 0L
    private var itemWidth = 0.toFloat()

    /**
     * getBaseTime can read weatherList here because property initializers and init blocks run in
     * declaration order.
     */
    init {
        getBaseTime()
        // For example, with a 1080px screen and 66dp equal to 198px, seven or more items give
        // 882/7 = 126px, while four items give 220.5px, which binds as 220.
        var showCount = if (weatherList.size <= 7) {
            weatherList.size
        } else {
            7
        }

        // at most 7 columns share the screen width minus a 66dp margin
        itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(AppContextProvider.instance.getContext(), 66f)).toFloat() / showCount
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        // The cast holds because onCreateViewHolder returns a WeatherHolder for every view type.
        val itemHolder = holder as WeatherHolder
        var layoutParams = itemHolder.rootLayout.layoutParams
        // Width is reapplied on every bind because recycled holders keep whatever layout params
        // they already had.
        layoutParams.width = itemWidth.toInt()
        itemHolder.rootLayout.layoutParams = layoutParams
        EventLogger.log(StringDecoder.decode(""));

        var bean = weatherList.get(p)
        // The label counts from the first day's date rather than each bean's own date, so position
        // 2 adds 172,800,000 ms, two days.
        itemHolder.dateView.setText(SimpleDateFormat(StringDecoder.decode("")).format(Date(baseTime + p * 24 * 60 * 60 * 1000)))
        itemHolder.temperatureView.setText("${bean.tem1}${StringDecoder.decode("")}${bean.tem2}${StringDecoder.decode("")}")
        itemHolder.typeImageView.setImageResource(LockWeatherView.Companion.getWeatherIcon(bean.wea_img))
    }
    override fun onCreateViewHolder(group: ViewGroup, p: Int): RecyclerView.ViewHolder {
        return WeatherHolder(
            LayoutInflater.from(context).inflate(
                R.layout.ot_item_lock_weather_list,
                group,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return weatherList.size
    }

    /**
     * The four views are looked up once per holder, so binding never searches the view tree.
     */
    class WeatherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: LinearLayout
        var dateView: TextView
        var typeImageView: ImageView
        var temperatureView: TextView

        init {
            rootLayout = itemView.findViewById(R.id.sprintsdk_item_lock_weather_root)
            dateView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_date_tv)
            typeImageView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_type_iv)
            temperatureView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_tem_tv)
        }
    }


    // falls back to the current time when there is no first day or its date cannot be parsed
    private fun getBaseTime() {
        var timeStr = Date().time
        var format = SimpleDateFormat(StringDecoder.decode(""))
        try {
            // Any exception here, such as an empty list, a null date or an unparsable string,
            // leaves timeStr at the current time.
            timeStr = format.parse(weatherList.get(0).date).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs once during construction, so every row's date is offset from this single
        // value.
        baseTime = timeStr
    }


}
