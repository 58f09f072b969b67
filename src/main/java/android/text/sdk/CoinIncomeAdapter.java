/*
 * Shows coin income records in a RecyclerView. Each row is inflated from one layout, and its three
 * text views are filled from the record at that position. The list is kept as passed, not copied,
 * so a caller that changes it must call the adapter's notify methods.
 */
package android.text.sdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.cleaner.bean.IncomeBean;
import com.belvino.niuniu.clean.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The coin income list: title, time and coins of each record.
 */
public class CoinIncomeAdapter extends RecyclerView.Adapter<CoinIncomeAdapter.Holder> {

    private final Context context;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked for a row.
     */
    private final List<IncomeBean.DataBean> items;

    public CoinIncomeAdapter(Context context, List<IncomeBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.s_cui_earn_item_coin_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IncomeBean.DataBean item = items.get(position);
        holder.name.setText(item.getTitle());
        // The record's time is read as milliseconds since the epoch and formatted in the device's
        // default locale and time zone, with a new formatter built for each bound row.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getTime())));
        // The coin amount is shown as its plain decimal string, with no grouping or unit.
        holder.coin.setText(String.valueOf(item.getCoin()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView coin;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_earn_detail_name);
            time = itemView.findViewById(R.id.item_earn_detail_time);
            coin = itemView.findViewById(R.id.item_earn_detail_coin);
        }
    }
}
