/*
 * Static entry points that hand each call on unchanged: launching an intent goes to the GuidePage
 * instance, initialization goes to Gateway, and observer registration and per-message-type
 * subscription go to the GuideManager instance.
 */
package com.ads.mediation.bridge

import android.app.Application
import android.content.Intent

import com.fentalix.otk.gtc.utils.GuidePage

class GuideLauncher {

    companion object {

        fun launch(intent: Intent) {
            GuidePage.getInstance().startActivity(intent)
        }

        fun initialize(
            application: Application,
            request: InitRequest,
            listener: SdkEventListener
        ) {
            Gateway.initialize(application, request, listener)
        }

        fun register(observer: GuideEvent) {
            GuideManager.getInstance().register(observer)
        }

        fun subscribe(msgType: String, provider: ModuleProvider<Payload>) {
            GuideManager.getInstance().subscribe(msgType, provider)
        }
    }
}
