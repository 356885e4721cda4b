/*
 * Resolves the distribution channel once per process and caches it in a static field. The first
 * call reads the channel from the APK through Walle and falls back to DEFAULT_CHANNEL when none is
 * found. Later calls return the cached value.
 */
package com.syratix.wyjk.ui.uitls;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.zenlavia.framework.BaseAppContext;

public class ChannelManager {

    private static String sChannel;
    private static final String DEFAULT_CHANNEL = "yyb";

    public static String getChannel(Context context) {
        if (null == sChannel) {
            sChannel = WalleChannelReader.getChannel(context);
        }
        if (null == sChannel) {
            sChannel = DEFAULT_CHANNEL;
        }
        return sChannel;
    }

    public static String getChannel() {
        return sChannel == null ? getChannel(BaseAppContext.getContext()) : sChannel;
    }
}
