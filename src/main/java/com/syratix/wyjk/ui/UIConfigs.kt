/*
 * Intent extra keys and request codes shared across screens.
 */
package com.syratix.wyjk.ui

/**
 * 界面跳转相关的常量
 */
val EXTRA_DATA = "wyjk.extra.data"
val EXTRA_POSITION = "wyjk.extra.position"
val EXTRA_TYPE = "wyjk.extra.type"

val REQUEST_CODE_CHOOSE_CITY = 301
