// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), a vendor jar no registry serves: a message to share, with its content object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;

    /** The content of a shared message: text, image or web page. */
    public interface IMediaObject {
    }
}
