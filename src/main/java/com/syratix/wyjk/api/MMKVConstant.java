/*
 * Shared string keys for the phone, token, nickname, record, name, position, head image, error
 * count and privacy agreement entries; changing a value changes the key an entry is stored under.
 */
package com.syratix.wyjk.api;

public class MMKVConstant {

    public static final String PHONE = "phone";

    public static final String TOKEN = "token";

    public static final String NICKNAME = "nickname";

    public static final String RECORD = "record";

    public static final String NAME = "name";

    public static final String POSITION = "position";

    public static final String HeadImg = "headImg";

    public static final String ERRCOUNT = "err_count";

    public static final String PRIVACYAGREEMENT = "Privacy_agreement";
}
