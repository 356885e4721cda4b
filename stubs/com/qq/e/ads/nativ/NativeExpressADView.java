// Stand-in for the Tencent GDT native express ad view: an empty view, never filled since no ad is loaded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData = new AdData();
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }

    /** What the view shows; pattern type 2 means a video ad. */
    public static class AdData {
        public int getAdPatternType() {
            return 0;
        }
    }
}
