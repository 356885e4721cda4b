/*
 * Puts one ad SDK UnifiedBannerView into a caller-supplied container. The constructor creates and
 * loads the banner only when isShow is true, so otherwise bv stays null. The listener makes the
 * container visible when an ad arrives and hides it when no ad is available or the ad is closed.
 * The banner's width is the full screen width and its height is that width divided by 6.4.
 * onDestroy releases the view, and doCloseBanner also empties the container and clears the
 * reference.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.httpapi.api.baseUtils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerController {

    private ViewGroup bannerContainer;
    private UnifiedBannerView bv;
    private Activity context;
    private String posId;

    public UnifiedBannerController(Activity context,
                                   ViewGroup bannerContainer,
                                   String posId,
                                   boolean isShow) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        this.posId = posId;
        if (isShow) {
            // When isShow is false no view is created, so the null checks in onDestroy and
            // doCloseBanner are what keep those calls from failing.
            getBanner().loadAD();
        }

    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls getBanner.
     */
    private UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // Hiding the container keeps an empty banner slot from taking up space.
            bannerContainer.setVisibility(View.GONE);
        }

        @Override
        public void onADReceive() {
            bannerContainer.setVisibility(View.VISIBLE);
            LogUtils.e("onADReceive");
        }

        @Override
        public void onADExposure() {
            LogUtils.e("onADExposure");
        }

        @Override
        public void onADClosed() {
            bannerContainer.setVisibility(View.GONE);
            LogUtils.e("onADClosed");


        }

        @Override
        public void onADClicked() {
            LogUtils.e("onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            LogUtils.e("onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            LogUtils.e("onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            LogUtils.e("onADCloseOverlay");
        }
    };


    /**
     * Unlike onDestroy, this also removes the views and sets bv to null, so a later getBanner
     * would build a new banner.
     */
    public void doCloseBanner() {
        bannerContainer.removeAllViews();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    private UnifiedBannerView getBanner() {

        if (this.bv != null && posId.equals(posId)) {
            return this.bv;
        }

        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }

        // The listener passed here sends the SDK's callbacks back to the container's visibility.
        bv = new UnifiedBannerView(context, posId, unifiedBannerADListener);

        // 须添加banner到自定义容器中
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }


    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(){
        Point screenSize = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(screenSize);

        // For example, a screen 1080 px wide gives 1080 / 6.4 = 168.75, which rounds to a height
        // of 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
    /**
     * Called from the activity's destroy; it releases the SDK view but leaves bv set and the
     * container untouched.
     */
    public void onDestroy() {
        if (bv != null) {
            bv.destroy();
        }
    }
}
