// Stand-in for the HTTP base library's entry point: keeps the application context and the debug flag.
package com.my.httpapi.api.baseUtils;

import android.content.Context;

public final class HApi {

    static Context context;
    /** Logging stays on until init says otherwise (so code running before init still logs). */
    static boolean debug = true;

    private HApi() {
    }

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        debug = isDebug;
    }
}
