/*
 * An empty class with no members.
 */
package app.wechat.auth;

public class WechatAuthTools {
}
