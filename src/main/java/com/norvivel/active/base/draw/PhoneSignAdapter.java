/*
 * Binds sign-in days to plain centred TextView cells. Each cell shows its day number. A day in
 * state 1 is selected and struck through, and a day number above today is drawn at 40% opacity.
 * today comes from AppDataStore in the constructor and again only in refreshState, so after the
 * day changes the caller has to call refreshState and then notify the adapter.
 */
package com.norvivel.active.base.draw;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.AppDataStore;
import com.common.SignCalendar;

import java.util.List;

/**
 * The 14 days of the sign-in grid: each cell shows its day number; signed days are marked,
 * days after today are faded.
 */
public class PhoneSignAdapter extends RecyclerView.Adapter<PhoneSignAdapter.DayHolder> {

    public final List<SignCalendar.SignDay> days;
    public int today;

    public PhoneSignAdapter(List<SignCalendar.SignDay> days) {
        this.days = days;
        refreshState();
    }

    /** Reads today's day of the cycle again. */
    public void refreshState() {
        today = AppDataStore.instance.getSignDay();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams are set here because the cell is created without inflating a
        // layout into the parent.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        SignCalendar.SignDay day = days.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(String.valueOf(day.getDay()));
        // The selected state and the strike-through are both set or cleared on every bind. A
        // recycled cell still carries the flags of the day it showed before.
        cell.setSelected(day.getState() == 1);
        cell.setPaintFlags(day.getState() == 1
                ? cell.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                : cell.getPaintFlags() & ~android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        // Example: with today at 5, day 6 is drawn at alpha 0.4 and day 5 at full opacity.
        cell.setAlpha(day.getDay() > today ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return days == null ? 0 : days.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public DayHolder(TextView itemView) {
            super(itemView);
        }
    }
}
