/*
 * Builds an HMAC-SHA256 request signature: token, timestamp and nonce form a fixed prefix, extra
 * parameters follow in sorted key order, and the client secret keys the MAC.
 */
package app.auth;

import app.util.bundle.Helpers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs "access_token=T&timestamp=S&nonce=N", then appends each map entry as "&k=v" in key order.
 * For example, {pkg=p} gives "...&nonce=7&pkg=p".
 */
public class SignUtil {

    // HMAC-SHA256 over the sorted query string, returned as lowercase hex (null on failure)
    public static String sign(String access_token, String timestamp, String nonce, String client_secret, Map<String, Object> map) {
        String signString;
        List<String> sortedKeys = new ArrayList<>(map.keySet());
        // Natural String order makes the output independent of map iteration order, e.g. {b=2,
        // a=1} always yields "&a=1&b=2".
        Collections.sort(sortedKeys);
        List<String> keyValueList = new ArrayList<>();
        for (String key : sortedKeys) {
            Object value = map.get(key);
            // Null values are dropped with their key, so {a=null} adds nothing and the string ends
            // at the nonce.
            if (value == null) {
                continue;
            }
            keyValueList.add(key + "=" + value);
        }
        signString = Helpers.newBuilderAppendFive("access_token=", access_token, "&timestamp=", timestamp, "&nonce=").append(nonce).toString();
        // Skipping an empty list avoids a trailing "&" after the nonce.
        if (!keyValueList.isEmpty()) {
            signString = Helpers.concatThree(signString, "&", String.join("&", keyValueList));
        }
        String sign = null;
        try {
            byte[] byteKey = client_secret.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec signKey = new SecretKeySpec(byteKey, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signKey);
            byte[] rawHmac = mac.doFinal(signString.getBytes(Charset.forName("UTF-8")));
            StringBuilder hexString = new StringBuilder(2 * rawHmac.length);
            for(byte b : rawHmac) {
                // Masking with 0xFF turns byte -1 into "ff" rather than "ffffffff"; a one-digit
                // result such as "a" gets a leading zero, so every byte gives exactly two
                // characters.
                String hex = Integer.toHexString(0xFF & b);
                if(hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            sign = hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }
}
