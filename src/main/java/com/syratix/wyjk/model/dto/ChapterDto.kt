/*
 * Mutable holder for one chapter: its id, title and count, defaulting to zero and empty.
 */
package com.syratix.wyjk.model.dto

class ChapterDto {
    var id: Long = 0
    var title: String = ""
    var count: Int = 0
}
