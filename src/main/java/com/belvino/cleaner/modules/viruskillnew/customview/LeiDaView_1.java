/*
 * A RelativeLayout that inflates its own child layout after XML inflation and spins one image with
 * a rotate animation at constant speed. Callers start and stop the spin, and detaching from the
 * window stops it.
 */
package com.belvino.cleaner.modules.viruskillnew.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvino.niuniu.clean.R;

public class LeiDaView_1 extends RelativeLayout {

    public ImageView scanImageView;
    public Animation rotateAnimation;

    public LeiDaView_1(Context context) {
        this(context, null);
    }

    public LeiDaView_1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeiDaView_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The image lives in ly_leida_view_1, so this only works after the inflate in onFinishInflate.
     */
    public final void initViews() {
        scanImageView = (ImageView) findViewById(R.id.iv_virus_scan);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_scan_virus);
        // A linear interpolator keeps the speed constant, with no easing in or out on each turn.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the animation so it does not keep running on a view that is no longer shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children are added only here, so instances built with a constructor alone and never
        // inflated from XML have a null scanImageView. Both startAnimation and stopAnimation
        // require the inflated state.
        inflate(getContext(), R.layout.ly_leida_view_1, this);
        initViews();
    }

    public void stopAnimation() {
        scanImageView.clearAnimation();
    }

    public void startAnimation() {
        // Clearing first makes each call restart the rotation from its first frame.
        scanImageView.clearAnimation();
        scanImageView.startAnimation(rotateAnimation);
    }
}
