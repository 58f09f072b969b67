/*
 * Shows DayForecast entries in a RecyclerView, one row per entry. onCreateViewHolder inflates the
 * row layout and wraps it in WeatherViewHolder, which looks up the date, icon and temperature
 * views once per row. onBindViewHolder fills those views from the entry at the given position. The
 * list reference is stored as passed in, and its size is the item count.
 */
package com.ads.mediation.bridge

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.mobi.R
import com.fentalix.otk.lker.ui.view.LockWeatherView

/**
 * 天气列表适配器
 */
class WeatherAdapter2 internal constructor(ctx: Context,
                                           list: List<AdResource.AdResourceInfo.WeatherInfo.DayForecast>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var context: Context
    internal var items: List<AdResource.AdResourceInfo.WeatherInfo.DayForecast>

    /**
     * 天气holder类
     */
    internal class WeatherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var dateText: TextView
        internal var iconView: ImageView
        internal var temperatureText: TextView

        init {
            val mainLayout: LinearLayout = view.findViewById(R.id.sprintsdk_item_weather_root)
            dateText = view.findViewById(R.id.sprintsdk_item_weather_date_tv)
            iconView = view.findViewById(R.id.sprintsdk_item_weather_type_iv)
            temperatureText = view.findViewById(R.id.sprintsdk_item_weather_tem_tv)
        }
    }

    init {
        context = ctx
        items = list
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.ot_item_weather_list, group, false)
        return WeatherViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only creates WeatherViewHolder; any other
        // holder type would throw ClassCastException.
        val weatherViewHolder = holder as WeatherViewHolder
        val weatherInfo = items[i]
        weatherViewHolder.dateText.text = weatherInfo.date
        // A fixed suffix from StringDecoder2 is appended to the temperature text.
        weatherViewHolder.temperatureText.text = weatherInfo.temperature + StringDecoder2.decode("")
        // getWeatherIcon turns the entry's weatherType into the resource id that setImageResource
        // takes.
        weatherViewHolder.iconView.setImageResource(LockWeatherView.getWeatherIcon(weatherInfo.weatherType))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
