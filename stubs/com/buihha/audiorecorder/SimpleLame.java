// Stand-in for the Mp3Recorder module's LAME binding (com.buihha.audiorecorder.SimpleLame, a native library never published): no LAME encoder is available, so nothing is set up and the recording is written as raw PCM (DataEncodeThread).
package com.buihha.audiorecorder;

public final class SimpleLame {

    private SimpleLame() {
    }

    /** Would set up the MP3 encoder; raw PCM needs no setup. */
    public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
    }
}
