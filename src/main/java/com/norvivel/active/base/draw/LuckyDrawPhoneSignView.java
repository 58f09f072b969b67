/*
 * Shows a 14-day sign-in grid with a button that signs the earliest unsigned day reached so far,
 * and a switch for calendar sign-in reminders. Construction inflates the layout, binds the views
 * and wires the listeners. It then computes the current day from local time against ServerTime,
 * rebuilds the day list from AppDataStore, and tries an automatic sign through checkSignState.
 * Signing runs an ad task whose callback records the day in SignStateStore and AppDataStore;
 * onSignSuccess then updates the grid, the day text and any SignListener. Feature switch 30001 can
 * block signing and hide the view.
 */
package com.norvivel.active.base.draw;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvivel.active.ui.ToggleButton;
import com.gd.coin.R;
import com.common.AdRewardTask;
import com.common.AdTask;
import com.common.AppDataStore;
import com.ads.mediation.bridge.AppLogger;
import com.common.CalendarHelper;
import com.common.DrawDataProvider;
import com.common.DrawItemData;
import com.common.FeatureSwitch;
import com.common.PermissionDialog2;
import android.text.sdk.PermissionUtil;
import com.common.SignCalendar;
import com.common.ServerTime;
import com.common.SignStateStore;
import com.ads.mediation.bridge.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LuckyDrawPhoneSignView extends FrameLayout {

    public RecyclerView signRecycler;
    public View rootView;
    public Context context;
    /**
     * Stays -1 until refreshSignDay runs; the reminder switch treats this and signTimeMillis both
     * at -1 as sign data not yet loaded and refuses to enable reminders.
     */
    public int currentSignDay = -1;
    public long signTimeMillis = -1;
    public TextView acquireText;
    public TextView descText;
    public ToggleButton calendarToggle;
    public List<SignCalendar.SignDay> signDays;
    public PhoneSignAdapter signAdapter;
    /**
     * Static, so it is shared by every instance of this view: once checkSignState starts a sign,
     * later calls from any instance return 104 while the flag is true.
     */
    public static boolean signInProgress;
    public SignListener signListener;

    public LuckyDrawPhoneSignView(Context context) {
        super(context);
        init(context);
    }

    public LuckyDrawPhoneSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckyDrawPhoneSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static void showPermissionDialogOf(LuckyDrawPhoneSignView view) {
        view.showCalendarPermissionDialog();
    }

    public static long getSignTimeMillis(LuckyDrawPhoneSignView view) {
        return view.signTimeMillis;
    }

    public static int getCurrentSignDay(LuckyDrawPhoneSignView view) {
        return view.currentSignDay;
    }

    public static void notifySignSuccess(LuckyDrawPhoneSignView view, SignCalendar.SignDay needSignDay) {
        view.onSignSuccess(needSignDay);
    }

    public final void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.voice_view_lucky_draw_phone_sign, null);
        // bindViews must run before setupListeners and initSignState, since both use the text
        // views and the toggle; the inflated root is added last.
        bindViews();
        setupListeners();
        initSignState();
        addView(rootView);
    }

    public final void bindViews() {
        signRecycler = rootView.findViewById(R.id.voice_view_phone_sign_rl);
        acquireText = rootView.findViewById(R.id.voice_view_lucky_draw_phone_acquire_tv);
        descText = rootView.findViewById(R.id.voice_view_phone_sign_desc_tv);
        calendarToggle = rootView.findViewById(R.id.voice_view_phone_sign_toggle);
    }

    public final void setupListeners() {
        acquireText.setOnClickListener(v -> onSignClick());

        boolean isOpenReminder = AppDataStore.instance.getBoolean("lucky_s_g_c_r_r_e_m_d", false);
        boolean hasCalendarReadPermission = PermissionUtil.hasPermission(getContext(), Manifest.permission.READ_CALENDAR);
        boolean hasCalendarWritePermission = PermissionUtil.hasPermission(getContext(), Manifest.permission.WRITE_CALENDAR);
        boolean hasPermission = hasCalendarReadPermission && hasCalendarWritePermission;
        // The switch starts on only if the stored preference is on and both calendar permissions
        // are still granted, so a permission revoked in system settings shows the switch off even
        // though the preference is saved.
        calendarToggle.setToggleState(isOpenReminder && hasPermission);

        calendarToggle.setOnStateChangedListener(new ToggleButton.OnStateChangedListener() {
            @Override
            public boolean onCheckRequested(boolean checked) {
                AppLogger.INSTANCE.logKeyValue("SignView", "点击签到提醒");
                boolean hasCalendarReadPermission = PermissionUtil.hasPermission(getContext(), Manifest.permission.READ_CALENDAR);
                boolean hasCalendarWritePermission = PermissionUtil.hasPermission(getContext(), Manifest.permission.WRITE_CALENDAR);

                // Permissions are checked again on each tap because they can change after the view
                // was built; without both, the permission dialog opens and false is returned.
                if (hasCalendarReadPermission && hasCalendarWritePermission) {
                    if (checked) {
                        if (getCurrentSignDay(LuckyDrawPhoneSignView.this) == -1 && getSignTimeMillis(LuckyDrawPhoneSignView.this) == -1) {
                            ToastHelper.show("开启签到提醒失败，请检查网络后再试");
                            return false;
                        }

                        // Reminders cover the days left of the 14: day 10 gives 4, while day 14
                        // gives 0, so no event is created but the success toast still shows and
                        // the preference is still saved.
                        int lastDays = 14 - getCurrentSignDay(LuckyDrawPhoneSignView.this);
                        if (lastDays > 0) {
                            long eventId = CalendarHelper.createEvent(getSignTimeMillis(LuckyDrawPhoneSignView.this), "");
                            CalendarHelper.addReminder(
                                    getContext(),
                                    getContext().getString(R.string.voice_luck_draw_phone_sign_calendar_tips),
                                    "快来上线签到拿手机碎片啦",
                                    eventId,
                                    lastDays
                            );
                        }

                        ToastHelper.show("开启签到提醒成功~");
                    } else {
                        CalendarHelper.showCalendarTips(getContext(), getContext().getString(R.string.voice_luck_draw_phone_sign_calendar_tips));
                        ToastHelper.show("关闭签到提醒成功~");
                    }
                    // Saved for both on and off, after the calendar work, so the next construction
                    // of the view restores this state.
                    AppDataStore.instance.putBoolean("lucky_s_g_c_r_r_e_m_d", checked);
                    AppLogger.INSTANCE.logKeyValue("SignView", "点击签到提醒 -----> state = " + checked);
                    return true;
                } else {
                    showPermissionDialogOf(LuckyDrawPhoneSignView.this);
                    AppLogger.INSTANCE.logKeyValue("SignView", "点击签到提醒 -----> 未授权");
                    return false;
                }
            }
        });
    }

    public void onSignClick() {
        // Same gates in the same order as checkSignState, but each case is reported with a toast,
        // and signInProgress is neither checked nor set.
        if (FeatureSwitch.isBlocked(FeatureSwitch.getSwitch("30001").getValue())) {
            ToastHelper.show("正在刷新签到信息哦");
            return;
        }

        if (signDays == null) {
            ToastHelper.show("正在刷新签到信息哦");
            return;
        }

        int hasSignCount = SignStateStore.getCount("sign_view");
        // 14 is the length of the grid built in loadSignDays, so a count of exactly 14 means every
        // day has been marked.
        if (hasSignCount == 14) {
            ToastHelper.show("你已经全部都签到啦,更多碎片等着你去抽取哦");
            return;
        }

        SignCalendar.SignDay needSignDay = getNotSignDay();
        if (needSignDay == null) {
            ToastHelper.show("你已经都签到了哦，明天再来吧");
            return;
        }

        trySign(needSignDay);
    }

    public final void trySign(final SignCalendar.SignDay needSignDay) {
        DrawItemData item = DrawDataProvider.getData();

        // 页面正在关闭时不再继续，防止崩溃
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // Code 102 goes through a rewarded ad task with a sign-reward description, and every other
        // code goes through AdTask with status 1001. Both use scene 940001, and only their
        // callbacks record the sign, so nothing is saved unless the ad flow calls back.
        if (item.getCode() == 102) {
            item.setDesc("签到获得\n" + item.getDesc()); // 描述文字
            String scene = "940001";

            AdRewardTask rewardTask = AdRewardTask.create(context, scene, item);
            rewardTask.setCallback(() -> {
                SignStateStore.mark("sign_view");
                AppDataStore.instance.saveSignedDay(needSignDay.getDay());
                onSignSuccess(needSignDay);
            });
            rewardTask.setScene("sign");

        } else {
            item.setDesc("获得" + item.getDesc());
            item.setStatus(1001);
            String scene = "940001";

            // 不在 Activity 中或页面正在关闭时不再继续
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            AdTask fullscreenTask;
            fullscreenTask = AdTask.create(context, scene, item);

            fullscreenTask.setScene("sign");
            fullscreenTask.setCallback(new AdTask.AdTaskCallback() {
                @Override
                public void onFinish() {
                    SignStateStore.mark("sign_view");
                    AppDataStore.instance.saveSignedDay(needSignDay.getDay());
                    onSignSuccess(needSignDay);
                }
            });
        }
    }

    /**
     * Walks the days in order and returns the first unsigned one (state 0) among the first N,
     * where N is the stored current sign day. With N = 3 and days 1 and 2 signed, day 3 is
     * returned; with N = 2 and both signed, the third step exceeds N and null is returned. An N of
     * 0 or below returns null at once.
     */
    private SignCalendar.SignDay getNotSignDay() {
        int currentSignDay = AppDataStore.instance.getSignDay();
        int i = 0;
        for (SignCalendar.SignDay item : signDays) {
            i++;
            if (i > currentSignDay) {
                return null;
            }
            if (item.getState() == 0) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns a status code instead of showing UI: 101 means blocked or no day list, 102 all 14
     * signed, 103 nothing signable yet, 104 a sign already in progress, and 200 a sign started.
     * loadSignDays calls it, so building the grid can start a sign automatically.
     */
    public final int checkSignState() {
        if (FeatureSwitch.isBlocked(FeatureSwitch.getSwitch("30001").getValue())) {
            return 101;
        }

        if (signDays == null) {
            return 101;
        }

        int hasSignCount = SignStateStore.getCount("sign_view");
        if (hasSignCount == 14) {
            return 102;
        }

        SignCalendar.SignDay needSignDay = getNotSignDay();
        if (needSignDay == null) {
            return 103;
        }

        if (signInProgress) {// 防抖
            return 104;
        }

        // Set before trySign so a second call made while the ad flow runs returns 104.
        signInProgress = true;

        trySign(needSignDay);
        return 200;
    }

    public final void initSignState() {
        descText.setText(getContext().getString(R.string.voice_sign_day_desc, "-"));
        refreshSignDay();
    }

    public final void refreshSignDay() {
        long localTimeMs = System.currentTimeMillis();
        long England_Time = ServerTime.getServerTime();
        Date myDate = new Date(localTimeMs);
        Date serverTime = new Date(England_Time);

        // Whole days from the date of the server time to the local date now; the day number is
        // that count plus one, capped at 14. For example 0 days gives day 1, 13 gives 14, and 20
        // stays 14.
        int currentSignDay = daysBetween(myDate, serverTime);
        AppLogger.INSTANCE.logDebug("currentSignDay11 =  " + currentSignDay + ",serverEnterAppTime = " + England_Time);
        if (currentSignDay < 14) {
            currentSignDay += 1;
        } else {
            currentSignDay = 14;
        }

        // signTimeMillis holds the local time, not the server time, and the reminder switch uses
        // it as the event start.
        this.signTimeMillis = localTimeMs;
        this.currentSignDay = currentSignDay;

        descText.setText(getContext().getString(R.string.voice_sign_day_desc, String.valueOf(currentSignDay)));
        // Must be stored before loadSignDays, because the automatic check it triggers reads the
        // sign day back from AppDataStore in getNotSignDay.
        AppDataStore.instance.setSignDay(currentSignDay);
        AppLogger.INSTANCE.logDebug("requestCurrentDay currentSignDay = " + currentSignDay + ",serverEnterAppTime = " + England_Time);

        loadSignDays();

        // 检查是否可以显示
        if (FeatureSwitch.isBlocked(FeatureSwitch.getSwitch("30001").getValue())) {
            setVisibility(GONE);
        }
    }

    public final void onSignSuccess(SignCalendar.SignDay needSignDay) {
        if (signListener != null) {
            signListener.onSuccess();
        }

        // needSignDay came from signDays, the list the adapter was built with, so setting its
        // state changes the grid data before the refresh.
        needSignDay.setState(1);
        signAdapter.refreshState();
        signAdapter.notifyDataSetChanged();
        // The text is read back from AppDataStore, which holds the day number set in
        // refreshSignDay, not a count of signed days.
        int currentSignDay = AppDataStore.instance.getSignDay();
        descText.setText(getContext().getString(R.string.voice_sign_day_desc, String.valueOf(currentSignDay)));
    }

    public final void loadSignDays() {
        SignCalendar calendar = new SignCalendar();
        signDays = new ArrayList<>();

        // Days are numbered 1 to 14, and each state is read from AppDataStore by that number;
        // state 0 is what getNotSignDay treats as unsigned.
        for (int i = 0; i < 14; i++) {
            SignCalendar.SignDay day = new SignCalendar.SignDay();
            day.setDay(i + 1);
            day.setState(AppDataStore.instance.getSignState(i + 1));
            signDays.add(day);
        }

        calendar.setDays(signDays);
        signAdapter = new PhoneSignAdapter(signDays);
        // Seven columns lay the 14 days out as two rows of one week each.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        signRecycler.setLayoutManager(layoutManager);
        signRecycler.setAdapter(signAdapter);

        // The status code is only logged, but the call itself may start a sign.
        int checkCanShowCurrentDayTips = this.checkSignState();
        AppLogger.INSTANCE.logDebug("checkCanShowCurrentDayTips = " + checkCanShowCurrentDayTips);
    }

    /**
     * Both dates are cut to midnight in the default time zone. The result is date1 minus date2 in
     * whole days, rounded to the nearest day.
     */
    public static int daysBetween(Date date1, Date date2) {
        // cal1 takes date2 and cal2 takes date1, which is why the subtraction gives date1 minus
        // date2. Rounding absorbs 23 or 25 hour days at daylight saving changes: two midnights 47
        // hours apart across a clock change still give 2.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date2);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000.0 * 3600 * 24));
    }

    public void setSignListener(SignListener listener) {
        this.signListener = listener;
    }

    /**
     * 显示开启签到提醒权限申请弹窗
     */
    public final void showCalendarPermissionDialog() {
        PermissionDialog2 dialog = PermissionDialog2.create(context, new PermissionDialog2.PermissionDialogCallback() {
            @Override
            public void onAgree() {
                // 开启签到提醒功能，开启日历读写权限
                String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                // Both calendar permissions are requested together with request code 123; the
                // switch checks them again on its next tap.
                PermissionUtil.requestPermissions(getContext(), permissions, 123);
            }
        });

        dialog.setTexts("开启签到提醒", "为了帮助您签到获得更多的碎片，开启签到提醒需要您授权日历权限哦");
        dialog.setButtons("待会看看", "去授权");
        dialog.show();
    }

    public interface SignListener {
        void onSuccess();
    }
}
