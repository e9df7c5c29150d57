// Stand-in for the Mp3Recorder module (com.buihha.audiorecorder), never published to a registry: a thread-safe byte ring buffer between the recording and the encoding thread.
package com.buihha.audiorecorder;

public class RingBuffer {

    private final byte[] buffer;
    private int readPosition;
    private int writePosition;
    private int size;

    public RingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    /** Writes up to {@code bytes} bytes of {@code data}; returns how many fitted. */
    public synchronized int write(byte[] data, int bytes) {
        int count = Math.min(bytes, buffer.length - size);
        for (int i = 0; i < count; i++) {
            buffer[writePosition] = data[i];
            writePosition = (writePosition + 1) % buffer.length;
        }
        size += count;
        return count;
    }

    /** Reads up to {@code bytes} bytes into {@code data}; returns how many there were. */
    public synchronized int read(byte[] data, int bytes) {
        int count = Math.min(bytes, size);
        for (int i = 0; i < count; i++) {
            data[i] = buffer[readPosition];
            readPosition = (readPosition + 1) % buffer.length;
        }
        size -= count;
        return count;
    }
}
