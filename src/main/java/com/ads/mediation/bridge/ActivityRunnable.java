/*
 * Captures a ProgressController task, an activity, a flag and a tag, then calls
 * ProgressController.execute with them when run; any exception that call throws is swallowed.
 */
package com.ads.mediation.bridge;

import android.app.Activity;

public class ActivityRunnable implements Runnable {

	public final ProgressController task;
	public final Activity activity;
	public final boolean flag;
	public final String tag;

	public ActivityRunnable(ProgressController task, Activity activity, boolean flag, String tag) {
		this.task = task;
		this.activity = activity;
		this.flag = flag;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			ProgressController.execute(task, activity, flag, tag);
		} catch (Exception ignored) {
		}
	}
}
