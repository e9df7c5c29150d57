// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: runs the camera preview on its own EGL/OpenGL ES 2 thread, drawing each frame of an input SurfaceTexture through the Renderer onto the output surface.
package com.joe.camera2recorddemo.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.joe.camera2recorddemo.entity.SizeInfo;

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

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    /** The size of recorded video (no recording is started by this stand-in's callers). */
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

    /** Ends a recording; none runs, as nothing starts one. */
    public void stopRecord() throws InterruptedException {
    }

    private void renderLoop() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], outputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        try {
            renderer.create();
            while (true) {
                boolean resize;
                int width;
                int height;
                synchronized (lock) {
                    while (running && !frameAvailable && !sizeChanged) {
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
                }
                if (resize) {
                    renderer.sizeChanged(width, height);
                }
                if (inputSurfaceTexture != null) {
                    inputSurfaceTexture.updateTexImage();
                }
                renderer.draw(inputTexture);
                EGL14.eglSwapBuffers(display, surface);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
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
