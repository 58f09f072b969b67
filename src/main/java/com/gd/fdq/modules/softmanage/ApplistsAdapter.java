/*
 * Renders AppInfo rows in one of three layouts picked by the constructor's mode value and reports
 * checkbox toggles to one optional listener. In modes 0 and 2 a checkbox click flips the item's
 * checked flag, redraws the icon and calls onItemChecked. Mode 1 shows info only, and any other
 * mode binds nothing.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.niuniu.clean.R;
import com.common.TimeFormatter;
import com.common.SizeFormatter;
import com.common.AppInfo;

public class ApplistsAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * Fixed at construction; convert reads it for every row.
     */
    public int mode = 0;

    public ApplistsAdapter(int select) {
        super(R.layout.item_applists);
        mode = select;
    }

    /**
     * 模式1只展示信息；模式0、2带勾选框，点击勾选框切换选中状态并通知监听
     */
    @Override
    public void convert(@NonNull final BaseViewHolder helper, final AppInfo item) {
        // Mode 1 shows the install time and shows the combined size only when data plus cache is
        // above zero; a total of 0 bytes hides the size view.
        if (mode == 1) {
            helper.setImageDrawable(R.id.img_head, item.getIcon())
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, TimeFormatter.format(item.getInstallTime()));

            long totalSize = item.getDataSize() + item.getCacheSize();
            helper.setVisible(R.id.tv_size, totalSize > 0);

            if (totalSize > 0)
                helper.setText(R.id.tv_size, SizeFormatter.format(totalSize));

        } else if (mode == 2) {
            // Mode 2 always shows the size view, and it shows the data size alone, without cache.
            helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck)
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, TimeFormatter.format(item.getInstallTime()))
                    .setImageDrawable(R.id.img_head, item.getIcon())
                    .setText(R.id.tv_size, SizeFormatter.format(item.getDataSize()));

            // The listener is set again on each bind because rows are recycled; the new one
            // captures this item and replaces the one for the previous item.
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setChecked(!item.isChecked());
                    helper.setImageResource(R.id.img_arrow,
                            item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);

                    // The flag is flipped before notifying, so the listener reads the new state
                    // from isChecked.
                    if (listener != null) {
                        listener.onItemChecked(item);
                    }
                }
            });

        } else if (mode == 0) {
            helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck)
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, TimeFormatter.format(item.getInstallTime()))
                    .setImageDrawable(R.id.img_head, item.getIcon());

            // Same size rule as mode 1: the combined size shows only when it is above zero.
            long totalSize = item.getDataSize() + item.getCacheSize();
            helper.setVisible(R.id.tv_size, totalSize > 0);

            if (totalSize > 0)
                helper.setText(R.id.tv_size, SizeFormatter.format(totalSize));

            final BaseViewHolder finalHelper = helper;
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setChecked(!item.isChecked());
                    finalHelper.setImageResource(R.id.img_arrow,
                            item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);

                    if (listener != null) {
                        listener.onItemChecked(item);
                    }
                }
            });
        }
    }

    /**
     * Single listener slot; a later setListener call replaces the earlier one, and a null listener
     * just skips notification.
     */
    public SelectListener listener;

    public void setListener(SelectListener selectListener) {
        listener = selectListener;
    }

    public interface SelectListener {
        void onItemChecked(AppInfo item);
    }
}
