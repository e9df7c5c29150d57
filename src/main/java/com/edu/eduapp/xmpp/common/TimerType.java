package com.edu.eduapp.xmpp.common;

/**
 * 计时器类型
 */
public enum TimerType {

    /**
     * The type is passed back in tick and finish callbacks, so the shared listener can tell which
     * timer fired.
     */
    FLOAT_TIMER,  //悬浮窗对应的计时器
    CALLING_SEND_TIMER; //向他人发起呼叫时，所使用的计时器
}
