// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), a vendor jar no registry serves: the image content of a shared message.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {

    public String mImageUrl;
}
