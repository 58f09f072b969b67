/*
 * Opens a full-screen dialog on click where the user enters a city and county. The dialog's cancel
 * and confirm buttons get listeners built from the dialog and one shared DialogListener. That
 * listener's onEvent passes the entered pair to the activity's loadWeather. Its onClick does
 * nothing.
 */
package com.ads.mediation.bridge

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.android.mobi.R
import com.fentalix.otk.fuct.act.WTRA

class CitySelectClickListener(private val activity: WTRA) : View.OnClickListener {

    override fun onClick(v: View?) {
        val listener = object : DialogUtils.DialogListener {
            override fun onClick() {

            }

            // The same listener object goes to both button listeners, so whichever of them calls
            // onEvent reloads weather on this activity.
            override fun onEvent(city: String, county: String) {
                activity.loadWeather(city, county)
            }
        }
        val dialog = Dialog(activity, R.style.dialog_gold_coin)
        dialog.setContentView(R.layout.ot_dialog_select_city)
        // Together with the next line, this keeps back presses and outside touches from closing
        // the dialog, so it stays open until code dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Full-screen dialog window
        dialog.window.setLayout(-1, -1)
        val cityInput = dialog.findViewById<EditText>(R.id.ot_dialog_weather_city_input_et)
        val countyInput = dialog.findViewById<EditText>(R.id.ot_dialog_weather_city_input_et2)
        val cancelTv = dialog.findViewById<TextView>(R.id.ot_dialog_weather_city_cancel_tv)
        val sureTv = dialog.findViewById<TextView>(R.id.ot_dialog_weather_city_sure_tv)
        cancelTv.setOnClickListener(CityDialogCancelListener(dialog, listener))
        sureTv.setOnClickListener(CityDialogSureListener(cityInput, countyInput, dialog, listener))
        dialog.show()
    }
}
