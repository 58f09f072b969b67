/*
 * Binds a list of draw items into four row layouts keyed by item type: a description row, a part
 * row with icon and text, a main draw button, and an empty row that gets only the highlight
 * background. convert dispatches on the item type and then applies the highlight to every row. The
 * main row reads the remaining chance count from AppDataStore and starts a looping pulse. A tap on
 * it is forwarded to the DrawListener set through setDrawListener, if any.
 */
package com.norvivel.active.base.draw;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gd.coin.R;
import com.common.AppDataStore;
import com.ads.mediation.bridge.AppLogger;
import com.common.DrawItemData;
import com.common.DrawItem;

import java.util.List;

public class LuckyCatDrawAdapter extends BaseMultiItemQuickAdapter<DrawItem, BaseViewHolder> {

    public DrawListener clickListener;

    public LuckyCatDrawAdapter(List<DrawItem> data) {
        super(data);
        addItemType(1, R.layout.voice_item_layout_lucky_cat_draw_desc);
        // Type 4 has a layout but no bind method, so its rows show only what the layout itself
        // holds plus the highlight background.
        addItemType(4, R.layout.voice_item_layout_lucky_cat_draw_empty);
        addItemType(2, R.layout.voice_item_layout_lucky_cat_draw_part);
        addItemType(3, R.layout.voice_item_layout_lucky_cat_draw_main);
    }

    @Override
    public void convert(BaseViewHolder helper, DrawItem originItem) {
        int type = originItem.getItemType();
        // The cast assumes every item given to this adapter is a DrawItemData; any other DrawItem
        // subtype fails here with a ClassCastException.
        DrawItemData item = (DrawItemData) originItem;
        
        if (1 == type) {
            bindDesc(helper, item);
        } else if (2 == type) {
            bindPart(helper, item);
        } else if (3 == type) {
            bindMain(helper, item);
        }

        // This runs for every type, including 4, so each of the four layouts must contain a view
        // with this id for setVisibility to act on.
        RelativeLayout scrollBg = helper.getView(R.id.voice_item_lucky_cat_draw_scroll_bg);
        scrollBg.setVisibility(item.isHighlight() ? View.VISIBLE : View.GONE);
    }

    // 显示描述文案
    public final void bindDesc(BaseViewHolder helper, DrawItemData item) {
        helper.setText(R.id.voice_item_lucky_cat_draw_desc_tv, item.getDesc());
    }

    public final void bindPart(BaseViewHolder helper, DrawItemData item) {
        helper.setImageResource(R.id.voice_item_lucky_cat_draw_part_iv, item.getIconRes());
        helper.setText(R.id.voice_item_lucky_cat_draw_part_tv, item.getDesc());
    }

    @SuppressLint("DefaultLocale")
    public final void bindMain(BaseViewHolder helper, DrawItemData item) {
        int chance = AppDataStore.instance.getChanceCount();
        TextView tvChance = helper.getView(R.id.voice_item_lucky_cat_draw_main_tv_chance);
        tvChance.setText(String.format("当前剩余%d次机会", chance));
        // A count of 0 or below hides the label instead of showing zero remaining; for example 3
        // shows the formatted text with 3, while 0 hides it.
        tvChance.setVisibility(chance <= 0 ? View.GONE : View.VISIBLE);

        View mainView = helper.getView(R.id.voice_item_lucky_cat_draw_main_root);
        mainView.clearAnimation();
        startPulseAnimation(mainView);

        // The listener is replaced on each bind, and clickListener is read at tap time, so a
        // listener set after binding still receives the tap.
        mainView.setOnClickListener(v -> {
            AppLogger.INSTANCE.logDebug("initMainItem onClick ");
            if (clickListener != null) {
                clickListener.onStart();
            }
        });
    }

    public static void startPulseAnimation(View lottieView) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                lottieView,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 0.95f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 0.95f, 1.0f)
        );
        // Reverse repeat runs the scale from 0.9 to 1.0 over 500 ms and back, forever, so the view
        // pulses at or below its full size.
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
        // With auto-cancel on, starting a new pulse cancels any running ObjectAnimator on the same
        // view that animates the same properties, so rebinding a recycled main row does not stack
        // animators.
        pulse.setAutoCancel(true);
        pulse.setDuration(500);
        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        pulse.start();
    }

    public void setDrawListener(DrawListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DrawListener {
        void onStart();
    }
}
