package com.edu.eduapp.xmpp.call;

/**
 * State of the voice/video call of this process: whether a call is going on, and whether its
 * floating timer window is shown (JitsiFloatService).
 */
public class JitsistateMachine {
    public static boolean isInCalling = false;
    public static boolean isFloating = false;

}
