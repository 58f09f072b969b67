/*
 * Binds the views of AppListsActivity. The constructor finds each required view in source by id,
 * casts it to its field type and stores it on the activity, and routes clicks on tv_clean to
 * onViewClicked. unbind must be called once after binding; it clears the activity's view fields
 * and the click listener.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.OoO00u30078;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvino.niuniu.clean.R;

public class AppListsActivity_ViewBinding implements Unbinder {
	public AppListsActivity target;

	public View tvCleanView;

	@UiThread
	public AppListsActivity_ViewBinding(final AppListsActivity target, View source) {
		this.target = target;

		View view;
		target.recycleview = Utils
			.findRequiredViewAsType(source, R.id.recycleview, OoO00u30078.O8〇oO8〇88(""), RecyclerView.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		target.tem_unit = Utils
			.findRequiredViewAsType(source, R.id.tem_unit, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		target.tip_title = Utils
			.findRequiredViewAsType(source, R.id.tip_title, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, OoO00u30078.O8〇oO8〇88(""), Toolbar.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		// tv_clean is found as a plain View first so the same reference can be kept in tvCleanView
		// for removing the listener in unbind.
		view = Utils.findRequiredView(source, R.id.tv_clean, OoO00u30078.O8〇oO8〇88(""));
		target.tvClean = Utils.castView(view, R.id.tv_clean, OoO00u30078.O8〇oO8〇88(""), TextView.class);
		tvCleanView = view;
		// A fast double tap reaches onViewClicked only once, since the debouncing listener ignores
		// clicks until it re-enables itself after the current one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AppListsActivity target = this.target;
		// A second unbind finds target already cleared and throws IllegalStateException.
		if (target == null) {
			throw new IllegalStateException(OoO00u30078.O8〇oO8〇88(""));
		}
		this.target = null;

		target.recycleview = null;
		target.tv_count = null;
		target.tem_unit = null;
		target.tv_size = null;
		target.tip_title = null;
		target.toolbar = null;
		target.tvTip = null;
		target.tvClean = null;
		// Removing the listener drops the anonymous class's hold on the activity.
		tvCleanView.setOnClickListener(null);
		tvCleanView = null;
	}
}
