// Stand-in for the AMap district search: looks the keyword up in the local DistrictTable, no network.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class DistrictSearch {
    private DistrictSearchQuery query;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    /** Returns the table entries named as the keyword (empty list for an unknown name). */
    public DistrictResult searchDistrict() throws AMapException {
        if (query == null) {
            throw new AMapException("no query set");
        }
        return new DistrictResult(DistrictTable.find(query.getKeywords()));
    }
}
