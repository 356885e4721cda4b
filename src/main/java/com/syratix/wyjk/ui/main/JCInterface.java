/*
 * Keeps its Activity only through a WeakReference, so this object does not keep that Activity
 * alive.
 */
package com.syratix.wyjk.ui.main;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class JCInterface {

    private WeakReference<Activity> mActRef;

    public JCInterface(Activity act) {
        mActRef = new WeakReference<>(act);
    }
}
