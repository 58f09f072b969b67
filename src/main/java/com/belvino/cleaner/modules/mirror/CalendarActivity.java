/*
 * Shows a month calendar with a Chinese almanac panel for the selected day, plus a date picker and
 * a native ad. onCreate inflates the layout, binds views, installs the holiday painter, marks
 * holidays, wires listeners, builds the picker and updates a launch record in Prefs. When the
 * calendar's date changes, the listener fills the header views itself, then looks up a local
 * almanac entry and posts it to messageHandler. OkHttp callbacks parse a LunarEntity and post it
 * the same way. Every almanac and toast update reaches the views only through postMessage and
 * messageHandler, so it runs on the main thread.
 */
package com.belvino.cleaner.modules.mirror;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.sdk.AdIds;
import android.text.sdk.AlmanacEntry;
import android.text.sdk.AlmanacRepository;
import android.text.sdk.AppState;
import android.text.sdk.DateFormatUtil;
import android.text.sdk.DatePickerPopup;
import android.text.sdk.DatePickerPopupBuilder;
import android.text.sdk.DateTextUtil;
import android.text.sdk.DisplayUtil;
import android.text.sdk.EventTracker;
import android.text.sdk.HolidayCalendarPainter;
import android.text.sdk.HolidayLoader;
import android.text.sdk.LunarCalendarUtil;
import android.text.sdk.LunarDate;
import android.text.sdk.PlacementLoader;
import android.text.sdk.Prefs;
import android.text.sdk.StatusBarStyler;
import com.ads.mediation.bridge.StringDecoder;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.belvino.cleaner.bean.HolidayJson;
import com.belvino.cleaner.bean.LunarEntity;
import com.belvino.cleaner.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;
import com.lansatec.common.base.BaseActivity;
import com.necer.calendar.Miui10Calendar;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.android.mediation.ZytNativeAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own OkHttp Callback; OkHttp delivers asynchronous results on a background thread,
 * which is why onResponse and onFailure only post messages and never touch views directly.
 */
public class CalendarActivity extends BaseActivity implements Callback {
    public static final String logTag = StringDecoder.decode("");

    public Miui10Calendar calendar;
    public LinearLayout titleLayout;
    public TextView titleView, daysLeftView, lunarView, yearView, wuxingView, chongshaView, pengzuView, yiView,
            jiView, jishenView, xiongshenView;
    public ImageView backButton, statusImage;
    public PrinterTextView printView;
    /**
     * Formatted day plus weekday, written by the calendar listener before it posts almanac data;
     * handler cases 0 and 2 append it to the printed text, so it must be set first.
     */
    public String dateText;

    /**
     * Static, so the solar or lunar choice is shared by every instance of this activity and
     * outlives any single one; the picker's change button flips it.
     */
    public static boolean lunarMode = false;
    public DatePickerPopupBuilder pickerBuilder;
    public DatePickerPopup pickerDialog;
    public Handler handler = new Handler();

    public RelativeLayout adContainer;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread creating the activity, the main thread, which makes its message
     * handling safe for view updates.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch on what: 0 is a network LunarEntity, 1 a String for a toast, 2 a local
            // AlmanacEntry, and 3 only logs.
            switch (msg.what) {
                case 0:
                    LunarEntity response = (LunarEntity) msg.obj;

                    LunarEntity.ResultBean.HuangliBean huangli = response.getResult().getHuangli();
                    // The suici lines are joined with carriage returns and the saved date text is
                    // appended; this path sets text directly instead of using the typing
                    // animation.
                    String printContent = joinLinesOf(CalendarActivity.this, huangli.getSuici()) + "\r"
                            + getDateText(CalendarActivity.this);
                    getPrintView(CalendarActivity.this).setText(printContent);

                    getWuxingView(CalendarActivity.this).setText(huangli.getWuxing());
                    // Chong and sha are concatenated with no separator between them.
                    getChongshaView(CalendarActivity.this).setText(huangli.getChong() + huangli.getSha());
                    getPengzuView(CalendarActivity.this).setText(huangli.getTaishen());
                    CalendarActivity.getYiView(CalendarActivity.this)
                            .setText(joinLinesOf(CalendarActivity.this, huangli.getYi()));
                    getJiView(CalendarActivity.this)
                            .setText(joinLinesOf(CalendarActivity.this, huangli.getJi()));
                    getJishenView(CalendarActivity.this).setText(huangli.getJishenyiqu());
                    getXiongshenView(CalendarActivity.this).setText(huangli.getXiongshen());
                    break;
                case 1:
                    Toast.makeText(CalendarActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    AlmanacEntry tool = (AlmanacEntry) msg.obj;
                    printContent = tool.yearGanzhi + StringDecoder.decode("") + tool.monthGanzhi
                            + StringDecoder.decode("") + tool.dayGanzhi
                            + StringDecoder.decode("")
                            + getDateText(CalendarActivity.this);
                    // Stopping before replacing the text makes a newly chosen date restart the
                    // typing animation from the beginning rather than continue the old one.
                    getPrintView(CalendarActivity.this).stopPrinting();
                    getPrintView(CalendarActivity.this)
                            .setPrintText(printContent);
                    getPrintView(CalendarActivity.this).startPrinting();
                    // The year, month and day wuxing values are joined with single spaces.
                    getWuxingView(CalendarActivity.this).setText(tool.yearWuxing
                            + " " + tool.monthWuxing + " "
                            + tool.dayWuxing);
                    getChongshaView(CalendarActivity.this).setText(tool.chongsha);
                    getPengzuView(CalendarActivity.this).setText(tool.taishen);
                    CalendarActivity.getYiView(CalendarActivity.this).setText(tool.yi);
                    getJiView(CalendarActivity.this).setText(tool.ji);
                    getJishenView(CalendarActivity.this).setText(tool.jishen);
                    getXiongshenView(CalendarActivity.this).setText(tool.xiongshen);
                    break;
                case 3:
                    // A date with no local almanac entry only logs here, so the panel keeps the
                    // previous day's values.
                    Log.d(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    break;

            }

        }
    };

    /**
     * The static accessors below let the handler's anonymous class read the activity's fields;
     * each returns the field as is, so it is null until bindViews has run.
     */
    public static String joinLinesOf(CalendarActivity activity, List list) {
        return activity.joinLines(list);
    }

    public static TextView getYiView(CalendarActivity activity) {
        return activity.yiView;
    }

    public static TextView getJiView(CalendarActivity activity) {
        return activity.jiView;
    }

    public static TextView getWuxingView(CalendarActivity activity) {
        return activity.wuxingView;
    }

    public static PrinterTextView getPrintView(CalendarActivity activity) {
        return activity.printView;
    }

    public static TextView getChongshaView(CalendarActivity activity) {
        return activity.chongshaView;
    }

    public static TextView getPengzuView(CalendarActivity activity) {
        return activity.pengzuView;
    }

    public static TextView getJishenView(CalendarActivity activity) {
        return activity.jishenView;
    }

    public static TextView getXiongshenView(CalendarActivity activity) {
        return activity.xiongshenView;
    }

    public static String getDateText(CalendarActivity activity) {
        return activity.dateText;
    }

    /**
     * Order matters here: setContentView must come before bindViews, and the
     * HolidayCalendarPainter must be installed before markHolidays, which casts
     * getCalendarPainter() to that type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.newmiulayout);

        Intent intent = getIntent();
        if (intent != null) {
            // Same Intent object as intent; both come from getIntent().
            Intent in = getIntent();
            AppState.init();
            String type = in.getStringExtra(StringDecoder.decode(""));

            // The extras are read only when the type extra is non-empty; a true flag then preloads
            // the tip placement before the event is tracked.
            if (!TextUtils.isEmpty(type)) {
                boolean isTip = intent.getBooleanExtra(StringDecoder.decode(""), false);
                if (isTip) {
                    PlacementLoader.preload(AdIds.CalendarPage.tipId);
                }

                EventTracker.track(StringDecoder.decode(""),
                        Pair.create(StringDecoder.decode(""),
                                StringDecoder.decode("")));
            }
        }
        // Tracked on every creation, whether or not the intent carried extras.
        EventTracker.track(StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));

        StatusBarStyler immersionBar = StatusBarStyler.with(this);
        immersionBar.setFitsSystemWindows(true);
        immersionBar.setStatusBarColor(R.color.calendarColor);
        immersionBar.apply();


        bindViews();
        calendar.setCalendarPainter(new HolidayCalendarPainter(this));
        markHolidays();

        // The support action bar is hidden and the layout's framework Toolbar installed only when
        // a support action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            setActionBar((Toolbar) findViewById(R.id.toolbar));
        }

        setupListeners();


        // The picker is built after setupListeners; the title click reads pickerDialog only when
        // tapped, so the dialog exists by then.
        showLunarPicker();
        updateLaunchRecord();
    }


    /**
     * 日历设置初始化
     */
    public final void setupListeners() {
        // The listener returns early on a null date. Otherwise it converts the solar date to
        // lunar, fills the title, year, lunar and day-difference views, and stores dateText. It
        // then hands almanac data to the handler by message rather than setting it inline.
        calendar.setOnCalendarChangedListener((baseCalendar, year, month, localDate) -> {
            Log.d(logTag, StringDecoder.decode("") + String.valueOf(localDate));
            if (localDate == null) {
                return;
            }
            LunarDate info = LunarCalendarUtil.fromSolar(localDate).lunar;
            String time = localDate.toString(StringDecoder.decode(""));
            titleView.setText(localDate.toString(StringDecoder.decode("")));
            yearView.setText(localDate.toString(StringDecoder.decode("")));
            lunarView.setText(info.monthName + info.dayName); //农历时间
            // daysFromToday parses time with its own pattern; if that parse fails, the caught
            // exception leaves the timestamp at 0 and the difference is measured from the epoch.
            daysLeftView.setText(daysFromToday(time)); //天数差

            String oldtime = DateTextUtil.formatDay(time) + " "
                    + DateTextUtil.weekOf(localDate.toDate());
            dateText = oldtime;
            printView.setText(oldtime);

            // A null lookup result falls back to message 3, which changes no view.
            AlmanacEntry tool = AlmanacRepository.query(CalendarActivity.this, localDate.toString(StringDecoder.decode("")));
            if (tool != null) {
                postMessage(2, tool);
            } else {
                postMessage(3, null);
            }

            Log.d(logTag, StringDecoder.decode("") + localDate.toString(StringDecoder.decode("")));
            Log.d(logTag, StringDecoder.decode("") + info.yearName + info.yearSuffix + StringDecoder.decode("") + info.monthName + info.dayName);
        });

        // The arrow switches to up only while opening; the dismiss listener set in showLunarPicker
        // switches it back to down.
        titleLayout.setOnClickListener(view -> {
            if (!pickerDialog.isShowing()) {

                statusImage.setImageResource(R.drawable.up);
                pickerDialog.show();
            }
        });


        backButton.setOnClickListener(view -> finish());
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout; it
     * also starts the native ad load into adView.
     */
    public final void bindViews() {
        calendar = findViewById(R.id.miui10Calendar);
        titleLayout = findViewById(R.id.calendarTitle_ln);
        titleView = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.back_img);
        statusImage = findViewById(R.id.status_img);

        yearView = findViewById(R.id.year_tv);
        lunarView = findViewById(R.id.lunar_tv);
        daysLeftView = findViewById(R.id.dimdd_tv);

        printView = findViewById(R.id.oldtext_tv);

        wuxingView = findViewById(R.id.wxinfo_tv);
        chongshaView = findViewById(R.id.csinfo_tv);
        pengzuView = findViewById(R.id.pzinfo_tv);
        yiView = findViewById(R.id.yiinfo_tv);
        jiView = findViewById(R.id.jiinfo_tv);
        jishenView = findViewById(R.id.jsinfo_tv);
        xiongshenView = findViewById(R.id.xsinfo_tv);

        adContainer = findViewById(R.id.adView);
        showNativeAd(adContainer, AdIds.CalendarPage.nativeId);
    }

    /**
     * The calendar moves to today and enables month stretching before any holiday data is read;
     * when the loader returns null, the method returns and the painter gets no holiday lists.
     */
    public final void markHolidays() {
        calendar.toToday();
        calendar.setMonthStretchEnable(true);
        HolidayCalendarPainter myCalendarPainter = (HolidayCalendarPainter) calendar
                .getCalendarPainter();

        HolidayJson json = HolidayLoader.load(CalendarActivity.this);
        if (json == null) {
            return;
        }
        List<HolidayJson.HolidayBean> beanList = json.getHoliday();
        List<String> holidays = new ArrayList<>();
        List<String> wokeDays = new ArrayList<>();

        // Each bean goes to exactly one list: holiday true goes to holidays, otherwise to
        // wokeDays, so a date listed twice can land in both.
        for (HolidayJson.HolidayBean bean : beanList) {
            if (bean.isHoliday()) {
                holidays.add(bean.getDate());
            } else {
                wokeDays.add(bean.getDate());
            }
        }
        myCalendarPainter.setHolidays(holidays, wokeDays);
    }


    /**
     * On first run, with no stored day, today is saved and treated as the last day. On the same
     * day, when currCount exceeds lastCount the stored count becomes lastCount + 1; for example, 3
     * and 1 write 2. On a new day, today is saved and the count is reset to 1.
     */
    public final void updateLaunchRecord() {
        String today = DateFormatUtil.formatNow(DateFormatUtil.dayPattern);
        String lastDay = Prefs.getString(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(lastDay)) {
            Prefs.putString(StringDecoder.decode(""), today);
            lastDay = today;
        }

        int currCount = Prefs.getInt(StringDecoder.decode(""), 0);
        int lastCount = Prefs.getInt(StringDecoder.decode(""), 0);

        if (today.equals(lastDay)) {
            if (currCount > lastCount) {
                Prefs.putInt(StringDecoder.decode(""), lastCount + 1);
            }
        } else {
            Prefs.putString(StringDecoder.decode(""), today);
            Prefs.putInt(StringDecoder.decode(""), 1);
        }
    }

    public final void showLunarPicker() {
        // The selection callback turns the picked Date into a string with formatDate and jumps the
        // calendar there, which fires the calendar-changed listener and refreshes the panel.
        pickerBuilder = new DatePickerPopupBuilder(this, (date, v) -> calendar.jumpDate(formatDate(date)));

        // The custom layout callback runs while the builder sets up its view; its click lambdas
        // read pickerDialog only when clicked, after build() has assigned it.
        pickerBuilder.setLayoutRes(R.layout.mypickerview_custom_lunar, v -> {
            TextView timeText = (TextView) v.findViewById(R.id.timeshow_tv);
            TextView week = (TextView) v.findViewById(R.id.week_tv);
            TextView change = (TextView) v.findViewById(R.id.changelauar_tv);
            TextView cancel = (TextView) v.findViewById(R.id.cancel_tv);
            TextView confirm = (TextView) v.findViewById(R.id.confirm_tv);

            // Keeps the header's date and weekday in step with the wheels as they scroll, before
            // anything is confirmed.
            pickerBuilder.setTimeSelectChangeListener(date -> {
                week.setText(DateTextUtil.weekOf(date));
                timeText.setText(formatDate(date));
            });

            cancel.setOnClickListener(v1 -> pickerDialog.dismiss());
            // Confirm applies the wheel selection and then closes the dialog; cancel only closes
            // it.
            confirm.setOnClickListener(v1 -> {
                pickerDialog.confirmSelection();
                pickerDialog.dismiss();
            });
            // The static flag and the dialog's calendar mode are set together so they stay in step
            // within this dialog.
            change.setOnClickListener(v1 -> {
                if (lunarMode) {
                    lunarMode = false;
                    pickerDialog.setLunarCalendar(false);
                } else {
                    lunarMode = true;
                    pickerDialog.setLunarCalendar(true);
                }
            });

        });

        // Only the first three of the six picker columns are enabled.
        pickerBuilder.setTypes(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setCyclic(false);
        pickerBuilder.setAccentColor(Color.parseColor(StringDecoder.decode("")));
        pickerBuilder.setOutsideCancelable(true);

        pickerDialog = pickerBuilder.build();
        // Resets the title arrow however the dialog closes, whether by cancel, confirm or an
        // outside tap, since outside taps are allowed.
        pickerDialog.setOnDismissListener(dialogInterface -> statusImage.setImageResource(R.drawable.down));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of deferring to the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a late almanac or toast
        // message cannot touch views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // Runs on OkHttp's thread; the error text is forwarded to the handler as a toast.
        Log.d(logTag, StringDecoder.decode("") + e.getMessage());
        postMessage(1, e.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        try {
            // Only HTTP 200 is parsed; any other code posts the response's status message as a
            // toast.
            if (response.code() == 200) {
                // Gson returns null for an empty body; in that case nothing is posted at all.
                LunarEntity entity = new Gson().fromJson(response.body().string(), LunarEntity.class);
                if (entity != null) {
                    // Status 0 counts as success; any other status shows the entity's own message.
                    if (entity.getStatus() == 0) {
                        postMessage(0, entity);
                    } else {
                        postMessage(1, entity.getMsg());
                    }
                }
            } else {
                postMessage(1, response.message());
            }
        } catch (Exception e) {
            postMessage(1, e.getMessage());
        }
    }

    public final void showNativeAd(RelativeLayout layout, String P_ID) {
        // The ad width is the screen width in dp minus 30; failures in onError are ignored,
        // leaving the container as it was.
        ZytNativeAd.loadAd(P_ID, AdParam.create().setSize(DisplayUtil.pxToDp(DisplayUtil.getScreenWidth()) - 30, -2.0F).build(), new NativeLoadListener() {
            @Override
            public void onAdLoaded(String s, MediationNativerAdResponse mediationNativerAdResponse) {
                // Existing children are removed first so a repeated load replaces the old ad
                // instead of stacking another.
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
                mediationNativerAdResponse.show(layout, new MediationAdShowListener() {
                    @Override
                    public void onAdShow(String s) {

                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onClose(String s) {

                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    /**
     * Today is formatted and re-parsed with the same pattern, so both values are cut to that
     * pattern's precision before subtracting. The sign decides the suffix: a past date takes the
     * first, a future date the second, and equal dates a fixed string.
     */
    public final String daysFromToday(String date) {
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));//设置日期格式
        String today = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间

        long daybefore = 0;
        long dayafter = 0;
        try {
            daybefore = df.parse(today).getTime();
            dayafter = df.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates to whole days: dates 3 days apart differ by 259,200,000 ms,
        // and dividing by 86,400,000 gives 3.
        int daysLeft = (daybefore == dayafter) ? 0 : (int) (Math.abs(daybefore - dayafter) / (24 * 3600 * 1000));
        if (daysLeft == 0) {
            return StringDecoder.decode("");
        } else if (daybefore > dayafter) {
            return daysLeft + StringDecoder.decode("");
        }
        return daysLeft + StringDecoder.decode("");
    }

    /**
     * Joins with carriage returns and no trailing separator, so ["a", "b", "c"] becomes "a\rb\rc";
     * an empty list returns a fallback string instead of "".
     */
    public final String joinLines(List<String> headlines) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < headlines.size(); i++) {
            if (i == headlines.size() - 1) {
                buffer.append(headlines.get(i));
            } else {
                buffer.append(headlines.get(i) + "\r");
            }
        }

        return buffer.length() == 0 ? StringDecoder.decode("") : buffer.toString();
    }

    /**
     * A new SimpleDateFormat is created on each call; its output is what jumpDate and the picker
     * header receive.
     */
    public final String formatDate(Date date) {
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + date.getTime());
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));//设置日期格式
        return df.format(date);
    }

    /**
     * obtainMessage reuses a pooled Message, and sendMessage queues it on the main looper, so
     * callers on any thread may use it.
     */
    public final void postMessage(int what, Object obj) {
        Message message = messageHandler.obtainMessage();
        message.obj = obj;
        message.what = what;
        messageHandler.sendMessage(message);

    }


}
