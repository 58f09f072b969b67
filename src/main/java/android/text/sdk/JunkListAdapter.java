package android.text.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.storage.ScanDetialJunkActivity.JunkGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Junk groups (category, size, check all) and their items (icon, name, size, check box).
 */
public class JunkListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ExpandableListView listView;
    private List<JunkGroup> groups;
    private OnCheckChangedListener listener;

    public JunkListAdapter(Context context, List<JunkGroup> groups, ExpandableListView listView) {
        this.context = context;
        this.groups = groups != null ? groups : new ArrayList<JunkGroup>();
        this.listView = listView;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    public void setData(List<JunkGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public JunkGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AbstractImageItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RowHolder holder = convertView != null ? (RowHolder) convertView.getTag() : new RowHolder(context, dp(16));
        final JunkGroup group = groups.get(groupPosition);
        holder.icon.setVisibility(View.GONE);
        holder.name.setText(group.title);
        holder.size.setText(Formatter.formatFileSize(context, group.size));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(group.allChecked && !group.items.isEmpty());
        holder.check.setEnabled(group.finished);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (AbstractImageItem item : group.items) {
                    item.setHighlighted(isChecked);
                }
                group.allChecked = isChecked;
                group.noneChecked = !isChecked;
                notifyChecked();
            }
        });
        return holder.root;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RowHolder holder = convertView != null ? (RowHolder) convertView.getTag() : new RowHolder(context, dp(32));
        final JunkGroup group = groups.get(groupPosition);
        final AbstractImageItem item = group.items.get(childPosition);
        Drawable icon = item.drawable;
        holder.icon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        holder.icon.setImageDrawable(icon);
        holder.name.setText(item.getLabel());
        holder.size.setText(Formatter.formatFileSize(context, item.getSize()));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setEnabled(true);
        holder.check.setChecked(item.isHighlighted());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setHighlighted(isChecked);
                group.isAllChecked();
                group.isNoneChecked();
                notifyChecked();
            }
        });
        return holder.root;
    }

    private void notifyChecked() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCheckChanged(false);
        }
    }

    private static class RowHolder {
        final LinearLayout root;
        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;

        RowHolder(Context context, int startPadding) {
            int pad = startPadding / 2;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(startPadding, pad, pad, pad);
            icon = new ImageView(context);
            int iconSize = startPadding;
            root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            size = new TextView(context);
            root.addView(size);
            check = new CheckBox(context);
            check.setFocusable(false);
            root.addView(check);
            root.setTag(this);
        }
    }
}
