// Stand-in for the AMap district search query: the keyword to look up; boundaries are never returned.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
    }

    String getKeywords() {
        return keywords;
    }
}
