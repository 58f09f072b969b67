/*
 * Renders AppInfo rows in one of three layouts chosen by the list mode given at construction, and
 * reports checkbox taps to at most one listener. Mode 1 shows no checkbox. Modes 0 and 2 show one
 * and flip the item's checked flag in place before calling the listener, which the fragment uses
 * to keep its selection list in step.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.annotation.NonNull;
import android.text.sdk.AppInfo;
import android.text.sdk.DateFormatter;
import android.text.sdk.SizeFormatter;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.niuniu.clean.R;

public class ApplistsAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {


    /**
     * Fixed at construction; for values other than 0, 1 and 2, convert binds nothing.
     */
    public int listType;

    public ApplistsAdapter(int listType) {
        super(R.layout.item_applists);
        this.listType = listType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AppInfo item) {
        // The size shown is app plus cache, and the size view is hidden when that sum is zero: 0 +
        // 0 hides it, while 0 + 4,096 shows it.
        if (listType == 1) {
            helper.setImageDrawable(R.id.img_head, item.getIcon())
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, DateFormatter.format(item.getTime()));
            long app_size = item.getAppSize() + item.getCacheSize();
            helper.setVisible(R.id.tv_size, app_size > 0);
            if (app_size > 0) {
                helper.setText(R.id.tv_size, SizeFormatter.format(app_size));
            }

        } else {
            // Mode 2 shows the app size alone, without cache, and always shows it.
            if (listType == 2) {
                helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, DateFormatter.format(item.getTime()))
                        .setImageDrawable(R.id.img_head, item.getIcon())
                        .setText(R.id.tv_size, SizeFormatter.format(item.getAppSize()));

                // A new listener is set on every bind and replaces the one from the view's
                // previous item, so a recycled row toggles the item it now shows.
                helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before the listener runs, so the listener reads the
                        // new state.
                        item.setChecked(!item.isChecked());
                        helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                        if (checkChangeListener != null) checkChangeListener.onItemChecked(item);
                    }
                });
            } else if (listType == 0) {
                helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, DateFormatter.format(item.getTime()))
                        .setImageDrawable(R.id.img_head, item.getIcon());
                long app_size = item.getAppSize() + item.getCacheSize();
                helper.setVisible(R.id.tv_size, app_size > 0);
                if (app_size > 0) {
                    helper.setText(R.id.tv_size, SizeFormatter.format(app_size));
                }
                helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChecked(!item.isChecked());
                        helper.setImageResource(R.id.img_arrow, item.isChecked() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                        if (checkChangeListener != null) checkChangeListener.onItemChecked(item);
                    }
                });
            }
        }


    }

    /**
     * With no listener set, a tap only toggles the flag and the icon.
     */
    public OnCheckChangeListener checkChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public interface OnCheckChangeListener {
        void onItemChecked(AppInfo item);
    }
}
