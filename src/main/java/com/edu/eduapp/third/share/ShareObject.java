package com.edu.eduapp.third.share;

/**
 * Share target. QQShareXActivity acts only on QQ_FRIEND and QQ_ZONE.
 */
public enum ShareObject{
    WX_FRIEND,//分享微信好友
    WX_FRIEND_GROUP,//分享朋友圈
    QQ_FRIEND,//分享QQ好友
    QQ_ZONE,//分享QQ空间
    DDING,//分享钉钉
    WEI_BO//分享微博
}
