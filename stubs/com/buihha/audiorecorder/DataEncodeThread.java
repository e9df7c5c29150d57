// Stand-in for the Mp3Recorder module (com.buihha.audiorecorder), never published to a registry: the encode thread; without LAME it writes the recorded PCM bytes to the output as they come, and message 1 ends it after a last flush.
package com.buihha.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public class DataEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    private static final int PROCESS_STOP = 1;

    private final RingBuffer ringBuffer;
    private final OutputStream os;
    private final byte[] buffer;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    public DataEncodeThread(RingBuffer ringBuffer, OutputStream os, int bufferSize) {
        this.ringBuffer = ringBuffer;
        this.os = os;
        this.buffer = new byte[bufferSize];
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), msg -> {
            if (msg.what == PROCESS_STOP) {
                while (processData() > 0) {
                    // drain what is left in the ring buffer
                }
                flush();
                Looper.myLooper().quit();
                return true;
            }
            return false;
        });
        handlerReady.countDown();
        Looper.loop();
    }

    /** The handler of this thread, once it runs; send it message 1 to stop. */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    private int processData() {
        int bytes = ringBuffer.read(buffer, buffer.length);
        if (bytes > 0) {
            try {
                os.write(buffer, 0, bytes);
            } catch (IOException e) {
                return -1;
            }
        }
        return bytes;
    }

    private void flush() {
        try {
            os.flush();
        } catch (IOException e) {
            // the caller closes the stream anyway
        }
    }
}
