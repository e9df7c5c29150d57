package com.edu.eduapp.xmpp.util;

import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    /**
     * The objectId of a group invitation message (type 916), read back when the owner opens the
     * invitation.
     *
     * @param userIds  invited users, comma separated
     * @param codeName invited departments' names, comma separated
     * @param codeStr  invited departments' ids, comma separated
     */
    public static String initJsonContent(String userIds, String userNames, String roomJid, String isInvite,
                                         String reason, String codeName, String codeStr) {
        JSONObject o = new JSONObject(true);
        o.put("userIds", userIds);
        o.put("userNames", userNames);
        o.put("roomJid", roomJid);
        o.put("isInvite", isInvite);
        o.put("reason", reason);
        o.put("codeName", codeName);
        o.put("codeStr", codeStr);
        return o.toJSONString();
    }
}
