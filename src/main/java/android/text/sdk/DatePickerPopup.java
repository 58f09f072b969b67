/*
 * Builds a dialog of NumberPicker wheels from the builder's settings and keeps one Calendar,
 * current, as the date shown. The constructor clamps current into start..end, lays out the title
 * bar or the caller's layout, a divider and the wheel row, then fills the wheels with refresh.
 * Turning any wheel runs onWheelChanged, which rebuilds current from all wheels, clamps it,
 * refills every wheel and tells the change listener. In lunar mode, wheel positions map to dates
 * through LunarCalendarUtil.
 */
package android.text.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A date picker in a dialog: NumberPicker wheels for year, month, day (Gregorian, or lunar after
 * setLunarCalendar(true)) and, if chosen, hour, minute and second, under a title bar or the
 * caller's own layout. The picked date goes to the builder's listener on confirmSelection().
 */
public class DatePickerPopup {

    /**
     * Indexes into wheels and options.types: 0..2 are year, month and day, and 3..5, used as bare
     * numbers below, are hour, minute and second.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int WHEELS = 6;

    final DatePickerPopupBuilder options;
    final Dialog dialog;
    final LinearLayout container;
    /**
     * A slot stays null when its type is off; setWheel and value check for that.
     */
    private final NumberPicker[] wheels = new NumberPicker[WHEELS];
    /**
     * Starts at now unless the builder gave a date, and clamp keeps it within start..end.
     */
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    /**
     * lunar makes the year, month and day wheels show lunar values; updating is set during refresh
     * so any value callback it triggers returns at once.
     */
    private boolean lunar;
    private boolean updating;
    /**
     * Year of the first entry on the year wheel, Gregorian or lunar, so wheel position = year -
     * firstYear.
     */
    private int firstYear;
    /**
     * Months of the lunar year shown, leap month included, in wheel order; a month wheel position
     * indexes this list.
     */
    private List<LunarDate> lunarMonths;

    DatePickerPopup(DatePickerPopupBuilder options) {
        this.options = options;
        // Without a range the ends are 1 January 1900 and 31 December 2100, at the current time of
        // day, since Calendar.set(y, m, d) leaves the hour fields as they were.
        start = copyOf(options.startDate, 1900, 0, 1);
        end = copyOf(options.endDate, 2100, 11, 31);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        // A starting date outside the range moves to the nearer end before any wheel is filled.
        clamp();

        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(options.context);
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outsideCancelable);

        // A layout id of 0 means the built-in title bar; with a custom layout nothing here wires
        // confirm or dismiss, so that is left to customListener.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            container.addView(titleBar());
        }
        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        container.addView(wheelRow());
        // Wheels exist only after wheelRow has run, so the first refresh comes last.
        refresh();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = options.context.getResources().getDisplayMetrics().widthPixels;
            // Dialog mode centres the window at 90% of screen width, e.g. 1080 px gives 972 px;
            // otherwise it spans the full width at the bottom.
            window.setLayout(options.dialogMode ? width * 9 / 10 : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.dialogMode ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The view that holds the title bar (or the caller's layout) and the wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainer() {
        return container;
    }

    public void show() {
        // The change listener hears the starting date before the dialog appears.
        notifyChanged();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** Hands the date shown to the builder's select listener. */
    public void confirmSelection() {
        if (options.selectListener != null) {
            // The container is passed as the view v, whichever control confirmed.
            options.selectListener.onTimeSelect(current.getTime(), container);
        }
    }

    /** Switches the year, month and day wheels between the lunar and the Gregorian calendar (same day). */
    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        // current is kept, so the same day is shown in the other calendar.
        refresh();
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(options.cancelText != null ? options.cancelText
                : options.context.getString(android.R.string.cancel), options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton(options.submitText != null ? options.submitText
                : options.context.getString(android.R.string.ok), options.submitColor);
        // Submit reports before closing; cancel only closes, so the select listener isn't called.
        submit.setOnClickListener(v -> {
            confirmSelection();
            dismiss();
        });
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes submit to the right end.
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }

    private View wheelRow() {
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(8), dp(8), dp(8), dp(8));
        for (int i = 0; i < WHEELS; i++) {
            // Wheels whose type is off are never created, so their fields keep current's value
            // when other wheels change.
            if (!options.types[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(options.context);
            // Blocks the inner text field so values can only be scrolled, not typed.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker text colour and size setters exist only from API 29; older systems keep
            // the theme's look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(options.accentColor);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                        options.context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged());
            wheels[i] = wheel;
            // The year wheel takes a 1.4 share of width against 1 for each other wheel.
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == YEAR ? 1.4f : 1f));
            String label = label(i);
            // In centred mode a non-empty label is its own TextView right of the wheel; otherwise
            // text() appends it to each value.
            if (options.centerLabel && label != null && label.length() > 0) {
                TextView labelView = new TextView(options.context);
                labelView.setText(label);
                labelView.setTextColor(options.accentColor);
                row.addView(labelView);
            }
        }
        return row;
    }

    private String label(int wheel) {
        return options.labels == null ? null : options.labels[wheel];
    }

    /** Values shown on a Gregorian or time wheel: the number, followed by its label unless it stands beside the wheel. */
    private String text(int wheel, int value, boolean twoDigits) {
        // Example: minute 5, label min, labels not centred gives 05min.
        String text = twoDigits ? String.format(Locale.US, "%02d", value) : String.valueOf(value);
        String label = label(wheel);
        return !options.centerLabel && label != null ? text + label : text;
    }

    private void refresh() {
        updating = true;
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH) + 1;
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (lunar) {
            LunarDate today = LunarCalendarUtil.toLunar(year, month, day);
            // The lunar year range comes from the lunar years of the start and end days, which can
            // differ from their Gregorian years near the turn of the year.
            firstYear = LunarCalendarUtil.toLunar(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1,
                    start.get(Calendar.DAY_OF_MONTH)).year;
            int lastYear = LunarCalendarUtil.toLunar(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                    end.get(Calendar.DAY_OF_MONTH)).year;
            String[] years = new String[lastYear - firstYear + 1];
            for (int i = 0; i < years.length; i++) {
                years[i] = String.valueOf(firstYear + i);
            }
            // Only the shown lunar year's months are listed; onWheelChanged fetches another year's
            // when the year wheel moves.
            lunarMonths = LunarCalendarUtil.monthsOf(today.year);
            String[] months = new String[lunarMonths.size()];
            int monthIndex = 0;
            for (int i = 0; i < months.length; i++) {
                LunarDate first = lunarMonths.get(i);
                months[i] = first.monthName;
                // Both month and leap flag must match, since a leap month repeats a month number.
                if (first.month == today.month && first.leap == today.leap) {
                    monthIndex = i;
                }
            }
            String[] days = new String[LunarCalendarUtil.daysInMonth(today.year, today.month, today.leap)];
            for (int i = 0; i < days.length; i++) {
                days[i] = LunarCalendarUtil.dayName(i + 1);
            }
            // Positions are offsets, e.g. lunar year 2024 with firstYear 1899 is position 125.
            setWheel(YEAR, years, today.year - firstYear);
            setWheel(MONTH, months, monthIndex);
            setWheel(DAY, days, today.day - 1);
        } else {
            firstYear = start.get(Calendar.YEAR);
            String[] years = new String[end.get(Calendar.YEAR) - firstYear + 1];
            for (int i = 0; i < years.length; i++) {
                years[i] = text(YEAR, firstYear + i, false);
            }
            String[] months = new String[12];
            for (int i = 0; i < months.length; i++) {
                months[i] = text(MONTH, i + 1, false);
            }
            // The day count follows current's month and year: February 2024 gives 29 entries.
            String[] days = new String[current.getActualMaximum(Calendar.DAY_OF_MONTH)];
            for (int i = 0; i < days.length; i++) {
                days[i] = text(DAY, i + 1, false);
            }
            setWheel(YEAR, years, year - firstYear);
            setWheel(MONTH, months, month - 1);
            setWheel(DAY, days, day - 1);
        }
        // Time wheels list 0..23, 0..59 and 0..59 as two digits, so position equals value.
        setWheel(3, numbers(3, 24), current.get(Calendar.HOUR_OF_DAY));
        setWheel(4, numbers(4, 60), current.get(Calendar.MINUTE));
        setWheel(5, numbers(5, 60), current.get(Calendar.SECOND));
        updating = false;
    }

    private String[] numbers(int wheel, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = text(wheel, i, true);
        }
        return values;
    }

    private void setWheel(int index, String[] values, int selected) {
        NumberPicker wheel = wheels[index];
        if (wheel == null) {
            return;
        }
        // Clearing the old names first keeps NumberPicker from pairing them with the new range,
        // e.g. 28 names against a 0..30 range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // The selection is pinned into 0..length-1, e.g. 31 against a 30-entry list becomes
        // position 29.
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(options.cyclic);
    }

    private int value(int index, int fallback) {
        // A hidden wheel reads as the fallback, which callers take from current so that field
        // stays as it was.
        return wheels[index] == null ? fallback : wheels[index].getValue();
    }

    private void onWheelChanged() {
        if (updating) {
            return;
        }
        // Time is read before the date is rebuilt, because the lunar branch overwrites current
        // with toSolar's result.
        int hour = value(3, current.get(Calendar.HOUR_OF_DAY));
        int minute = value(4, current.get(Calendar.MINUTE));
        int second = value(5, current.get(Calendar.SECOND));
        if (lunar) {
            int month = current.get(Calendar.MONTH) + 1;
            // Lunar form of the date before this turn: fallback for hidden wheels and the test for
            // whether the year changed.
            LunarDate today = LunarCalendarUtil.toLunar(current.get(Calendar.YEAR), month, current.get(Calendar.DAY_OF_MONTH));
            int year = firstYear + value(YEAR, today.year - firstYear);
            // The cached list fits only the year refresh last listed; a new year fetches its own
            // months.
            List<LunarDate> months = year == today.year ? lunarMonths : LunarCalendarUtil.monthsOf(year);
            // A month position past the new year's list, such as a leap month only the old year
            // had, falls to its last month.
            LunarDate first = months.get(Math.min(value(MONTH, 0), months.size() - 1));
            // Wheel position + 1 is the lunar day; a hidden day wheel keeps the previous lunar
            // day.
            Calendar solar = LunarCalendarUtil.toSolar(year, first.month, first.leap, value(DAY, today.day - 1) + 1);
            current.setTimeInMillis(solar.getTimeInMillis());
        } else {
            int year = firstYear + value(YEAR, current.get(Calendar.YEAR) - firstYear);
            int month = value(MONTH, current.get(Calendar.MONTH));
            // Day 1 first keeps the month change from overflowing: 31 March set to April would
            // otherwise roll to 1 May.
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.YEAR, year);
            current.set(Calendar.MONTH, month);
            int day = value(DAY, 0) + 1;
            // The chosen day is capped at the new month's length: day 31 in February 2023 becomes
            // 28.
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        current.set(Calendar.HOUR_OF_DAY, hour);
        current.set(Calendar.MINUTE, minute);
        current.set(Calendar.SECOND, second);
        // A date past either end snaps to that end exactly, time included.
        clamp();
        // Refilling after clamp makes the wheels show the clamped date with fresh month and day
        // lists.
        refresh();
        notifyChanged();
    }

    private void notifyChanged() {
        if (options.changeListener != null) {
            options.changeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar copyOf(Calendar given, int year, int month, int day) {
        Calendar copy = Calendar.getInstance();
        if (given != null) {
            copy.setTimeInMillis(given.getTimeInMillis());
        } else {
            // Months are 0-based here: 11 is December.
            copy.set(year, month, day);
        }
        return copy;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives (int) 3.25 = 3.
        return (int) (value * options.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
