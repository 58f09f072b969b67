/*
 * Binds AppItem rows that show an icon, a name and a checkbox image; tapping the image flips the
 * item's own selected flag and redraws only that image, without notifying the adapter.
 */
package com.gd.fdq.modules.powerOptimize.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.niuniu.clean.R;
import com.common.AppItem;

public class AppListAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder>{

    public AppListAdapter(){
        super(R.layout.item_applist);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final AppItem item) {
        helper.setImageDrawable(R.id.img_head,item.getIcon()).setText(R.id.tv_appName,item.getAppName());

        final ImageView imageView = helper.getView(R.id.img_select);
        imageView.setImageResource(item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
        // The listener is set again on each bind, so a recycled row always toggles the item it
        // currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                imageView.setImageResource(item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
            }
        });

    }
}
