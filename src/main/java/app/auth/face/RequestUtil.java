/*
 * Builds signing headers for a request. buildRequestParams derives a salt from a per-install
 * random value kept in SharedPreferences, joins it with the current epoch second and a fresh UUID
 * into a request id, and signs id, time, body and path with encryptSign. getFailMessage returns a
 * saved failure message or a default text. Both read FaceFingerprintLogin.appContext, which must
 * be set before they are called.
 */
package app.auth.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.symmetric.SM4;

import java.util.Map;
import java.util.UUID;

import app.util.FaceFingerprintLogin;
import app.util.bundle.Helpers;

public class RequestUtil {
    public static Map buildRequestParams(String path, String body) {
        Context context = FaceFingerprintLogin.appContext;
        StringBuilder prefix = Helpers.newStringBuilderOf(":");
        SharedPreferences preferences = context.getSharedPreferences("only_value", 0);
        String value = preferences.getString("value", "");
        // The value is generated on first use and reused afterwards, so the salt stays the same
        // across requests until app data is cleared.
        if (TextUtils.isEmpty(value)) {
            // 为空时生成新值
            value = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPreferences.Editor editor = context.getSharedPreferences("only_value", 0).edit();
            editor.putString("value", value);
            editor.apply();
        }
        String saltBase = prefix.append(value).toString();
        byte[] kkaSaltBytes;
        if (saltBase.length() > 64) {
            kkaSaltBytes = saltBase.substring(0, 64).getBytes(CharsetUtil.CHARSET_UTF_8);
        } else {
            kkaSaltBytes = saltBase.getBytes(CharsetUtil.CHARSET_UTF_8);
        }
        String salt = DigestUtil.md5Hex16(kkaSaltBytes);
        String requestTime = Helpers.newStringBuilderOf("").append(DateUtil.currentSeconds()).toString();
        // Joins salt, epoch-second time and a random UUID with hyphens, so ids differ between
        // requests even within the same second.
        String requestId = CharSequenceUtil.format("{}-{}-{}", salt, requestTime, IdUtil.fastUUID());
        // Concatenates id, time, body and path with no separators, in that order; changing the
        // order or any part changes the signature.
        String message = CharSequenceUtil.format("{}{}{}{}", requestId, requestTime, body, path);
        String sign = encryptSign(message);
        return MapUtil.builder()
                .put("requestTime", requestTime)
                .put("requestId", requestId)
                .put("auth", sign)
                .put("requestPath", path)
                .build();
    }

    /**
     * The uppercase hex MD5 of the message is both the plaintext and part of the key: a fixed
     * prefix plus that hash is hashed to 16 hex characters, which give the 16-byte SM4 key, and
     * the encrypted hash is returned as uppercase hex.
     */
    public static String encryptSign(String message) {
        String messageHash = DigestUtil.md5Hex(message).toUpperCase();
        String key = "www.vendor.example" + messageHash;
        byte[] hexBytes16 = DigestUtil.md5Hex16(key).toUpperCase().getBytes(CharsetUtil.CHARSET_UTF_8);
        SM4 sm4 = SmUtil.sm4(hexBytes16);
        return sm4.encryptHex(messageHash).toUpperCase();
    }

    public static String getFailMessage() {
        // 读取保存的失败信息，为空时返回默认提示
        Context context = FaceFingerprintLogin.appContext;
        SharedPreferences preferences = context.getSharedPreferences("WHITE_LIST", 0);
        String failMessage = preferences.getString("failMsg", "");
        if (TextUtils.isEmpty(failMessage)) {
            failMessage = "验签失败，请勿恶意请求接口";
        }
        return failMessage;
    }
}
