/*
 * Holds a chapter's id, title and question count; toString labels mid as id.
 */
package com.syratix.wyjk.model

/**
 * 保存 Chapter 的DTO
 */
class Chapter(val mid: Long, val title: String, val count: Int) {
    override fun toString(): String {
        return "Chapter(id=$mid, title='$title', count=$count)"
    }
}
