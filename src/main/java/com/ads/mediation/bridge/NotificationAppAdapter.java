/*
 * Feeds a ListView with one row per NotificationItem, building each row in code rather than from a
 * layout. getView creates a row only when no recycled view is passed in. It keeps the row's icon
 * and two text views in a Holder stored as the view tag, so recycled rows are only rebound. The
 * icon comes from the PackageManager by the item's package name.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.sdk.NotificationItem;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ListView rows of the notification cleaner's settings: the app of each intercepted notification
 * (icon, title) and its text or intercepted count.
 */
public class NotificationAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<NotificationItem> items;

    public NotificationAppAdapter(Context context, List<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list; getItem is not guarded and expects a position
        // below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public NotificationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Sizes are given in dp and turned into pixels by the screen density: on a density of
            // 2.0 the padding is 24 px and the icon 80 px square.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.icon = new ImageView(context);
            int size = (int) (40 * density);
            row.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            holder.title = new TextView(context);
            holder.text = new TextView(context);
            holder.text.setMaxLines(2);
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(holder.title);
            texts.addView(holder.text);
            // Width 0 with weight 1 lets the text column take all the width left after the icon.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        NotificationItem item = getItem(position);
        PackageManager pm = context.getPackageManager();
        try {
            holder.icon.setImageDrawable(pm.getApplicationIcon(item.getPackageName()));
        } catch (Exception e) {
            holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        holder.title.setText(item.getTitle());
        // Rows without text show the item's count instead; for example, a count of 3 shows "3".
        holder.text.setText(item.getText() != null ? item.getText() : String.valueOf(item.getCount()));
        return convertView;
    }

    static class Holder {
        ImageView icon;
        TextView title;
        TextView text;
    }
}
