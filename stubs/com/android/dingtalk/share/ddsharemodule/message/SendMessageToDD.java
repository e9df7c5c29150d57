// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), a vendor jar no registry serves: the send-message request.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {

    private SendMessageToDD() {
    }

    public static class Req {

        public DDMediaMessage mMediaMessage;
    }
}
