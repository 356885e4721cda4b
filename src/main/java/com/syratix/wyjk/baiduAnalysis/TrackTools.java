/*
 * Hands out one shared BaiduTracker, created when the class loads.
 */
package com.syratix.wyjk.baiduAnalysis;

public class TrackTools {

  private static final ITracker sTracker = new BaiduTracker();

  public static ITracker get() {
    return sTracker;
  }
}
