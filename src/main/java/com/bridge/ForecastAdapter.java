/*
 * Binds a list of day forecasts to RecyclerView rows inflated from a layout, each showing a date,
 * a low~high temperature and an icon that LockWeatherView picks for the weather type. Row dates do
 * not come from the data: each one is the adapter's creation time plus the row's position in days,
 * so the list must start with today.
 */
package com.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.bridge.AdResource;
import com.android.mobi.R;
import com.fentalix.otk.lker.ui.view.LockWeatherView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day forecasts of the lock-screen weather card, today first: date, weather icon and
 * low/high temperature.
 */
public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.Holder> {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    public final Context context;
    public final List<AdResource.AdResourceInfo.WeatherDetail> forecasts;
    /**
     * Read once at construction, so every row counts from the same base time, even when rows are
     * bound later.
     */
    public final long today = System.currentTimeMillis();

    public ForecastAdapter(Context context, List<AdResource.AdResourceInfo.WeatherDetail> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ot_item_lock_weather_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AdResource.AdResourceInfo.WeatherDetail detail = forecasts.get(position);
        // The row at position 2 shows the date 2 * 86,400,000 ms after today as month/day;
        // position is widened to long by DAY, so the product does not overflow int.
        holder.dateView.setText(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(today + position * DAY)));
        // The low and high values are joined with a tilde as they are, with no unit added.
        holder.temperatureView.setText(detail.lowTemp + "~" + detail.highTemp);
        holder.typeView.setImageResource(LockWeatherView.Companion.getWeatherIcon(detail.weatherType));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return forecasts == null ? 0 : forecasts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final ImageView typeView;
        public final TextView temperatureView;

        public Holder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_date_tv);
            typeView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_type_iv);
            temperatureView = itemView.findViewById(R.id.sprintsdk_item_lock_weather_tem_tv);
        }
    }
}
