package android.text.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Sets up a date picker (wheels for year, month, day and, if chosen, hour, minute, second) shown in
 * a dialog, optionally under a layout of the caller's own; build() makes the picker.
 */
public class DatePickerPopupBuilder {

    /** Called with the picked date when the choice is confirmed; v is the view that confirmed it. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Called on each turn of a wheel with the date shown. */
    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    /** Called once with the caller's own layout, after it was inflated. */
    public interface CustomListener {
        void customLayout(View v);
    }

    final Context context;
    final OnTimeSelectListener selectListener;
    OnTimeSelectChangeListener changeListener;
    int layoutRes;
    CustomListener customListener;
    boolean[] types = {true, true, true, false, false, false};
    boolean cyclic;
    boolean outsideCancelable = true;
    int accentColor = Color.BLACK;

    // used by DatePickerBuilder
    String cancelText;
    String submitText;
    int titleSize = 16;
    int contentTextSize = 18;
    int titleColor = Color.BLACK;
    int submitColor = Color.BLUE;
    int cancelColor = Color.GRAY;
    int titleBgColor = Color.WHITE;
    int bgColor = Color.WHITE;
    int dividerColor = Color.LTGRAY;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    String[] labels;
    boolean centerLabel = true;
    boolean dialogMode;

    public DatePickerPopupBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** Shows the layout above the wheels; the listener sets up its views (buttons, texts). */
    public DatePickerPopupBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    public DatePickerPopupBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public DatePickerPopupBuilder setTypes(boolean[] types) {
        if (types != null && types.length == 6) {
            this.types = types.clone();
        }
        return this;
    }

    /** Whether the wheels run round (from the last value on to the first). */
    public DatePickerPopupBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** The text colour of the wheels. */
    public DatePickerPopupBuilder setAccentColor(int color) {
        this.accentColor = color;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public DatePickerPopupBuilder setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    public DatePickerPopup build() {
        return new DatePickerPopup(this);
    }
}
