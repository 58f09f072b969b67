/*
 * Row of three sort options that colours the chosen one blue and the rest in the accent colour,
 * and reports taps to an OnSortTypeClickListener. textViews fixes the index used everywhere: 0
 * date, 1 size, 2 name. selectedIndex follows every tap, while currentIndex follows only taps made
 * with a listener set and is what a tap on the view itself re-highlights.
 */
package com.gd.apc.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.apc.R;

public class SortTypeView extends RelativeLayout {

    private RelativeLayout contentLayout;
    private LinearLayout typesLayout;
    private ImageView arrowView;
    private TextView nameView;
    private TextView dateView;
    private TextView sizeView;
    private TextView[] textViews = new TextView[3];
    private OnSortTypeClickListener listener;
    /**
     * Index restored by a click on the view background; it lags selectedIndex when taps happen
     * before a listener is set.
     */
    private int currentIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    //选中的索引：0 日期，1 大小，2 名称
    private int selectedIndex;



    public SortTypeView(Context context) {
        this(context,null);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and added below, so rootView is the inflated layout
        // rather than this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.appmanager_lib_sort_view, this, false);
        sizeView=(TextView)rootView.findViewById(R.id.tv_sort_size);
        dateView=(TextView)rootView.findViewById(R.id.tv_sort_date);
        nameView=(TextView)rootView.findViewById(R.id.tv_sort_name);
        arrowView=(ImageView)rootView.findViewById(R.id.iv_sort_arror);
        contentLayout=(RelativeLayout)rootView.findViewById(R.id.rl_content);
        typesLayout=(LinearLayout)rootView.findViewById(R.id.ll_types);
        textViews[0]=dateView;
        textViews[1]=sizeView;
        textViews[2]=nameView;
        addView(rootView);
        // Starts with date selected, setting both indices to 0.
        setDefaultStatus(0);

        for(int i=0;i<textViews.length;i++){
            // Copied into a final local so each anonymous listener keeps its own index.
            final int index=i;
            textViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex=index;
                  // The listener is called before the colours change, so it runs while the old
                  // option is still highlighted.
                  if(listener!=null) {
                      listener.onSortTypeSelected(index);
                      currentIndex=index;
                  }
                    highlight(index);

                }
            });
        }

        // Handles taps that land outside the three labels.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                highlight(currentIndex);
            }
        });
    }

    private void setDefaultStatus(int index){
     for (int i=0;i<textViews.length;i++){
         if(index==i)
             textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
             else
                 textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
     }

        selectedIndex=index;
        currentIndex=index;

    }

    public void setOnClickSortTypeListener(OnSortTypeClickListener o){
        listener=o;
    }

    /**
     * Changes colours only; it does not touch selectedIndex or currentIndex or call the listener.
     * An index outside 0 to 2 turns all three to the accent colour.
     */
    public void highlight(int index){

        for (int i=0;i<textViews.length;i++){
            if(index!=i)
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            else
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
        }
    }

    public interface OnSortTypeClickListener{
        void onSortTypeSelected(int which);
    }

}
