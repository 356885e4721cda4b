package com.syratix.wyjk.api.entity;

/**
 * One ad slot of a placement: "image" (a picture with a link) or "gdt" (an ad network slot id).
 */
public class AdverItemConfigEntity {
    public String type;
    public boolean open;
    public String posId;
    public String imgUrl;
    public String url;
}
