/*
 * Gson response shape for the city list: cities without a province grouping go in directCityList,
 * and province groups, each a name with its cities, go in cityList.
 */
package com.syratix.wyjk.ui.main.choose;

import com.google.gson.annotations.SerializedName;
import com.syratix.wyjk.model.CityModel;

import java.util.List;

class CityListResp {
    @SerializedName("directCityList")
    public List<CityModel> directCityList;
    @SerializedName("cityList")
    public List<ProvinceData> cityList;

    static class ProvinceData {
        @SerializedName("name")
        public String name;
        @SerializedName("list")
        public List<CityModel> list;
    }
}
