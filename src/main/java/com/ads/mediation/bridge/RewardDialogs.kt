/*
 * Builds and shows two modal dialogs on an Activity. One reports the coins received and offers
 * optional double and dismiss buttons plus ad containers; the other is a red packet prompt. Each
 * checks the context with ActivityValidator first, stretches the dialog to the screen width and
 * turns off cancelling by back press or outside touch. Button presses then go to the caller's
 * optional listener.
 */
package com.ads.mediation.bridge

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gd.coin.R

object RewardDialogs {

    interface ReceivedDialogListener {
        fun onDouble()
        fun onDismiss()
        fun onAdViewReady(viewGroup: RelativeLayout?, adView: RelativeLayout?)
    }

    interface RedPacketListener {
        fun onConfirm()
        fun onClose()
    }

    fun showReceivedDialog(context: Context, coin: Int, showDouble: Boolean, listener: ReceivedDialogListener?) {
        // The cast to Activity below assumes that a context accepted by this check is an Activity.
        if (!ActivityValidator.isValid(context)) return
        
        val dialog = Dialog(context, R.style.s_cui_dialog_gold_coin)
        dialog.setContentView(R.layout.s_cui_dialog_show_received)
        // With cancelling off, the dialog closes only through its buttons or the close image.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val display = (context as Activity).windowManager.defaultDisplay
        val params = dialog.window?.attributes
        dialog.window?.setGravity(Gravity.CENTER)
        if (params != null) {
            // The dialog takes the full display width in pixels, while its height keeps the
            // layout's value.
            params.width = display.width
            dialog.window?.attributes = params
        }

        val viewGroup = dialog.findViewById<RelativeLayout>(R.id.viewGroup)
        val adView = dialog.findViewById<RelativeLayout>(R.id.adView)
        // The listener gets both ad containers before the dialog is shown, so it can fill them
        // first.
        listener?.onAdViewReady(viewGroup, adView)

        val tvMaxMoney = dialog.findViewById<TextView>(R.id.tv_max_money)
        tvMaxMoney.text = CoinFormatter.format(coin)

        val btnDismiss = dialog.findViewById<TextView>(R.id.gold_result_receive)
        btnDismiss.setOnClickListener {
            // The listener is notified before the dialog is dismissed; the double button below
            // keeps the same order.
            listener?.onDismiss()
            dialog.dismiss()
        }

        val btnDouble = dialog.findViewById<TextView>(R.id.gold_result_double)
        btnDouble.setOnClickListener {
            listener?.onDouble()
            dialog.dismiss()
        }

        // Without the double option both buttons are hidden, so the close image, revealed when the
        // countdown ends, is the only way out.
        if (showDouble) {
            btnDouble.visibility = View.VISIBLE
        } else {
            btnDouble.visibility = View.GONE
            btnDismiss.visibility = View.GONE
        }

        val resultTip = dialog.findViewById<TextView>(R.id.result_tip)
        val earnedCoins = NativeAdFacade.getSettings().earnedCoins
        // The shown amount is 10000 minus the earned coins. For example, 2500 earned gives 7500,
        // and more than 10000 earned gives a negative number.
        resultTip.text = String.format(StringDecryptor.decrypt(""), CoinFormatter.format(10000 - earnedCoins))

        val countdownText = dialog.findViewById<TextView>(R.id.tv_countdown)
        val closeImg = dialog.findViewById<ImageView>(R.id.img_close)
        // The countdown runs 4 seconds in 1-second ticks. Integer division truncates, so 3999 ms
        // shows 3. onFinish hides the number and shows the close image.
        val countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownText.text = "${millisUntilFinished / 1000}"
            }

            override fun onFinish() {
                countdownText.visibility = View.GONE
                closeImg.visibility = View.VISIBLE
            }
        }
        closeImg.setOnClickListener {
            listener?.onDismiss()
            dialog.dismiss()
        }

        // The timer starts just before the dialog appears.
        countDownTimer.start()
        dialog.show()
    }

    @JvmStatic
    fun showRedPacketDialog(context: Context, listener: RedPacketListener?) {
        if (!ActivityValidator.isValid(context)) return
        
        val dialog = Dialog(context, R.style.s_cui_dialog_gold_coin)
        dialog.setContentView(R.layout.s_cui_dialog_money_redpacket)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val display = (context as Activity).windowManager.defaultDisplay
        val params = dialog.window?.attributes
        dialog.window?.setGravity(Gravity.CENTER)
        if (params != null) {
            params.width = display.width
            dialog.window?.attributes = params
        }

        val rootView = dialog.findViewById<RelativeLayout>(R.id.dialog_back_red_root_rl)
        // A tap anywhere on the root layout counts as confirm. The dialog is dismissed first, then
        // the listener is told, then an event is tracked.
        rootView.setOnClickListener {
            dialog.dismiss()
            listener?.onConfirm()
            EventTracker.instance.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }

        val imgClose = dialog.findViewById<View>(R.id.img_close)
        // Closing follows the same order as confirm, but calls onClose.
        imgClose.setOnClickListener {
            dialog.dismiss()
            listener?.onClose()
            EventTracker.instance.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        dialog.show()
    }
}
