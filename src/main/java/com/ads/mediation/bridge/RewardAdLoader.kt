/*
 * Listens for the result of a reward ad load. On an error it hides the progress indicator, logs
 * the message and shows a toast. On a successful load it hides the indicator and shows the ad.
 * When the ad finishes, it stores a boolean flag, starts WTRA2 with the activity's city and
 * refreshes the forecast entry.
 */
package com.ads.mediation.bridge

import android.view.Gravity
import com.fentalix.otk.fuct.act.WTRA
import com.fentalix.otk.fuct.act.WTRA2
import com.zyt.mediation.RewardAdLoadListener
import com.zyt.mediation.RewardAdResponse
import com.zyt.mediation.RewardAdShowListener

class RewardAdLoader(private val activity: WTRA) : RewardAdLoadListener {

    override fun onError(adKey: String, message: String) {
        // Both outcomes dismiss the shared progress indicator first, so it never stays on screen
        // after the load ends.
        ProgressController.Holder.instance.dismiss()
        Logger4.d(StringDecoder2.decode("") + message)
        ToastHelper.show(StringDecoder2.decode(""))
    }

    override fun onLoaded(adKey: String, rewardAdResponse: RewardAdResponse) {
        ProgressController.Holder.instance.dismiss()
        rewardAdResponse.showAd(object : RewardAdShowListener {
            // isSuccess is not checked, so the flag, the start and the refresh happen on every
            // finish callback.
            override fun onADFinish(rewardAdKey: String?, isSuccess: Boolean) {
                PrefsStore2.putBoolean(ConfigConstants.getKeyPrefix() + StringDecoder2.decode(""), true)
                // weatherData!! throws NullPointerException if the activity holds no weather data
                // when the ad finishes.
                WTRA2.starter.start(AppContext.getContext(), activity.weatherData!!.city)
                activity.updateForecastEntry()
            }

            override fun onADClick(rewardAdKey: String?) {

            }

            override fun onADShow(rewardAdKey: String?) {
                // Gravity and type are set on ToastHelper before show, so this toast is centred
                // with type 18.
                ToastHelper.setGravity(Gravity.CENTER, 0, 0)
                ToastHelper.setType(18)
                ToastHelper.show(StringDecoder2.decode(""))
            }
        })
    }
}
