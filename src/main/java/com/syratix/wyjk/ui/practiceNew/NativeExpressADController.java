/*
 * Loads one native express ad from the ad SDK and shows it in a given container. The constructor
 * stores the activity, container and placement id and, if loadNow is true, calls refreshAd.
 * refreshAd requests a single ad 500 wide with automatic height and muted video that autoplays on
 * Wi-Fi. When the ad arrives, the listener replaces any earlier ad view, renders the new one and
 * makes it the container's only child; closing the ad hides the container. The owner must call
 * onDestroy to release the current ad view.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressADController {
    private Activity context;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private ViewGroup bannerContainer;
    private String posId;

    public NativeExpressADController(Activity context, final ViewGroup bannerContainer,
                                     String posId, boolean loadNow) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        this.posId = posId;
        // Field initializers, including nativeExpressADListener, have already run before this
        // body, so the listener that refreshAd passes is already set.
        if (loadNow) {
            refreshAd();
        }
    }

    /**
     * Only the current ad view is released here; earlier ones were destroyed when onADLoaded
     * replaced them.
     */
    public void onDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    private void refreshAd() {
        try {
            ADSize adSize = new ADSize(500, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            nativeExpressAD = new NativeExpressAD(context, adSize, posId, nativeExpressADListener);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build()); // 视频广告播放配置
            nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
            // Requests exactly one ad, which is why onADLoaded uses only the first list element.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }

    private NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

        // 广告加载失败
        @Override
        public void onNoAD(AdError adError) {
        }

        // 广告加载成功
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            bannerContainer.setVisibility(View.VISIBLE);
            if (nativeExpressADView != null) { // 重复加载时，需要移除之前的nativeExpressADView
                nativeExpressADView.destroy();
            }
            nativeExpressADView = adList.get(0);
            // Only video ads (pattern type 2) get mediaListener attached.
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { // 视频
                nativeExpressADView.setMediaListener(mediaListener);
            }
            nativeExpressADView.render();
            // Clearing the container first keeps exactly one ad view in it.
            if (bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }
            bannerContainer.addView(nativeExpressADView);
        }

        // 广告渲染失败
        @Override
        public void onRenderFail(NativeExpressADView adView) {
        }

        // 广告渲染成功
        @Override
        public void onRenderSuccess(NativeExpressADView ad) {
        }

        // 广告点击
        @Override
        public void onADClicked(NativeExpressADView ad) {
        }

        // 广告关闭
        @Override
        public void onADClosed(NativeExpressADView ad) {
            // Hides the container but keeps the view; the view is released in onDestroy or on the
            // next load.
            bannerContainer.setVisibility(View.GONE);
        }

        // 离开应用
        @Override
        public void onADLeftApplication(NativeExpressADView ad) {
        }

        // 广告曝光
        @Override
        public void onADExposure(NativeExpressADView ad) {
        }

        // 广告打开一个覆盖
        @Override
        public void onADOpenOverlay(NativeExpressADView ad) {
        }

        // 广告覆盖退出
        @Override
        public void onADCloseOverlay(NativeExpressADView ad) {
        }
    };

    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
        }

        // 全屏页打开
        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        // 全屏页关闭
        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
        }

    };

}
