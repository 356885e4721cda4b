package com.syratix.wyjk.model

/**
 * The user's saved choice: licence type code, city and its area code.
 */
class LocalConfig {
    var carType: String? = null
    var areaCode: Int? = null
    var cityName: String? = null
}
