/*
 * Records mono audio at 22050 Hz from the voice-communication source and has SimpleLame encode it
 * into a file. start builds the AudioRecord, a ring buffer and a DataEncodeThread that writes to
 * the output stream. It then spawns a reader thread that pulls chunks, turns each one into a 1–15
 * level for the popup's bar and writes it into the ring buffer. The recorder, buffers and stream
 * are fields that these threads share; clearing the volatile recording flag ends the loop and runs
 * the teardown.
 */
package app.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Message;

import com.buihha.audiorecorder.DataEncodeThread;
import com.buihha.audiorecorder.PCMFormat;
import com.buihha.audiorecorder.RingBuffer;
import com.buihha.audiorecorder.SimpleLame;
import com.edu.eduapp.third.record.RecordActivity;

import app.misc.VoiceRecordPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    static {
        System.loadLibrary("mp3lame");
    }

    public PCMFormat format = PCMFormat.PCM_16BIT;//格式
    public AudioRecord recorder = null;
    public DataEncodeThread encodeThread;
    public int chunkSize;//块大小
    public File outputFile;//文件
    public FileOutputStream outputStream = null;//输出流
    public volatile boolean recording = false;//是否在录制
    public int sampleRate = 22050;//采样率
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;//单声道
    public RingBuffer ringBuffer;//环形缓冲区
    public byte[] chunk;//块
    public StateListener listener;//监听器

    public interface StateListener { // 时间、音量
    }


    // 时间、音量监听: 波纹会随着用户说话，动态变化
    public void start(String dirPath, String fileName) throws IOException {
        // A repeated call while recording returns at once, so it does not launch a second reader
        // thread.
        if (recording) {
            return;
        }
        //初始化录音器
        if (recorder == null) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            outputFile = new File(dir, fileName);
            int pcmSize = format.getBytesPerFrame();
            int rawSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format.getAudioFormat());
            int frameSize = rawSize / pcmSize;
            // 帧数补齐为 160 的整数倍
            if (frameSize % 160 != 0) {
                frameSize += (160 - frameSize % 160);
            }
            // Example: a 3528-byte minimum at 2 bytes per frame is 1764 frames, padded to 1920,
            // which gives a 3840-byte chunk spanning twelve 160-frame notification periods.
            chunkSize = frameSize * pcmSize;
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                    channelConfig, format.getAudioFormat(), chunkSize);
            ringBuffer = new RingBuffer(10 * chunkSize);
            chunk = new byte[chunkSize];

            int outChannel = 1;//输出单声道
            int outBitrate = 32;//比特率
            SimpleLame.init(sampleRate, outChannel, sampleRate, outBitrate);
            // The file is opened in append mode, so starting again with an existing file name adds
            // to that file instead of replacing it.
            outputStream = new FileOutputStream(outputFile, true);

            encodeThread = new DataEncodeThread(ringBuffer, outputStream, chunkSize);
            encodeThread.start();
            recorder.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
            recorder.setPositionNotificationPeriod(160);
        }
        recorder.startRecording();

        // 重置时间
        if (listener != null) {
            // listener is cast without a check here and in the reader loop, so it must be a
            // RecordActivity.RecordActivityCallback.
            RecordActivity activity = ((RecordActivity.RecordActivityCallback) listener).activity;
            activity.elapsedMillis = 0L;
            VoiceRecordPopup recordPopup = activity.recordPopup;
            if (recordPopup != null) {
                recordPopup.updateTime(0L);
            }
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

        recording = true; // before the thread runs: a release that comes first stops it
        new Thread() {
            @Override
            public void run() {

                while (recording) {
                    int readSize = recorder.read(chunk, 0, chunkSize);
                    // A zero or negative read, which is an AudioRecord error code, is skipped, and
                    // the loop polls again while recording stays set.
                    if (readSize > 0) {
                        long level = 0;
                        int samples = readSize / 2;
                        for (int i = 0; i < samples; i++) {
                            // Rebuilds one little-endian 16-bit sample: the low byte is masked to
                            // unsigned and the high byte keeps its sign; readSize / 2 drops an odd
                            // trailing byte.
                            int s = (short) ((chunk[2 * i] & 0xff) | (chunk[2 * i + 1] << 8));
                            level += (long) s * s;
                        }
                        // Mean power in decibels: samples all at amplitude 1000 give 10 *
                        // log10(1e6) = 60 dB.
                        double decibels = 10 * Math.log10(level / (double) samples);
                        if (listener != null) {
                            recorder.getSampleRate();
                            VoiceRecordPopup recordPopup = ((RecordActivity.RecordActivityCallback) listener).activity.recordPopup;
                            if (recordPopup != null) {
                                // Each bar step is 4.5 dB, clamped to 1..15, so 60 dB shows 13
                                // bars; a silent chunk gives log10(0) = -Infinity, which casts to
                                // a negative int and shows 1 bar.
                                int i = (int) (decibels / 4.5);
                                if (i <= 0) {
                                    recordPopup.microphoneLevelBar.setData(1);
                                } else if (i >= 15) {
                                    recordPopup.microphoneLevelBar.setData(15);
                                } else {
                                    recordPopup.microphoneLevelBar.setData(i);
                                }
                            }
                        }
                        ringBuffer.write(chunk, readSize);// 写入环形缓冲区
                    }
                }
                try {
                    // Stopping and releasing before the stop message means no chunk arrives after
                    // the encoder is told to finish, and the join keeps the stream open until
                    // encoding ends; the finally block closes it even if a step throws.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    Message.obtain(encodeThread.getHandler(), 1).sendToTarget();//发送停止消息
                    encodeThread.join();//等待编码线程结束
                } catch (Exception e) {
                    // 忽略，仍关闭输出流
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }
}
