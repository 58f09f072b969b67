/*
 * Binds each AppInfo to an item_applist row that shows its icon, name and a checkbox image, and
 * lets the user toggle that item's selected flag in place.
 */
package com.belvino.cleaner.modules.powerOptimize.adapter;

import android.support.annotation.NonNull;
import android.text.sdk.AppInfo;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.niuniu.clean.R;

public class AppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppListAdapter() {
        super(R.layout.item_applist);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final AppInfo item) {
        helper.setImageDrawable(R.id.img_head, item.getIcon())
                .setText(R.id.tv_appName, item.getAppName());
        final ImageView selectView = helper.getView(R.id.img_select);
        selectView.setImageResource(item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model object itself, so the choice survives view
                // recycling; each call to convert redraws the image from that flag.
                item.setSelected(!item.isSelected());
                selectView.setImageResource(item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
            }
        });
    }
}
