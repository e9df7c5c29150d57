/*
 * Call-type codes that separate one-to-one audio and video from multi-party audio, video and talk
 * modes, plus an extra key and broadcast actions to close or refresh the floating window.
 */
package com.edu.eduapp.xmpp.common;

/**
 * 通话相关常量
 */
public class CallConstants {

    // 呼叫相关的常量
    public static final int Audio = 1;//单人语音
    public static final int Video = 2;//单人视频

    public static final int Audio_Meet = 3;//多人语音
    public static final int Video_Meet = 4;//多人视频
    public static final int Talk_Meet = 6;//对讲模式

    public static final String AUDIO_OR_VIDEO_OR_MEET = "Audio_Or_Video_Or_Meet";

    public static final String CLOSE_FLOATING = "com.edu.eduappClose_Floating";   // 关闭悬浮窗
    public static final String REFRESH_FLOATING = "com.edu.eduappRefresh_Floating";   // 刷新悬浮窗

}
