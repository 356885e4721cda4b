/*
 * Produces MD5 request signatures and applies a repeating-key XOR. To sign, the map is turned into
 * a URL-encoded query string, a key parameter is appended, the result is hashed with MD5, and the
 * 16 digest bytes are written as 32 hex characters. The two public sign methods differ only in the
 * parameter name appended and in letter case.
 */
package com.syratix.wyjk.ui.uitls;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.my.httpapi.api.baseUtils.LogUtils;
import com.syratix.wyjk.api.Constant;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ScUtil {

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * The TreeMap fixes the parameters in ascending key order, so the same values give the same
     * lowercase signature, with the key appended as key=.
     */
    public static String ucSign(TreeMap<String, String> values) {
        return ucSign(Constant.CLIENT_KEY, values);
    }

    /**
     * Appends app_key= instead of key= and uppercases the hex digest.
     */
    public static String ucSignForOrc(TreeMap<String, String> values,String key) {
        StringBuilder builder = mapToHttpString(values,true);
        builder.append("&app_key=");
        builder.append(key);

        byte[] bytes = EncryptUtils.encryptMD5(builder.toString().getBytes());

        return bytes2HexString(bytes).toUpperCase();
    }

    private static String ucSign(String key, Map<String, String> values) {
        StringBuilder builder = mapToHttpString(values, true);
        // logged before the key is appended so the key stays out of the log
        LogUtils.e(builder.toString());
        builder.append("&key=");
        builder.append(key);
        byte[] bytes = EncryptUtils.encryptMD5(builder.toString().getBytes());

        return bytes2HexString(bytes);
    }

    /**
     * Entries with a null or empty value are skipped, key included. The trailing ampersand left
     * after the last kept pair is then removed.
     */
    private static StringBuilder mapToHttpString(Map<String, String> values, boolean encode) {
        StringBuilder builder = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> set = values.entrySet();
            for (Map.Entry<String, String> item : set) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.append(item.getKey());
                    builder.append("=");
                    if (encode) {
                        // URLEncoder turns spaces into + but leaves * unencoded, so * is replaced
                        // by hand: "a b*" becomes "a+b%2A".
                        String value = URLEncoder.encode(item.getValue(), "UTF-8");
                        value = value.replaceAll("\\*", "%2A");
                        builder.append(value);
                    } else {
                        builder.append(item.getValue());
                    }
                    builder.append("&");
                }
            }
            if (!values.isEmpty()) {
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int length = bytes.length;
        if (length <= 0) {
            return null;
        }
        char[] result = new char[length << 1];
        int index = 0;
        for (int i = 0; i < length; i++) {
            // The mask is needed because bytes are signed. For 0xFF (-1), the shift yields
            // 0x0FFFFFFF, and & 0x0f reduces it to 15, which gives f.
            result[index++] = hexDigits[(bytes[i] >>> 4) & 0x0f];
            result[index++] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(result);
    }

    /**
     * XORs content in place with the keys repeated cyclically and returns the same array. With two
     * keys, content bytes 0, 1 and 2 use keys 0, 1 and 0. Applying it twice with the same keys
     * restores the input.
     */
    public static byte[] xor(byte[] content, byte[] keys) {
        int enSize = content.length;
        int keySize = keys.length;
        int keyIdx = 0;
        for (int byteIdx = 0; byteIdx < enSize; byteIdx++) {
            if (keyIdx >= keySize) {
                keyIdx = 0;
            }
            content[byteIdx] ^= keys[keyIdx++];
        }
        return content;
    }

}
