/*
 * Callback for progress reports, passing the current amount, the total and whether the work has
 * completed.
 */
package com.ads.mediation.bridge;

public interface ProgressListener2 {

	void onProgress(long current, long total, boolean completed);
}
