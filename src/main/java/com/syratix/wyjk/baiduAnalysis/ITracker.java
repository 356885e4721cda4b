/*
 * Tracking contract for named click events and activity resume and pause.
 */
package com.syratix.wyjk.baiduAnalysis;

import android.app.Activity;

public interface ITracker {

  void sendClick(String event);

  void onResume(Activity activitiy);

  void onPause(Activity activitiy);
}
