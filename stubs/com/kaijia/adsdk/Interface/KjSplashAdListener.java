// Stand-in for the Kaijia splash ad listener: the callbacks the app overrides.
package com.kaijia.adsdk.Interface;

public interface KjSplashAdListener {
    void onAdShow();

    void onAdReWard(int rewardAmount);

    void onAdClick();

    void onAdDismiss();

    void onFailed(String msg);
}
