package com.zenlavia.framework.vo

/**
 * Status of a resource that is provided to the UI.
 */
enum class Status {
    /**
     * Each Resource holds exactly one of these; isOk, inLoading and hasError each test one.
     */
    SUCCESS,
    ERROR,
    LOADING
}
