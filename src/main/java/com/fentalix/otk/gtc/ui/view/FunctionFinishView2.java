/*
 * Shows a completion screen inflated from a layout into this RelativeLayout: a full-screen
 * background holding a group with an image, a title and a description. Every constructor calls
 * initView, which sizes the background to the device screen, looks up the child views and centres
 * the group horizontally. The setters then fill in the image, texts, text size and the group's
 * vertical offset, writing directly to the views found in initView.
 */
package com.fentalix.otk.gtc.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mobi.R;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.DialogUtils;

/**
 * 加速完成界面
 */

public class FunctionFinishView2 extends RelativeLayout {
    public ImageView finishImage;
    public TextView finishText;
    public TextView finishTextDes;

    public RelativeLayout bgLayout;
    /**
     * Screen size in pixels from the system display metrics, independent of this view's parent.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public RelativeLayout viewLayout;

    /**
     * When true at the time initView runs, the image starts at half scale and the image and title
     * at half opacity. The constructors call initView before this setter can run, so it takes
     * effect only on a later initView call.
     */
    public boolean beginViewStats = false;

    public void initView(Context context) {
        // With this as the root, the layout is attached as children of this view, so the returned
        // view is this and the lookups below search it.
        View view =  LayoutInflater.from(context).inflate(R.layout.ot_phone_boost_finish_layout, this);
        bgLayout = (RelativeLayout) view.findViewById(R.id.finish_bg_layout);

        screenWidth =  Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight =  Resources.getSystem().getDisplayMetrics().heightPixels;

        //设置宽、高
        RelativeLayout.LayoutParams llp =(LayoutParams) bgLayout.getLayoutParams();
        // Forces the background to the full screen size, whatever this view's own size is.
        llp.height = screenHeight;
        llp.width = screenWidth;
        bgLayout.setLayoutParams(llp);

        viewLayout = (RelativeLayout) view.findViewById(R.id.view_layout);
        finishImage = (ImageView) view.findViewById(R.id.finish_iv);
        finishText = (TextView) view.findViewById(R.id.finish_tv);
        finishTextDes = (TextView) view.findViewById(R.id.finish_tv_des);

        if(beginViewStats){
            finishImage.setScaleX(0.5f);
            finishImage.setScaleY(0.5f);
            finishImage.setAlpha(0.5f);
            finishText.setAlpha(0.5f);
        }

        LayoutParams localLayoutParams  = (LayoutParams) bgLayout.getLayoutParams();
        LayoutParams vleparams  = (RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        // The rule is added to the group's existing params object, so it applies on the next
        // layout without a setLayoutParams call.
        vleparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LayoutParams fliprams= (RelativeLayout.LayoutParams) finishImage.getLayoutParams();
    }



    public FunctionFinishView2(Context context) {
        super( context);
        initView(context);
    }

    public FunctionFinishView2(Context context, AttributeSet attrs) {
        super( context, attrs);
        initView(context);
    }

    public FunctionFinishView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置图片
     * @param imgRes
     */
    public void setShowImg(int imgRes){

        finishImage.setImageResource(imgRes);
    }

    /**
     * 设置字体大小
     * @param showSize  字体尺寸
     */
    public void setShowSize(float  showSize){
        // TextView.setTextSize(float) treats the value as sp.
        finishText.setTextSize(showSize);
    }

    /**
     * A String argument selects this overload; both overloads set the same title view.
     */
    public void setShowtext(String  showText){

        finishText.setText(showText);
    }

    public void setShowtext(CharSequence showText){

        finishText.setText(showText);
    }


    public void setShowtextDes(String  showText){
        finishTextDes.setText(showText);
    }

    public void setShowtextDes(CharSequence showText){
        finishTextDes.setText(showText);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewLayout.getTop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setViewTop(int viewTop){
        LayoutParams layoutParams  = (RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        // The margin is the given top plus the pixel value of 150dp, converted with the
        // application context; for example, viewTop 100 gives 100 plus that value.
        layoutParams.topMargin =viewTop+DialogUtils.dpToPx(AppContext.context, 150) ;
        viewLayout.setLayoutParams(layoutParams);
    }


    public void setAnimaEndListenner(AnimaEndListener listener) {
    }

    public interface AnimaEndListener {

    }

    public void setBeginViewStats( boolean viewStats){
        this.beginViewStats = viewStats;
    }
}
