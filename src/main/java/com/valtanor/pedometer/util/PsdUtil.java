/*
 * Builds a pair for a request. The order id is the current local time to the second, an underscore
 * and ten random lowercase letters. The hash is the hex MD5 of that id joined with userId, place
 * and the key by underscores. Index 0 holds the hash and index 1 the order id.
 */
package com.valtanor.pedometer.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Signs reward requests the way BaseDataActivity.getApiToken does: {md5(order_id_userId_place_key), order_id}.
 */
public class PsdUtil {
    private static final String key = "YOUR_API_SECRET";//密钥

    public static String[] getApiToken(String userId, String place) {
        // SimpleDateFormat without a locale uses the device's default locale.
        String order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + "_" + randomString();
        return new String[]{encode(order_id + "_" + userId + "_" + place + "_" + key), order_id};
    }

    private static String randomString() {
        Random random = new Random();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            word.append((char) (random.nextInt(26) + 'a'));
        }
        return word.toString();
    }

    private static String encode(String msg) {
        try {
            StringBuilder buf = new StringBuilder();
            // getBytes uses the platform default charset, so any non-ASCII userId or place is
            // hashed in that encoding.
            for (byte b : MessageDigest.getInstance("MD5").digest(msg.getBytes())) {
                // 0xFF & b maps a negative byte to 0..255, and a single hex digit is left-padded
                // (0x0a gives "0a"), so a successful digest is 32 characters.
                String s = Integer.toHexString(0xFF & b);
                buf.append(s.length() < 2 ? "0" + s : s);
            }
            return buf.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
