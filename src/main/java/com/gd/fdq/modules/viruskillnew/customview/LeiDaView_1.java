/*
 * Shows a scan image that spins continuously. The child layout is inflated into this view after
 * XML inflation, and beginScan and stopScan start and clear a linear rotation animation on that
 * image.
 */
package com.gd.fdq.modules.viruskillnew.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvino.niuniu.clean.R;

public class LeiDaView_1 extends RelativeLayout{
    public ImageView scanImage;
    public Animation rotateAnimation;
    public LeiDaView_1(Context context) {
        this(context,null);
    }

    public LeiDaView_1(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LeiDaView_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called only from onFinishInflate, so the image and animation exist only for instances
     * inflated from XML.
     */
    public final void initViews(){
        scanImage = (ImageView) findViewById(R.id.iv_virus_scan);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_scan_virus);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the spin at a constant speed, so repeated turns join
        // without slowing down.
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the animation when the view leaves the window, so it does not keep running while
        // detached.
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout.inflate(getContext(), R.layout.ly_leida_view_1, this);
        initViews();
    }

    public void stopScan() {
        scanImage.clearAnimation();
    }

    public void beginScan() {
        // Clearing first restarts the animation from its beginning when a scan is already running.
        scanImage.clearAnimation();
        scanImage.startAnimation(rotateAnimation);
    }
}
