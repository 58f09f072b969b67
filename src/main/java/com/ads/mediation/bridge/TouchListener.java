/*
 * Callback that reports whether a touch is in progress as a boolean.
 */
package com.ads.mediation.bridge;

public interface TouchListener {
  void onTouch(boolean isTouching);
}
