package com.zenlavia.framework.utils.optional.function;

/**
 * 消费型Callback
 */
public interface Consumer<T> {
    /**
     * 事件的消费处理
     */
    void consume(T event);
}
