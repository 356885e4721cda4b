// Stand-in for the flexbox library's align-content values (only flex-start is laid out).
package com.google.android.flexbox;

public final class AlignContent {

    /** Lines packed at the top of the container. */
    public static final int FLEX_START = 0;

    private AlignContent() {
    }
}
