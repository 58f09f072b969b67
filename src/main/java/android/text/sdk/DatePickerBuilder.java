package android.text.sdk;

import android.content.Context;

import java.util.Calendar;

/**
 * A date picker builder with its own title bar (cancel and submit buttons), colours, sizes, wheel
 * labels, a start date and a date range; build() makes a DatePickerView.
 */
public class DatePickerBuilder extends DatePickerPopupBuilder {

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public DatePickerBuilder setType(boolean[] types) {
        setTypes(types);
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    /** Text size (sp) of the title bar. */
    public DatePickerBuilder setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }

    /** Text size (sp) of the wheels. */
    public DatePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    public DatePickerBuilder setOutSideCancelable(boolean cancelable) {
        setOutsideCancelable(cancelable);
        return this;
    }

    public DatePickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public DatePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** Colour of the line between the title bar and the wheels. */
    public DatePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** The date shown first. */
    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The first and the last date that can be picked. */
    public DatePickerBuilder setRangeDate(Calendar start, Calendar end) {
        this.startDate = start;
        this.endDate = end;
        return this;
    }

    /** Labels of the year, month, day, hour, minute and second wheels. */
    public DatePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** true: each label stands once beside its wheel; false: it follows every value of the wheel. */
    public DatePickerBuilder setCenterLabel(boolean center) {
        this.centerLabel = center;
        return this;
    }

    public DatePickerBuilder setLabelCentered(boolean center) {
        return setCenterLabel(center);
    }

    /** true: the picker shows as a dialog in the middle of the screen; false: at the bottom, full width. */
    public DatePickerBuilder setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    @Override
    public DatePickerView build() {
        return new DatePickerView(this);
    }
}
