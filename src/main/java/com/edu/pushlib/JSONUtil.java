package com.edu.pushlib;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class JSONUtil {

    /**
     * Turns a vendor push payload (a JSON object) into broadcast extras: one string extra per key,
     * nested values as their JSON text. A payload without a "myJson" key is itself the push extra,
     * so it is also put under "myJson", where the click receiver reads it. Empty or malformed text
     * gives an empty Bundle.
     */
    public static Bundle jsonToData(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                bundle.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            if (!object.has("myJson")) {
                bundle.putString("myJson", json);
            }
        } catch (Exception e) {
            return new Bundle();
        }
        return bundle;
    }
}
