/*
 * Binds each forty-day forecast entry to the one row layout registered for item type 1, filling a
 * day label, a short date, day and night weather text with matching icons, and a temperature
 * range. The label depends on the row's adapter position: the first two rows get fixed text, and
 * later rows get the entry's date parsed and reformatted. Parse and substring errors are caught,
 * so a bad date leaves those fields as they were on a recycled row while the rest of the row is
 * still filled.
 */
package com.fentalix.otk.fuct.adapter

import android.widget.ImageView
import com.android.mobi.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.otk.fuct.bean.OtFortyDayInfoBean
import com.fentalix.otk.lker.ui.view.LockWeatherView
import com.ads.mediation.bridge.ConfigConstants
import com.ads.mediation.bridge.Logger4
import com.ads.mediation.bridge.StringTable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class OtWeatherFortyItemAdapter(list: ArrayList<OtFortyDayInfoBean.ResultBean>) :
    BaseMultiItemQuickAdapter<OtFortyDayInfoBean.ResultBean, BaseViewHolder>(list) {

    init {
        // Type 1 is the only type given a layout here, so every item is expected to report type 1.
        addItemType(1, R.layout.ot_item_home_weather_forty)
    }

    override fun convert(holder: BaseViewHolder, bean: OtFortyDayInfoBean.ResultBean?) {
        if (bean == null) {
            return
        }
        // The position, not the bean, picks the label, so rows 0 and 1 never read bean.date for
        // this field.
        when (holder.adapterPosition) {
            0 -> holder.setText(R.id.item_we_forty_day_desc, StringTable.decode(""))
            1 -> holder.setText(R.id.item_we_forty_day_desc, StringTable.decode(""))
            else -> {
                try {
                    val dateFormat = SimpleDateFormat(StringTable.decode(""))
                    val date: Date? = dateFormat.parse(bean.date)
                    holder.setText(R.id.item_we_forty_day_desc, ConfigConstants.formatter.format(date))
                } catch (e: Exception) {
                    Logger4.logger.log(StringTable.decode("") + e.message)
                    e.printStackTrace()
                }

            }
        }
        try {
            // Keeps the last five characters, so a ten-character date string shows its characters
            // 5 to 9. A string shorter than five characters makes substring throw, and the empty
            // catch leaves the field unchanged.
            holder.setText(R.id.item_we_forty_date, bean.date.substring(bean.date.length - 5, bean.date.length))
        } catch (e: Exception) {

        }

        holder.setText(R.id.item_we_forty_day_type_tv, StringTable.decode("") + bean.dayText)
        holder.setText(R.id.item_we_forty_night_type_tv, StringTable.decode("") + bean.nightText)
        holder.getView<ImageView>(R.id.item_we_forty_day_type_iv).setImageResource(LockWeatherView.findWeatherIconByKeyword(bean.dayText))
        holder.getView<ImageView>(R.id.item_we_forty_night_type_iv).setImageResource(LockWeatherView.findWeatherIconByKeyword(bean.nightText))
        // The low temperature comes first, then a decoded separator, then the high.
        holder.setText(R.id.item_we_forty_tem_tv, bean.lowTemp + StringTable.decode("") + bean.highTemp + "")
    }

}
