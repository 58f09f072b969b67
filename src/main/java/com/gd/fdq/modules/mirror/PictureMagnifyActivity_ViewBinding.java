/*
 * Binds the activity's views and click handlers by hand, in the form that ButterKnife binding
 * takes. The constructor stores four looked-up views into the target's fields and registers the
 * finish and zoom buttons so that their clicks reach onViewClicked. The button views are kept in
 * fields so that unbind can detach their listeners. unbind clears every reference and works once;
 * a second call throws IllegalStateException.
 */
package com.gd.fdq.modules.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;
import com.belvino.niuniu.clean.R;
import com.xw.repo.BubbleSeekBar;

public class PictureMagnifyActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind and then used as the marker that bindings are already cleared.
	 */
	public PictureMagnifyActivity target;

	/**
	 * Kept only so that unbind can remove the listeners from these views.
	 */
	public View zoomUpView;
	public View finishView;
	public View zoomDownView;

	@UiThread
	public PictureMagnifyActivity_ViewBinding(final PictureMagnifyActivity target, View source) {
		this.target = target;

		View view;
		target.iv_magnify_picture = ViewFinder.findViewAsType(source, R.id.iv_magnify_picture, "field 'iv_magnify_picture'", ImageView.class);
		target.seekBar = ViewFinder.findViewAsType(source, R.id.seekbar, "field 'seekBar'", BubbleSeekBar.class);
		target.ll_zoom_set = ViewFinder.findViewAsType(source, R.id.ll_zoom_set, "field 'll_zoom_set'", LinearLayout.class);
		target.ll_magnify_picture = ViewFinder.findViewAsType(source, R.id.ll_magnify_picture, "field 'll_magnify_picture'", LinearLayout.class);
		view = ViewFinder.findView(source, R.id.tv_finish, "method 'onViewClicked'");
		finishView = view;
		// Each adapter passes the clicked view on, so that onViewClicked can switch on its id.
		view.setOnClickListener(new OnClickListenerAdapter() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = ViewFinder.findView(source, R.id.tv_zoom_down, "method 'onViewClicked'");
		zoomDownView = view;
		view.setOnClickListener(new OnClickListenerAdapter() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = ViewFinder.findView(source, R.id.tv_zoom_up, "method 'onViewClicked'");
		zoomUpView = view;
		view.setOnClickListener(new OnClickListenerAdapter() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading target into a local before nulling the field lets the checks and clean-up below
		// still reach the activity.
		PictureMagnifyActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_magnify_picture = null;
		target.seekBar = null;
		target.ll_zoom_set = null;
		target.ll_magnify_picture = null;

		// Removing the listeners drops the adapters, which hold a reference to the activity.
		finishView.setOnClickListener(null);
		finishView = null;
		zoomDownView.setOnClickListener(null);
		zoomDownView = null;
		zoomUpView.setOnClickListener(null);
		zoomUpView = null;
	}
}
