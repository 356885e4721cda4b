/*
 * Converts a stored LocalConfig into a PracticeContext, falling back to the car license when no
 * license type name matches carType.
 */
package com.syratix.wyjk.model

/**
 * user 配置 转成 context
 */
fun LocalConfig.toPracticeContext(): PracticeContext {
    val type = LicenseType.values().firstOrNull { it.typeName == this.carType } ?: LicenseType.CAR
    val code = this.areaCode ?: 0
    // 区号为 0 时视为全国
    val city = if (code != 0) this.cityName ?: "全国" else "全国"
    return PracticeContext(code.toString(), city, type)
}
