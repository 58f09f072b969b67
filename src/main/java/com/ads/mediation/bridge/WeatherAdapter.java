/*
 * Binds a list of forecast day records to RecyclerView rows: each row is inflated from a layout,
 * keeps its three views in a DayViewHolder, and shows the record's date, a "min/max" temperature
 * text and an icon chosen from the weather code. The list is stored by reference, not copied, so a
 * caller that changes it must notify the adapter; a null list shows zero rows.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.fentalix.otk.lker.ui.view.LockWeatherView;

import java.util.List;

/**
 * Daily forecast list of the weather screen: date, weather icon and temperature of each day.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.DayViewHolder> {

    public final Context context;
    public final List<AdResource.AdResourceInfo.Detail> items;

    public WeatherAdapter(Context context, List<AdResource.AdResourceInfo.Detail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's size parameters apply
        // while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ot_item_weather_list, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        AdResource.AdResourceInfo.Detail day = items.get(position);
        holder.dateText.setText(day.getDate());
        // Concatenation makes the argument text, so a day with min 12 and max 20 shows "12/20".
        holder.temperatureText.setText(day.getTempMin() + "/" + day.getTempMax());
        holder.iconView.setImageResource(LockWeatherView.Companion.getWeatherIcon(day.getWeatherCode()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing when the view asks for the row count.
        return items == null ? 0 : items.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final ImageView iconView;
        public final TextView temperatureText;

        public DayViewHolder(View view) {
            super(view);
            // The views are looked up once per holder, so binding a recycled row does no view
            // search.
            dateText = view.findViewById(R.id.sprintsdk_item_weather_date_tv);
            iconView = view.findViewById(R.id.sprintsdk_item_weather_type_iv);
            temperatureText = view.findViewById(R.id.sprintsdk_item_weather_tem_tv);
        }
    }
}
