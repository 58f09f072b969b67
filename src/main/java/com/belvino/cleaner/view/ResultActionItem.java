/*
 * Row view for a result screen that inflates its own child layout with an icon, title and
 * subtitle, and fills them according to an item type. The view registers itself as its own click
 * listener. The child views are found only after onFinishInflate has inflated the layout, so
 * setItemType must be called after that point.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

/**
 * Result action item view
 */

public class ResultActionItem extends ConstraintLayout implements View.OnClickListener {

    public int itemType;
    public ImageView iconView;
    public TextView titleView, subTextView;

    public ResultActionItem(Context context) {
        this(context, null);
    }

    /**
     * Looks up children inside the layout inflated in onFinishInflate; before that, these lookups
     * find nothing and return null.
     */
    public final void initViews() {
        iconView = findViewById(R.id.left_img);
        titleView = findViewById(R.id.top_tv);
        subTextView = findViewById(R.id.sub_tv);
        ScaleTextView actionTextView = findViewById(R.id.right_tv);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation happens here rather than in the constructor, adding the item layout under this
        // view once its XML children are finished.
        inflate(getContext(), R.layout.item_result_action, this);
        initViews();
    }

    public void setPath(int path) {
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
        // Types 1, 2 and 4 each set an icon and both texts; any other value only stores itemType
        // and leaves the views unchanged.
        switch (this.itemType) {
            case 1:
                iconView.setImageResource(R.drawable.nchongbao_img);
                titleView.setText(StringHelper.decode(""));
                subTextView.setText(StringHelper.decode(""));
                break;
            case 2:
                iconView.setImageResource(R.drawable.dati_img);
                titleView.setText(StringHelper.decode(""));
                subTextView.setText(StringHelper.decode(""));
                break;
            case 4:
                iconView.setImageResource(R.drawable.guaguale_img);
                titleView.setText(StringHelper.decode(""));
                subTextView.setText(StringHelper.decode(""));
                break;

        }
    }

    public ResultActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clicks on the whole row go to this view's own onClick.
        setOnClickListener(this);
    }

}
