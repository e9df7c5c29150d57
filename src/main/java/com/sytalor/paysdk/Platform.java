/*
 * Supported platforms; each name also sets the package and class name that AXFPaySDK loads.
 */
package com.sytalor.paysdk;

public enum Platform {
    WechatPay,
    AliPay,
    UnionPay,
}
