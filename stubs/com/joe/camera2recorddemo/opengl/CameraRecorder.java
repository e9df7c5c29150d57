// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: runs the camera preview on its own EGL/OpenGL ES 2 thread, drawing each frame of an input SurfaceTexture through the Renderer onto the output surface; while recording, each frame is drawn a second time into a MediaRecorder surface that writes an MP4 (H.264 video, AAC sound from the microphone) to the output path.
package com.joe.camera2recorddemo.opengl;

import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.joe.camera2recorddemo.entity.SizeInfo;

import java.io.File;
import java.io.IOException;

/**
 * Runs the preview on its own EGL thread. setOutputSurface and setRenderer must come before
 * startPreview, which otherwise does nothing. startPreview starts renderLoop, which calls
 * Renderer.create (where createInputSurfaceTexture may be called). The loop then waits on lock for
 * a new camera frame, a size change or a change of recording surface before drawing. startRecord
 * hands a MediaRecorder's surface to that thread through recordSurface. stopRecord clears it and
 * waits until the thread has destroyed its EGL surface, or has ended, before stopping and
 * releasing the recorder.
 */
public class CameraRecorder {

    private final Object lock = new Object();
    private String outputPath;
    private Surface outputSurface;
    private SizeInfo outputSize;
    private Renderer renderer;
    private int previewWidth;
    private int previewHeight;
    private boolean sizeChanged;
    private boolean frameAvailable;
    private boolean running;
    private Thread glThread;
    private int inputTexture;
    private SurfaceTexture inputSurfaceTexture;
    private MediaRecorder mediaRecorder;
    /** The recorder's input while recording; the GL thread makes or drops its EGL surface when this changes. */
    private Surface recordSurface;
    private boolean recordSurfaceChanged;
    private boolean recordSurfaceInUse;

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    /** The size of recorded video; the preview size when unset. */
    public void setOutputSize(SizeInfo size) {
        outputSize = size;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setPreviewSize(int width, int height) {
        synchronized (lock) {
            previewWidth = width;
            previewHeight = height;
            sizeChanged = true;
            lock.notifyAll();
        }
    }

    /**
     * Makes the camera's input texture; to be called on the GL thread, from Renderer.create().
     * Each new frame on it is drawn through the renderer.
     */
    public SurfaceTexture createInputSurfaceTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        inputTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        inputSurfaceTexture = new SurfaceTexture(inputTexture);
        inputSurfaceTexture.setOnFrameAvailableListener(texture -> {
            synchronized (lock) {
                frameAvailable = true;
                lock.notifyAll();
            }
        });
        return inputSurfaceTexture;
    }

    public void startPreview() {
        synchronized (lock) {
            if (running || outputSurface == null || renderer == null) {
                return;
            }
            running = true;
            sizeChanged = true;
            glThread = new Thread(this::renderLoop, "CameraRecorder-GL");
            glThread.start();
        }
    }

    public void stopPreview() throws InterruptedException {
        Thread thread;
        synchronized (lock) {
            running = false;
            lock.notifyAll();
            thread = glThread;
            glThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.join();
        }
    }

    /**
     * Starts writing the preview to outputPath. Needs a running preview, the output path and the
     * microphone; any failure is thrown and nothing is recorded.
     */
    public void startRecord() throws IOException {
        int width;
        int height;
        synchronized (lock) {
            if (!running || outputPath == null) {
                throw new IllegalStateException("no preview to record");
            }
            if (mediaRecorder != null) {
                return;
            }
            width = outputSize != null ? outputSize.getWidth() : previewWidth;
            height = outputSize != null ? outputSize.getHeight() : previewHeight;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputPath);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(width * height * 4);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        synchronized (lock) {
            mediaRecorder = recorder;
            recordSurface = recorder.getSurface();
            recordSurfaceChanged = true;
            lock.notifyAll();
        }
    }

    /** Ends a recording, once the GL thread has let go of the recorder's surface. */
    public void stopRecord() throws InterruptedException {
        MediaRecorder recorder;
        synchronized (lock) {
            recorder = mediaRecorder;
            if (recorder == null) {
                return;
            }
            mediaRecorder = null;
            recordSurface = null;
            recordSurfaceChanged = true;
            lock.notifyAll();
            while (recordSurfaceInUse && glThread != null) {
                lock.wait();
            }
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // No frame was written: the file holds no video.
            new File(outputPath).delete();
        } finally {
            recorder.release();
        }
    }

    private void renderLoop() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], outputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        EGLSurface recordEgl = null;
        try {
            renderer.create();
            while (true) {
                boolean resize;
                int width;
                int height;
                Surface record;
                boolean recordChanged;
                int recordWidth;
                int recordHeight;
                synchronized (lock) {
                    while (running && !frameAvailable && !sizeChanged && !recordSurfaceChanged) {
                        lock.wait();
                    }
                    if (!running) {
                        break;
                    }
                    resize = sizeChanged;
                    sizeChanged = false;
                    frameAvailable = false;
                    width = previewWidth;
                    height = previewHeight;
                    record = recordSurface;
                    recordChanged = recordSurfaceChanged;
                    recordSurfaceChanged = false;
                    recordWidth = outputSize != null ? outputSize.getWidth() : width;
                    recordHeight = outputSize != null ? outputSize.getHeight() : height;
                }
                if (recordChanged) {
                    if (recordEgl != null) {
                        EGL14.eglDestroySurface(display, recordEgl);
                        recordEgl = null;
                    }
                    if (record != null) {
                        recordEgl = EGL14.eglCreateWindowSurface(display, configs[0], record,
                                new int[]{EGL14.EGL_NONE}, 0);
                    }
                    synchronized (lock) {
                        recordSurfaceInUse = recordEgl != null;
                        lock.notifyAll();
                    }
                }
                if (resize) {
                    renderer.sizeChanged(width, height);
                }
                if (inputSurfaceTexture != null) {
                    inputSurfaceTexture.updateTexImage();
                }
                renderer.draw(inputTexture);
                EGL14.eglSwapBuffers(display, surface);
                if (recordEgl != null) {
                    // The same frame again, into the recorder, stamped with the camera's time.
                    EGL14.eglMakeCurrent(display, recordEgl, recordEgl, context);
                    GLES20.glViewport(0, 0, recordWidth, recordHeight);
                    renderer.draw(inputTexture);
                    if (inputSurfaceTexture != null) {
                        EGLExt.eglPresentationTimeANDROID(display, recordEgl, inputSurfaceTexture.getTimestamp());
                    }
                    EGL14.eglSwapBuffers(display, recordEgl);
                    EGL14.eglMakeCurrent(display, surface, surface, context);
                    GLES20.glViewport(0, 0, width, height);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (recordEgl != null) {
                EGL14.eglDestroySurface(display, recordEgl);
            }
            synchronized (lock) {
                recordSurfaceInUse = false;
                lock.notifyAll();
            }
            renderer.destroy();
            if (inputSurfaceTexture != null) {
                inputSurfaceTexture.release();
                inputSurfaceTexture = null;
            }
            GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
    }
}
