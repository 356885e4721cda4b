// Stand-in for the Tencent GDT banner view: an empty view; no ad service here, so every load reports onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final int NO_AD_CODE = 1;

    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Reports at once through onNoAD that no ad is available; does nothing once destroyed. */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(NO_AD_CODE, "no ad available: the ad service is not part of this build"));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
