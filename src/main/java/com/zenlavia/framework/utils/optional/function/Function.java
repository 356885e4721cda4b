package com.zenlavia.framework.utils.optional.function;

/**
 * 函数接口
 */
public interface Function {
    /**
     * 调用
     */
    void call();
}
