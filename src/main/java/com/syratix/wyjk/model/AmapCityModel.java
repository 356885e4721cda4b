/*
 * Plain mutable holder for one city's name, two codes and level, with a toString that prints all
 * four fields with each value quoted.
 */
package com.syratix.wyjk.model;

public class AmapCityModel {
    public String name;// 城市名
    public String adCode;// 城市编号
    public String cityCode;// 城市区号
    public String level;// 城市级别

    public AmapCityModel() {
    }

    @Override
    public String toString() {
        return "AmapCityModel{" +
                "name='" + name + '\'' +
                ", adCode='" + adCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
