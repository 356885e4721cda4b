/*
 * Declares the string name of one custom broadcast permission.
 */
package com.syratix.wyjk;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.lc.jiakao.permission.KW_SDK_BROADCAST";
  }
}
