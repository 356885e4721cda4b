/*
 * Holds one shared Gson instance, exposed to Java as a static field through @JvmField.
 */
package com.syratix.wyjk.utils

import com.google.gson.Gson

object JsonKit {

    @JvmField
    val GSON = Gson()

}
