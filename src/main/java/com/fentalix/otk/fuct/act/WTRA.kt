/*
 * Shows a weather screen for a saved city and district, with an optional banner ad. onCreate binds
 * every view, wires the toolbar, city-add and forecast buttons, then calls loadWeather with the
 * names held in CityStore. loadWeather shows a progress layer and sends the request through
 * NetClient. On success it passes the first forecast entry to bindWeatherData and fills the hourly
 * and daily lists. On error it hides the progress layer and shows a toast. The lateinit views must
 * be bound before the network callback writes to them.
 */
package com.fentalix.otk.fuct.act

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.mobi.R
import com.common.AdBannerListener
import com.common.AdBannerView
import com.ads.mediation.bridge.AdResource
import com.ads.mediation.bridge.AdResource.AdResourceInfo
import com.ads.mediation.bridge.AdResource.AdResourceInfo.Detail
import com.bridge.ApiUrls
import com.ads.mediation.bridge.AppContext
import com.ads.mediation.bridge.AppUtils2
import com.bridge.NavigationClickListener
import com.common.CityStore
import com.ads.mediation.bridge.CitySelectClickListener
import com.ads.mediation.bridge.DebugLog
import com.ads.mediation.bridge.DimenUtil
import com.ads.mediation.bridge.ErrorInfo
import com.common.ForecastClickListener
import com.ads.mediation.bridge.Logger4
import com.ads.mediation.bridge.NetClient
import com.ads.mediation.bridge.PrefsStore2
import com.ads.mediation.bridge.ResponseCallback
import com.ads.mediation.bridge.StringTable
import com.ads.mediation.bridge.ToastHelper
import com.ads.mediation.bridge.WeatherAdapter
import com.ads.mediation.bridge.WeatherAdapter2
import com.fentalix.otk.lker.ui.view.LockWeatherView
import com.fentalix.otk.uibase.BaseActivity
import java.util.GregorianCalendar
import java.util.regex.Pattern

class WTRA : BaseActivity() {

    /**
     * Holds the last successful response. It is assigned before any check, so a null body sets it
     * to null. onError leaves it unchanged.
     */
    var weatherData: AdResourceInfo? = null

    /**
     * Each lateinit view is assigned once in onCreate by findViewById. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootContent: ConstraintLayout
    lateinit var tvLocation: TextView
    lateinit var tvUpdateTime: TextView
    lateinit var imgWeather: ImageView
    lateinit var tvWeatherDesc: TextView
    lateinit var tvTemperature: TextView
    lateinit var tvTemperMaxMin: TextView
    lateinit var tvWind: TextView
    lateinit var tvAir: TextView
    lateinit var tvSunriseSunset: TextView
    lateinit var tvHumidity: TextView
    lateinit var tvPressure: TextView
    lateinit var tvUltraviolet: TextView
    /**
     * Horizontal list of the first forecast day's hourly entries, set up in loadWeather.
     */
    lateinit var hourRecyclerView: RecyclerView
    /**
     * Vertical list of every forecast day in the response, set up in loadWeather.
     */
    lateinit var dayRecyclerView: RecyclerView
    lateinit var rlAdRoot: RelativeLayout
    lateinit var adContainer: RelativeLayout

    /**
     * setContentView must come before findViewById. The views must be bound before loadWeather,
     * whose callback writes to them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_activity_weather)
        DebugLog.Reporter.report(StringTable.decode(""))
        applyImmersiveMode(this, false)

        rootContent = findViewById(R.id.root_content)
        tvLocation = findViewById(R.id.tv_location)
        tvUpdateTime = findViewById(R.id.tv_update_time)
        imgWeather = findViewById(R.id.img_weather)
        tvWeatherDesc = findViewById(R.id.tv_weather_desc)
        tvTemperature = findViewById(R.id.tv_temperature)
        tvTemperMaxMin = findViewById(R.id.tv_temper_max_min)
        tvWind = findViewById(R.id.tv_wind)
        tvAir = findViewById(R.id.tv_air)
        tvSunriseSunset = findViewById(R.id.tv_sunrise_sunset)
        tvHumidity = findViewById(R.id.tv_humidity)
        tvPressure = findViewById(R.id.tv_pressure)
        tvUltraviolet = findViewById(R.id.tv_ultraviolet)
        hourRecyclerView = findViewById(R.id.hour_recyclerView)
        dayRecyclerView = findViewById(R.id.day_recyclerView)
        rlAdRoot = findViewById(R.id.rl_ad_root)
        adContainer = findViewById(R.id.ad_container)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val tvCityAdd = findViewById<TextView>(R.id.ot_act_weather_add_city)
        tvCityAdd.setOnClickListener(CitySelectClickListener(this))

        val fortyDayBtn = findViewById<LinearLayout>(R.id.home_we_day_forty_ll)
        fortyDayBtn.setOnClickListener(ForecastClickListener(this))
        // Runs once here, so the forty-day entry shows its label and icon before any response
        // arrives.
        updateForecastEntry()

        // If either stored name is empty, loadWeather requests the bare base URL with no location
        // suffix.
        val cityName = CityStore.getInstance().getCity(StringTable.decode(""))
        val district = CityStore.getInstance().getCity(StringTable.decode(""))
        loadWeather(cityName, district)

        // Banner ad sized to the screen width
        if (AppContext.instance.isAdEnabled()) {
            // The default display width in pixels goes through DimenUtil.pxToDp, then 30 is
            // subtracted. If pxToDp returns 360, the banner is loaded with width 330 and height 0.
            val listener: AdBannerListener = AdBannerListener(this)
            val adView = AdBannerView(applicationContext, StringTable.decode(""), R.layout.ot_lock_layout_locker_ad)
            adView.setListener(listener)
            val wm = applicationContext.getSystemService(StringTable.decode("")) as WindowManager
            val width = wm.getDefaultDisplay().getWidth()
            adView.load(DimenUtil.pxToDp(applicationContext,width) - 30, 0)
            adView.show()
        }
    }

    /**
     * Reads a stored boolean whose key is AppUtils2's prefix plus a suffix, defaulting to false.
     * Only when ads are enabled and the flag is false is the icon made visible with the first
     * label. Otherwise the icon is gone and the other label is set.
     */
    @SuppressLint("")
    fun updateForecastEntry() {
        val vipUnlocked = PrefsStore2.getBoolean(AppUtils2.instance.getKeyPrefix() + StringTable.decode(""), false)
        if (AppContext.instance.isAdEnabled() && !vipUnlocked) {
            findViewById<ImageView>(R.id.home_we_day_forty_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.home_we_day_forty_tv).text = StringTable.decode("")
        } else {
            findViewById<TextView>(R.id.home_we_day_forty_tv).text = StringTable.decode("")
            findViewById<ImageView>(R.id.home_we_day_forty_iv).visibility = View.GONE
        }
    }

    /**
     * Fills the top panel from one forecast Detail and the update time from data.info, which must
     * be non-null. The update time is split on spaces and the second part kept, so "x 08:30" shows
     * "08:30". A value with no space throws at index 1, and the exception reaches loadWeather's
     * catch block.
     */
    @SuppressLint("")
    fun bindWeatherData(data: AdResource, forecast: Detail) {
        val info = data.info
        tvLocation.text = info!!.getLocation()
        tvUpdateTime.text = StringTable.decode("") + info?.getUpdateTime()!!.split(" ")[1]

        tvTemperature.text = forecast.getTemperature()
        tvTemperMaxMin.text = forecast.getTempMax() + StringTable.decode("") + forecast.getTempMin() + StringTable.decode("")
        var airQuality = forecast.getAirQuality()
        // Values of zero or one character get a prefix. Longer values are shown as they are.
        if (airQuality.length <= 1) {
            airQuality = StringTable.decode("") + airQuality
        }
        tvAir.text = airQuality

        val weatherCode = forecast.getWeatherCode()
        imgWeather.setImageResource(LockWeatherView.getWeatherIcon(weatherCode))
        tvWeatherDesc.text = forecast.getWeatherDesc()

        // Keeps the first pattern match in the sun-time text. If find() matches nothing, group()
        // throws IllegalStateException, which loadWeather's catch block logs.
        val matcher = Pattern.compile(StringTable.decode("")).matcher(forecast.getSunTime())
        matcher.find()
        var sunTimeStr = matcher.group() + StringTable.decode("")
        var strWind: String
        val calendar = GregorianCalendar()
        // AM_PM is 0 before noon, so the first wind entry is used in the morning and the second
        // from noon on. In the afternoon the list needs at least two entries.
        if (calendar.get(GregorianCalendar.AM_PM) == 0) {
            strWind = forecast.getWindList().get(0) + StringTable.decode("") + sunTimeStr
        } else {
            strWind = forecast.getWindList().get(1) + StringTable.decode("") + sunTimeStr
        }
        tvWind.text = strWind

        tvSunriseSunset.text = forecast.getSunrise() + StringTable.decode("") + forecast.getSunset()
        tvHumidity.text = forecast.getHumidity()
        tvPressure.text = forecast.getPressure() + StringTable.decode("")

        // Only the first UV entry is shown. A null list or an empty list throws here.
        val uvDetail = forecast.getUvList()!!.get(0)
        tvUltraviolet.text = uvDetail.getDesc()
    }

    /**
     * The progress layer shown here is hidden in both callbacks. AdResourceInfo::class.java is
     * passed as the expected response type, and onSuccess casts the result to it.
     */
    fun loadWeather(cityName: String?, district: String?) {
        val adapterLayout = findViewById<RelativeLayout>(R.id.progress_weather)!!
        adapterLayout.visibility=View.VISIBLE

        var url = ApiUrls.BASE_URL
        // The location is appended only when both names are non-empty.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district)) {
            url += StringTable.decode("") + cityName + StringTable.decode("") + district
        }

        NetClient.getInstance().request(url, null, object : ResponseCallback<Any?> {
            override fun onSuccess(data: Any?) {
                val weValue = data as AdResourceInfo?
                weatherData = weValue
                adapterLayout.visibility=View.GONE
                // A null body or a missing forecast list shows a toast. Otherwise the names that
                // produced data are saved, so the next onCreate requests them again.
                if (weValue == null || weValue.getForecastList() == null) {
                    ToastHelper.show(StringTable.decode(""))
                } else {
                    if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district)) {
                        CityStore.getInstance().saveCity(StringTable.decode(""), cityName)
                        CityStore.getInstance().saveCity(StringTable.decode(""), district)
                    }
                }
                // This block runs even when the forecast list is null. The root content is then
                // shown, but the panels stay unfilled.
                if (weValue != null) {
                    rootContent.visibility = View.VISIBLE
                    // The response is wrapped in an AdResource because bindWeatherData takes that
                    // type.
                    val weatherResult = AdResource()
                    weatherResult.setInfo(weValue)
                    try {
                        val weatherInfo = weatherResult.getInfo()
                        if (weatherInfo != null) {
                            val forecastList = weatherInfo.getForecastList()
                            if (forecastList != null) {
                                // Only the first day feeds the top panel and the hourly list. An
                                // empty list throws here, and the catch below handles it.
                                val forecast = forecastList[0]
                                bindWeatherData(weatherResult, forecast)
                                val hourly = forecast.getHourlyList()
                                val hourAdapter = WeatherAdapter2(this@WTRA, hourly!!)
                                val hourLayoutManager = LinearLayoutManager(this@WTRA, LinearLayoutManager.HORIZONTAL, false)
                                hourRecyclerView!!.setLayoutManager(hourLayoutManager)
                                hourRecyclerView!!.setAdapter(hourAdapter)
                            }
                        }
                        if (weatherInfo == null) return
                        // Returns quietly if the info or the list is null. The daily list gets the
                        // same list, so the first day appears both in the top panel and as the
                        // first daily row.
                        val forecastList: MutableList<Detail> = weatherInfo.getForecastList()?: return
                        val dayAdapter = WeatherAdapter(this@WTRA, forecastList)
                        val dayLayoutManager = LinearLayoutManager(this@WTRA, LinearLayoutManager.VERTICAL, false)
                        dayRecyclerView!!.setLayoutManager(dayLayoutManager)
                        dayRecyclerView!!.setAdapter(dayAdapter)
                    } catch (e: Exception) {
                        // An exception thrown while binding, such as from a short wind list, is
                        // logged. Views set before the failure keep their new values, and the rest
                        // stay as they were.
                        e.printStackTrace()
                        Logger4.logger.e(StringTable.decode("") + e.message)
                    }
                }
            }

            // Hides the progress layer, logs the error and shows a toast. No city names are saved,
            // and the views are left untouched.
            override fun onError(error: ErrorInfo) {
                adapterLayout.visibility=View.GONE
                Logger4.logger.d(StringTable.decode("") + error)
                ToastHelper.show(StringTable.decode(""))
            }
        }, AdResourceInfo::class.java)
    }

    override fun isThrottleEnabled(): Boolean {
        // The extra is read, but the result is always false
        if (intent != null && intent.getIntExtra(StringTable.decode(""), 0) == 1) {
        }
        return false
    }
}
