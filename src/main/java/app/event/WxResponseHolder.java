/*
 * Event class whose constructor accepts an OpenSDK BaseResp response object.
 */
package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxResponseHolder {
    public WxResponseHolder(BaseResp baseResp) {
    }
}
