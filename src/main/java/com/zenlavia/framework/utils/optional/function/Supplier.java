package com.zenlavia.framework.utils.optional.function;

/**
 * 提供型Callback
 */
public interface Supplier<T> {
    /**
     * 提供数据
     */
    T get();
}
