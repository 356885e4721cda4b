package com.zenlavia.framework.utils.optional;

/**
 * Holder of a value that may be null, so Rx streams (which take no null) can carry "nothing".
 */
public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    public T orNull() {
        return value;
    }
}
