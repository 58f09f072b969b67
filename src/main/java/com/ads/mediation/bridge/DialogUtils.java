/*
 * Builds the app's modal dialogs and a few static helpers. showTipDialog returns a two-button
 * confirm dialog wired to the given callbacks. showDialog drives a game result dialog whose layout
 * depends on a type code, and it may load a native or rewarded ad. queryNetStats reads four
 * counters through a reflective call, and checkClickInterval debounces clicks. showDialog keeps
 * its dialog and callback in static fields, so each new call replaces the ones before it.
 */
package com.ads.mediation.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mobi.R;
import com.belvino.cleaner.view.ScaleTextView;
import com.common.DialogCallback;
import com.common.GuessGameState;
import com.zyt.mediation.AdParam;

import java.lang.reflect.Method;

import mobi.android.RewardAd;
import mobi.android.mediation.ZytNativeAd;

import org.jetbrains.annotations.NotNull;

public class DialogUtils {
    /**
     * Time of the previous checkClickInterval call, in epoch milliseconds; 0 before the first
     * call.
     */
    public static long lastClickTime = 0;
    /**
     * Most recent dialog from showDialog; the next button's handler dismisses whatever this holds
     * at click time.
     */
    public static Dialog currentDialog;
    public static DialogCallback callback;
    public static int dpToPx(Context context, float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 20 dp at density 2.0
        // gives 40.5, which becomes 40 px.
        return (int)(dp * scale + 0.5F);
    }

    public static Dialog showTipDialog(final Context context, String title, String Message, String finish, String cannel,
                                       final ActionCallback2 finishCallback, final CancelCallback cancleCallback, DismissCallback dismisscallback) {
        final Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.ot_dialog_back_tip_i);
        // The context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Makes the dialog span the screen width less a 20 dp margin.
        lp.width = display.getWidth() - dpToPx(context, 20);
        dialog.getWindow().setAttributes(lp);
        TextView tv_title = (TextView) (dialog.findViewById(R.id.tv_title));
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView tv_message = (TextView) (dialog.findViewById(R.id.tv_message));
        if (!TextUtils.isEmpty(Message)) {
            // The message is parsed as HTML, so callers can pass markup for styling.
            tv_message.setText(Html.fromHtml(Message));
        }
        ImageView img_close = (ImageView) (dialog.findViewById(R.id.img_close));
        TextView tv_finish = (TextView) (dialog.findViewById(R.id.tv_finish));
        TextView tv_cannel = (TextView) (dialog.findViewById(R.id.tv_cancel));
        if (!TextUtils.isEmpty(finish)) {
            tv_finish.setText(finish);
        }
        if (!TextUtils.isEmpty(cannel)) {
            tv_cannel.setText(cannel);
        }
        // Cancel closes the dialog first, then runs the cancel callback if one was given.
        tv_cannel.setOnClickListener(view -> {
            dialog.dismiss();
            if (cancleCallback != null) {
                cancleCallback.onCancel();
            }
        });
        tv_finish.setOnClickListener(view -> {
            dialog.dismiss();
            if (finishCallback != null)
                finishCallback.onAction();
        });
        // The close icon only dismisses; neither callback runs.
        img_close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        return dialog;
    }


    /**
     * Type 1 shows a native ad and a countdown on the next button, type 2 hides the next button
     * and type 3 hides the relive button. Any other type keeps the layout defaults. The dialog
     * cannot be cancelled by back press or an outside touch, so a button must close it.
     */
    public static void showDialog(Context context, int type, GuessGameState reward, DialogCallback callback1) {
        callback = callback1;
        currentDialog = new Dialog(context, R.style.dialog_gold_coin);
        currentDialog.setContentView(R.layout.dialog_guest_song);
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT, so the dialog fills the whole window in both directions.
        currentDialog.getWindow().setLayout(-1, -1);
        TextView topTv = (TextView) currentDialog.findViewById(R.id.top_tv);
        TextView contentTv = (TextView) currentDialog.findViewById(R.id.tip_tv);
        TextView nextTv = (TextView) currentDialog.findViewById(R.id.tv_next);
        TextView reliveTv = (ScaleTextView) currentDialog.findViewById(R.id.tv_relive);
        ImageView imageView = (ImageView) currentDialog.findViewById(R.id.dialog_img);
        switch (type) {
            case 2:
                topTv.setText(StringTable.decode(""));
                contentTv.setText(StringTable.decode(""));
                reliveTv.setText(StringTable.decode(""));
                nextTv.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.guest_sad);
                break;
            case 3:
                topTv.setText(StringTable.decode(""));
                contentTv.setText(StringTable.decode(""));
                reliveTv.setVisibility(View.GONE);
                nextTv.setText(StringTable.decode(""));
                nextTv.setBackgroundResource(R.drawable.gradient_cornergold_bg);
                imageView.setImageResource(R.drawable.guest_happy);
                break;
            default:
                break;
        }
        if (reward != null) {
            // With no chances left, the next button is hidden whatever the type chose.
            if (reward.chances == 0) {
                nextTv.setVisibility(View.GONE);
            }
        }
        // Relive loads a rewarded ad only while the activity is still alive, which keeps ad
        // callbacks off a dead screen.
        reliveTv.setOnClickListener(v -> {
            if (ActivityUtils.INSTANCE.isActivityAlive(context))
                RewardAd.loadAd(StringTable.decode(""), new ReliveRewardListener());
        });
        nextTv.setOnClickListener(v -> {
            // A click counts only when the label is longer than one character, so while it shows a
            // single character the tap is ignored and the dialog stays.
            if ((nextTv.getText().toString()).length() > 1) {
                callback.onNegative();
                currentDialog.dismiss();
            }
        });
        if (type == 1) {
            if (AppContext.INSTANCE.isAdEnabled()) {
                RelativeLayout viewGroup = (RelativeLayout) currentDialog.findViewById(R.id.viewGroup);
                RelativeLayout adView = (RelativeLayout) currentDialog.findViewById(R.id.adView);
                String placeID = StringTable.decode("");
                if (ActivityUtils.INSTANCE.isActivityAlive(context))
                    ZytNativeAd.loadAd(placeID,
                            AdParam.create().setSize(DimenUtil.pxToDp(context, DimenUtil.getScreenWidth()) - 76, -2).build(),
                            new GuestNativeAdListener(context, adView, viewGroup));
            }
            // Counts down 4000 ms in 1000 ms ticks on the next button.
            new NextButtonCountDown(3000 + 1000, 1000, nextTv).start();
        }
        // With ads disabled, relive is hidden for every type, because it depends on a rewarded ad.
        if (!AppContext.INSTANCE.isAdEnabled())
            reliveTv.setVisibility(View.GONE);
        // Showing a dialog for a finished activity throws, so the dialog is shown only while the
        // activity is alive.
        if (ActivityUtils.INSTANCE.isActivityAlive(context))
            currentDialog.show();
    }

    /**
     * Calls a static method, found by reflection, that takes a String, a String array and a long
     * array. The long array receives its results in place.
     */
    public static long[] queryNetStats() {
        long[] l = new long[4];
        try {
            Class<?> clazz = Class.forName(StringTable.decode(""));
            Method method = clazz.getMethod(StringTable.decode(""),
                    new Class[]{String.class, String[].class, long[].class});
            String[] str = {StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode("")};

            long[] beginData = {30, -30, 0, 0};

            Object[] param = {StringTable.decode(""), str, beginData};
            if (method != null) {
                method.invoke(null, param);
                for (int i = 0; i < l.length; i++) {
                    // Each of the four filled values is integer-divided by 1024, e.g. 5120 becomes
                    // 5. If lookup or invoke throws, the method returns all zeros.
                    l[i] = beginData[i] / 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    public static boolean checkClickInterval() {
        long currentTime = System.currentTimeMillis();
        // The timestamp updates on every call, even a rejected one, so calls at 0, 1000 and 2000
        // ms return true, false, false: each gap is under 1500 ms.
        boolean isEnabled = currentTime - lastClickTime >= 1500;
        lastClickTime = currentTime;
        return isEnabled;
    }

    /**
     * Listener for a click plus a named event with a value; neither argument may be null.
     */
    public interface DialogListener {
        void onClick();

        void onEvent(@NotNull String eventName, @NotNull String eventValue);
    }
}
