// Stand-in for the Tencent GDT native ad size: a width and a height, AUTO_HEIGHT for a fitted height.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
