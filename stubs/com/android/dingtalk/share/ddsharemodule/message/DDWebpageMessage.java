// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), a vendor jar no registry serves: the web page content of a shared message.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {

    public String mUrl;
}
