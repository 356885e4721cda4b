package com.syratix.wyjk.api.entity;

/**
 * Device id issued by the server (system/uuid).
 */
public class DeviceMod {
    public String uuid;
}
