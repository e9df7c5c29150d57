/*
 * Handles the gray-theme config response. When the code is 200 and data is present, the remark
 * string is parsed as JSON, and its open field sets the GARY_THEME flag in ConfigStore, which
 * ThemeFilter.applyGrayscale reads. Only the string true turns the flag on. A failed request
 * leaves the flag as it was.
 */
package app.util3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.BaseCallback;
import app.bean.DictResponse;
import app.pay.wx.ConfigStore;

public final class ThemeFetchCallback extends BaseCallback {
    public ThemeFetchCallback() {
    }

    @Override
    public void onSuccess(Object response) {
        DictResponse dictResponse = (DictResponse) response;
        if (dictResponse.getCode() == 200 && dictResponse.getData() != null) {
            String remark = dictResponse.getData().getRemark();
            JsonObject htl2Obj = (JsonObject) new JsonParser().parse(remark);
            String isOpen = htl2Obj.get("open").getAsString();
            if ("true".equals(isOpen)) {
                ConfigStore.instance.write("GARY_THEME", true);
            } else {
                ConfigStore.instance.write("GARY_THEME", false);
            }

        }
    }

    @Override
    public void onFail(String msg) {
    }
}
