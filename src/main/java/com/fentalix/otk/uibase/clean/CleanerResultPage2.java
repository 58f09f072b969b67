/*
 * Builds the clean result view in code and plays its animation. The constructor stacks three
 * views. In the centre sits a 200 dp wheel holding the circle image with the nebula image over it,
 * and a close button sits at the top end corner, starting invisible. start runs a 2 s linear
 * animator that turns only the nebula by two full turns, and registers
 * CleanResultAnimatorListener, which receives both the page and the animator. A tap on the close
 * button reaches closeListener only after clickEnabled is set through the static setClickEnabled.
 */
package com.fentalix.otk.uibase.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.bridge.CleanResultAnimatorListener;
import com.android.mobi.R;

/**
 * The clean result page: a nebula turns around the clean circle, then the circle shows the
 * "complete" mark and the close button becomes usable.
 */
public class CleanerResultPage2 extends RelativeLayout {

    public static final long CLEAN_DURATION = 2000L;

    public final RelativeLayout wheelLayout;
    public final ImageView nebulaLayout;
    public final ImageView circleImage;
    public final ImageView cancelButton;
    public boolean closeShown;
    public boolean clickEnabled;
    public View.OnClickListener closeListener;

    public CleanerResultPage2(Context context) {
        super(context);
        // Converts 200 dp to pixels: at a density of 3.0 this is 600 px. The wheel and the circle
        // use this same size, so they line up exactly.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        wheelLayout = new RelativeLayout(context);
        LayoutParams wheelParams = new LayoutParams(size, size);
        wheelParams.addRule(CENTER_IN_PARENT);
        addView(wheelLayout, wheelParams);

        circleImage = new ImageView(context);
        circleImage.setImageResource(R.drawable.ot_monsdk_clean_circle);
        LayoutParams circleParams = new LayoutParams(size, size);
        circleParams.addRule(CENTER_IN_PARENT);
        wheelLayout.addView(circleImage, circleParams);

        nebulaLayout = new ImageView(context);
        nebulaLayout.setImageResource(R.drawable.ot_monsdk_clean_nebula);
        // The nebula is added after the circle, so it is drawn on top and fills the wheel.
        // Rotating it leaves the circle still.
        wheelLayout.addView(nebulaLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cancelButton = new ImageView(context);
        // setOnClickListener below makes the view clickable again, so taps do reach the listener.
        // It is the clickEnabled check inside the listener that holds them back.
        cancelButton.setVisibility(INVISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold. A tap before clickEnabled is set, or with no listener
                // registered, does nothing.
                if (clickEnabled && closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(ALIGN_PARENT_TOP);
        cancelParams.addRule(ALIGN_PARENT_END);
        addView(cancelButton, cancelParams);
    }

    /**
     * Only flips the flag. The button's visibility stays as it is.
     */
    public static void setClickEnabled(CleanerResultPage2 page, boolean enabled) {
        page.clickEnabled = enabled;
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /** Runs the clean animation once. */
    public void start() {
        // 720 degrees over CLEAN_DURATION with a linear interpolator is a constant 360 degrees per
        // second. For example, at 500 ms the nebula sits at 180 degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 720f);
        animator.setDuration(CLEAN_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                nebulaLayout.setRotation((float) animation.getAnimatedValue());
            }
        });
        // Registered before start, so the listener sees every callback of this run.
        animator.addListener(new CleanResultAnimatorListener(this, animator));
        animator.start();
    }
}
