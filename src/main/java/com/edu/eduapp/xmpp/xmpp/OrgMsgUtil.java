/*
 * Builds the invitation text from the inviter name and the department and member counts, leaving
 * out any count that is zero, and shows a null inviter as empty.
 */
package com.edu.eduapp.xmpp.xmpp;

/**
 * Texts of group invitation messages.
 */
public class OrgMsgUtil {
    /**
     * e.g. "张三想邀请2个部门、3位成员加入群聊".
     */
    public static String getMsg(int deptCount, int memberCount, String inviterName) {
        StringBuilder sb = new StringBuilder();
        sb.append(inviterName == null ? "" : inviterName).append("想邀请");
        // The separator is added only when both counts are positive; with both zero only the name
        // and the fixed wording remain.
        if (deptCount > 0) {
            sb.append(deptCount).append("个部门");
            if (memberCount > 0) {
                sb.append("、");
            }
        }
        if (memberCount > 0) {
            sb.append(memberCount).append("位成员");
        }
        sb.append("加入群聊");
        return sb.toString();
    }
}
