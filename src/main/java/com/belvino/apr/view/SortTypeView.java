/*
 * Shows three sort options (date, size, name), coloring the chosen one blue and the rest in the
 * accent color. A click on an option updates selectedIndex and recolors the row. When a listener
 * is set, the click also reports the option's index and stores it in sortIndex. A click on the
 * view itself recolors back to sortIndex, the last index handed to a listener.
 */
package com.belvino.apr.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.apr.R;

public class SortTypeView extends RelativeLayout {

    public TextView sortDateView;
    public TextView sortSizeView;
    public TextView sortNameView;
    /**
     * Indexed 0 for date, 1 for size and 2 for name; that index is the value passed to
     * SortTypeListener.select and kept in selectedIndex and sortIndex.
     */
    public TextView[] textViews = new TextView[3];
    /**
     * selectedIndex changes on every option click, but sortIndex changes only when a listener
     * received the index, so the two differ after clicks made with no listener set.
     */
    public int selectedIndex;
    public int sortIndex;

    public SortTypeListener listener;

    public interface SortTypeListener {

        void select(int type);
    }

    public SortTypeView(Context context) {
        this(context,null);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Used only for the initial state: it colors the options as highlightTextColors does and also
     * sets both indices to position.
     */
    private void setDefaultStatus (int position) {
        int selectColor = getResources().getColor(R.color.app_manager_lib_blue);
        int defaultColor = getResources().getColor(R.color.app_manager_lib_colorAccent);
        for (int i = 0; i < 3; i++) {
            if (position == i) {
                textViews[i].setTextColor(selectColor);
            } else {
                textViews[i].setTextColor(defaultColor);
            }
        }
        this.selectedIndex = position;
        this.sortIndex = position;
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated without attaching, so the layout params come from this parent; the view is then
        // added explicitly with addView below.
        View view = layoutInflater.inflate(R.layout.appmanager_lib_sort_view, this, false);
        sortSizeView = (TextView) view.findViewById(R.id.tv_sort_size);
        sortDateView = (TextView) view.findViewById(R.id.tv_sort_date);
        sortNameView = (TextView) view.findViewById(R.id.tv_sort_name);
        ImageView arror = (ImageView) view.findViewById(R.id.iv_sort_arror);
        RelativeLayout content = (RelativeLayout) view.findViewById(R.id.rl_content);
        final LinearLayout types = (LinearLayout) view.findViewById(R.id.ll_types);

        textViews[0] = sortDateView;
        textViews[1] = sortSizeView;
        textViews[2] = sortNameView;

        this.addView(view);
        // Must run after textViews is filled, since it colors each entry; date starts selected.
        setDefaultStatus(0);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.select(index);
                        sortIndex = index;
                    }
                    highlightTextColors(index);
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTextColors(sortIndex);
            }
        });
    }

    /**
     * Only recolors and leaves both indices unchanged; an ind outside 0..2 leaves every option in
     * the accent color.
     */
    public void highlightTextColors (int ind) {

        for (int i = 0; i < textViews.length; i++) {
            if(ind != i) {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            }
            else {
                textViews[ind].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            }
        }
    }

    public void setOnClickSortTypeListener (SortTypeListener listener) {
        this.listener = listener;
    }
}
