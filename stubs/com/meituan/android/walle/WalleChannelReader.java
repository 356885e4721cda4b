// Stand-in for the channel-packaging library's reader. No channel is written into this build's package,
// so there is never one to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** Always null: the caller then falls back to its default channel. */
    public static String getChannel(Context context) {
        return null;
    }
}
