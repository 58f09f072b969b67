package com.ads.mediation.bridge;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.fentalix.otk.uibase.clean.CleanerResultPage2;

/**
 * Sets the height of the result page's circle image to the animated value as it shrinks.
 */
public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final CleanerResultPage2 page;
    private final RelativeLayout.LayoutParams layoutParams;

    public HeightUpdateListener(CleanerResultPage2 page, RelativeLayout.LayoutParams layoutParams) {
        this.page = page;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.height = (Integer) animation.getAnimatedValue();
        page.circleImage.setLayoutParams(layoutParams);
    }
}
