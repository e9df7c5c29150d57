/*
 * Builds the order string handed to the Alipay SDK, either as a ready-made string given to the
 * constructor or from key/value fields set through chained setters. get() prefers the ready-made
 * string. When that string is empty, get() checks that app_id and sign_type are present, fills in
 * defaults for timestamp, method, charset and version, and joins everything into a URL-encoded
 * key=value&... string. Parcelling writes the base string followed by the map, so both forms
 * survive.
 */
package com.sytalor.paysdk.platform.alipay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytalor.paysdk.param.StringPayParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AliPayParameter extends StringPayParameter implements Parcelable {

    public static final Creator<AliPayParameter> CREATOR = new Creator<AliPayParameter>() {

        @Override
        public AliPayParameter createFromParcel(Parcel source) {
            return new AliPayParameter(source);
        }

        @Override
        public AliPayParameter[] newArray(int size) {
            return new AliPayParameter[size];
        }
    };
    /**
     * Request fields keyed by their Alipay parameter names; get() adds its default entries to this
     * same map, so they persist across later calls.
     */
    public Map<String, String> params;

    /**
     * An empty base string makes get() build the result from params instead.
     */
    public AliPayParameter() {
        super("");

        params = new HashMap<>();
    }

    public AliPayParameter(String value) {
        super(value);

        params = new HashMap<>();
    }

    /**
     * Order must match writeToParcel: the base string first, then the entry count, then
     * alternating key and value strings.
     */
    public AliPayParameter(Parcel source) {
        super(source);

        int size = source.readInt();
        params = new HashMap<>(size);
        for (int i = 0; i < size; ++i) {
            String key = source.readString();
            String value = source.readString();
            params.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AliPayParameter appId(@NonNull String appId) {
        params.put("app_id", appId);
        return this;
    }

    /**
     * Stores the enum constant name, so RSA2 becomes "RSA2".
     */
    public AliPayParameter signType(@NonNull SignType signType) {
        params.put("sign_type", signType.name());
        return this;
    }

    public AliPayParameter version(String version) {
        params.put("version", version);
        return this;
    }

    public AliPayParameter charset(String charset) {
        params.put("charset", charset);
        return this;
    }

    public AliPayParameter bizContent(String bizContent) {
        params.put("biz_content", bizContent);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Example: with only app_id "A" and sign_type RSA2 set, this adds timestamp (the current local
     * time as yyyy-MM-dd HH:mm:ss), method "alipay.trade.app.pay", charset "utf-8" and version
     * "1.0", then returns six URL-encoded pairs. Throws IllegalArgumentException when either
     * required field is missing or empty.
     */
    @Override
    public String get() {
        String value = super.get();
        if (TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(params.get("app_id"))) {
                throw new IllegalArgumentException("the appid of alipay parameter is empty!");
            }
            if (TextUtils.isEmpty(params.get("sign_type"))) {
                throw new IllegalArgumentException("the sign_type of alipay parameter is empty!");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Because the defaults are written into params, a second call reuses the first
            // timestamp instead of taking a new one.
            putIfNonContainsKey(params, "timestamp", format.format(new Date()));
            putIfNonContainsKey(params, "method", "alipay.trade.app.pay");
            putIfNonContainsKey(params, "charset", "utf-8");
            putIfNonContainsKey(params, "version", "1.0");
            return buildAliPayParamsString(params);
        } else {
            // A non-empty string given to the constructor is returned untouched, and every entry
            // in params is ignored.
            return value;
        }
    }

    public enum SignType {
        RSA2,
        RSA
    }

    /**
     * Pairs appear in HashMap iteration order, not in insertion order. Each value is URL-encoded
     * as UTF-8 regardless of the charset entry; if that encoding were unavailable, the raw value
     * would be appended instead.
     */
    public static String buildAliPayParamsString(Map<String, String> params) {
        Set<String> keys = params.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(params.get(key));
            }
            sb.append("&");
        }
        // Drops the trailing '&' after the last pair; get() always calls this with at least six
        // entries, so there is always one to remove.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * A key whose value is null or empty counts as absent and is overwritten; only non-empty
     * values are kept.
     */
    public static void putIfNonContainsKey(Map<String, String> map, String key, String value) {
        if (TextUtils.isEmpty(map.get(key))) {
            map.put(key, value);
        }
    }
}
