/*
 * Static database settings: a new-version flag, the schema version number and a download address.
 */
package com.syratix.wyjk.db;

/**
 * intro:数据库配置
 */
public class DBConfig {

    public static boolean isNewVersion = true;

    public static final int DBVERSION = 1;//db版本号

    //数据库文件下载地址
    public static String DBDownloadUrl = "";
}
