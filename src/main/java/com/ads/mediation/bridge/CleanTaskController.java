/*
 * Contract for a cleaning task handle: release it, query its active and enabled state, read its
 * token and attach a TaskCallback.
 */
package com.ads.mediation.bridge;

public interface CleanTaskController {

	void release();
	/**
	 * 激活状态
	 */
	boolean isActive();

	String getToken();

	void setCallback(TaskCallback callback);

    boolean isEnabled();
}
