// Stand-in for the AMap location options: only whether an address is wanted changes anything here.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Every request of this stand-in is a single fix, so this changes nothing. */
    public void setOnceLocation(boolean onceLocation) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
