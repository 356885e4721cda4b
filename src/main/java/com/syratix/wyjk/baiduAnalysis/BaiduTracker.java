/*
 * Forwards click events and activity resume and pause to Baidu mobile statistics; each click is
 * sent under the label "click" with a count of one.
 */
package com.syratix.wyjk.baiduAnalysis;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.zenlavia.framework.BaseAppContext;

class BaiduTracker implements ITracker {

  @Override
  public void sendClick(String event) {
    StatService.onEvent(BaseAppContext.getContext(), event, "click", 1);
  }

  @Override
  public void onResume(Activity activity) {
    StatService.onResume(activity);
  }

  @Override
  public void onPause(Activity activity) {
    StatService.onPause(activity);
  }
}
