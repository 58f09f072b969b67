/*
 * Runs the finishing step of the cleaner result page once an animation ends. It shows the cancel
 * button, cancels the stored animator, removes the nebula view, re-enables clicks, swaps in the
 * completed image and starts an 800 ms animation that shrinks that image's height by half. The
 * start, cancel and repeat callbacks do nothing.
 */
package com.ads.mediation.bridge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.mobi.R;
import com.fentalix.otk.uibase.clean.CleanerResultPage2;

import mobid.anasutil.anay.lited.log.LocalLog;

public class CleanResultAnimatorListener implements Animator.AnimatorListener {
	public final CleanerResultPage2 page;
	public final ValueAnimator animator;


	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		page.cancelButton.setVisibility(View.VISIBLE);
		animator.cancel();
		page.wheelLayout.removeView(page.nebulaLayout);
		CleanerResultPage2.setClickEnabled(page, true);
		page.circleImage.setImageResource(R.drawable.ot_monsdk_clean_result_complete);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) page.circleImage.getLayoutParams();
		int height = layoutParams.height;
		// Integer arithmetic, so a height of 301 shrinks toward 1505/10 = 150. Each animated value
		// goes to HeightUpdateListener along with this same layout params object.
		ValueAnimator circleAnim = ValueAnimator.ofInt(height,height*5/10);
		circleAnim.setDuration(800);
		circleAnim.addUpdateListener(new HeightUpdateListener( page,layoutParams));
		circleAnim.start();

		// Mark the close button as shown and make it clickable when a close listener is set
		LocalLog.d(TextDecoder.decode(""));
		// closeShown becomes true even when no close listener is set. In that case the button's
		// image and clickability are left as they were.
		page.closeShown = true;
		try {
			if (page.closeListener != null) {
				page.cancelButton.setImageResource(R.drawable.white_close);
				page.cancelButton.setClickable(true);
			}
		} catch (Exception e) {
			LocalLog.w(TextDecoder.decode(""));
			e.printStackTrace();
		}
    }

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	public CleanResultAnimatorListener(CleanerResultPage2 page, ValueAnimator animator) {
		this.page = page;
		this.animator = animator;
	}
}
