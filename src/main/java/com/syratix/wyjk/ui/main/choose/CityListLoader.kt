/*
 * Reads the bundled city-list.json asset and parses it with Gson into a CityListResp, run as a
 * Callable; a thrown exception or a null result both give an empty Optional instead of an error.
 */
package com.syratix.wyjk.ui.main.choose

import com.zenlavia.framework.utils.AssetUtils
import com.zenlavia.framework.utils.optional.Optional
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.utils.JsonKit

import java.util.concurrent.Callable

/**
 * 加载本地城市列表
 */
internal object CityListLoader : Callable<Optional<CityListResp>> {
    override fun call(): Optional<CityListResp> {
        return Optional.ofNullable(
            runCatching {
                JsonKit.GSON.fromJson(
                    AssetUtils.read2String(AppContext.getContext(), "city-list.json"),
                    CityListResp::class.java
                )
            }.getOrNull()
        )
    }
}
