// Stand-in for the AMap district item: one entry of the local district table.
package com.amap.api.services.district;

/**
 * Unlike AMap's DistrictItem, this stub keeps no centre, boundary or sub-district list.
 */
public class DistrictItem {
    private final String name;
    private final String adcode;
    private final String citycode;
    private final String level;

    DistrictItem(String name, String adcode, String citycode, String level) {
        this.name = name;
        this.adcode = adcode;
        this.citycode = citycode;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getLevel() {
        return level;
    }
}
