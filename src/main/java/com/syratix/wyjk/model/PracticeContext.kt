/*
 * Holds the chosen area code, city name and license type; licenseType is exposed to Java as a
 * plain field.
 */
package com.syratix.wyjk.model

/**
 * 选择的上下文
 */
class PracticeContext(val areaCode: String, val cityName: String, @JvmField val licenseType: LicenseType) {
    //只有车 巴士 货车 摩托车 有科目
    fun haveSubject(): Boolean{
        return licenseType == LicenseType.CAR || licenseType == LicenseType.BUS || licenseType == LicenseType.TRUCK || licenseType == LicenseType.MOTO
    }
}
