/*
 * Renders on the GL thread in up to three passes per frame. The camera image is latched into an
 * external texture, drawn by inputFilter into offscreen texture 0, optionally through filter into
 * offscreen texture 1, and finally by outputFilter to the screen. The renderer callbacks create
 * the GL resources: the external texture, both base filters and the SurfaceTexture in
 * onSurfaceCreated, and the two framebuffer and texture pairs, sized to the surface, in
 * onSurfaceChanged. The SurfaceTexture is shared through AnalyticsHelper, where the camera code
 * reaches it and where onDrawFrame reads it back on every frame.
 */
package com.edu.eduapp.video.camfilter.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.edu.common.video.camera.AnalyticsHelper;

/**
 * Camera preview of the photo page drawn with OpenGL: the camera (AnalyticsHelper) writes into a
 * SurfaceTexture on an external texture; inputFilter copies each frame into an offscreen texture,
 * the optional filter processes it, and outputFilter draws the result to the screen. Frames are
 * drawn only when the camera delivers one.
 */
public class LuoGLCameraView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public TextureFilter inputFilter;
    public TextureFilter filter;
    public TextureFilter outputFilter;

    /**
     * Name of the external texture the camera writes into; it is -1 until onSurfaceCreated runs.
     */
    public int oesTexture = -1;
    public int surfaceWidth;
    public int surfaceHeight;
    public final float[] transform = new float[16];
    /**
     * Index 0 receives the input pass and index 1 the effect pass; each framebuffer renders into
     * the texture at the same index.
     */
    public final int[] frameBuffers = new int[2];
    public final int[] frameTextures = new int[2];
    /**
     * Set once the offscreen pairs exist. onDrawFrame draws nothing before that, and
     * onSurfaceChanged uses it to free the old pair first.
     */
    public boolean framesReady;

    public LuoGLCameraView(Context context) {
        this(context, null);
    }

    public LuoGLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version must be set before setRenderer, and setRenderMode needs a renderer
        // already set, so this order is fixed.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // In this mode a frame is drawn only after requestRender, which the SurfaceTexture
        // listener calls for each camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        oesTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        // External textures allow only clamp-to-edge wrapping; linear filtering smooths any
        // scaling.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // The shader programs are built here because creating GL objects needs the context that
        // this callback has current.
        inputFilter = new TextureFilter(true);
        outputFilter = new TextureFilter(false);

        SurfaceTexture surfaceTexture = new SurfaceTexture(oesTexture);
        // The callback may arrive on another thread; requestRender may be called from any thread.
        surfaceTexture.setOnFrameAvailableListener(st -> requestRender());
        // Published before the camera starts, so the first frame finds it in AnalyticsHelper.
        AnalyticsHelper.surfaceTexture = surfaceTexture;
        startPreview(surfaceTexture);
    }

    /**
     * Opens the camera of the current facing if needed and points its preview at the texture.
     */
    public final void startPreview(SurfaceTexture surfaceTexture) {
        AnalyticsHelper.openCamera(AnalyticsHelper.cameraFacing);
        Camera camera = AnalyticsHelper.camera;
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // On a size change the previous pair is deleted before new ones are made at the new size.
        if (framesReady) {
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            GLES20.glDeleteTextures(2, frameTextures, 0);
        }
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        GLES20.glGenTextures(2, frameTextures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[i]);
            // Allocates width x height RGBA storage with no data; the passes fill it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTextures[i], 0);
        }
        // Makes the screen the render target again once both attachments are done.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        framesReady = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        SurfaceTexture surfaceTexture = AnalyticsHelper.surfaceTexture;
        // Skips drawing until the texture has been published and the offscreen pairs exist.
        if (surfaceTexture == null || !framesReady) return;
        try {
            // Latches the newest camera frame into oesTexture. This must run on the thread whose
            // context owns that texture, which is this one.
            surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            // The texture was released by a camera switch; the next frame comes on the new one.
            return;
        }
        // Read after the latch so the matrix matches that frame's orientation and crop.
        surfaceTexture.getTransformMatrix(transform);
        // Taken once: the UI thread clears the fields when the page goes away.
        TextureFilter input = inputFilter;
        TextureFilter effect = filter;
        TextureFilter output = outputFilter;
        if (input == null || output == null) return;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        // The camera transform is applied only in this first pass; later passes sample the
        // offscreen textures with IDENTITY.
        input.draw(oesTexture, transform);
        int texture = frameTextures[0];
        // Without an effect, the output pass reads texture 0 directly and framebuffer 1 goes
        // unused.
        if (effect != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
            effect.draw(texture, TextureFilter.IDENTITY);
            texture = frameTextures[1];
        }
        // Back to the default framebuffer so the last pass lands on screen. The viewport set in
        // onSurfaceChanged matches both the screen and the offscreen textures.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        output.draw(texture, TextureFilter.IDENTITY);
    }

    /**
     * One GL program that draws a texture over the whole viewport: the camera's external texture
     * (external = true) or an ordinary 2D one. The fragment shader can be replaced to make an
     * effect filter.
     */
    public static class TextureFilter {
        /**
         * A column-major 4x4 identity, the layout glUniformMatrix4fv expects when transpose is
         * false.
         */
        public static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        /**
         * Passes the quad through unchanged and maps its texture coordinates through uTexMatrix.
         */
        public static final String VERTEX = "attribute vec4 aPosition;\n"
                + "attribute vec4 aTexCoord;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "varying vec2 vTexCoord;\n"
                + "void main() {\n"
                + "  gl_Position = aPosition;\n"
                + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                + "}\n";
        public static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTexCoord;\n"
                + "uniform samplerExternalOES uTexture;\n"
                + "void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }\n";
        public static final String FRAGMENT_2D = "precision mediump float;\n"
                + "varying vec2 vTexCoord;\n"
                + "uniform sampler2D uTexture;\n"
                + "void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }\n";

        public final boolean external;
        public final int program;
        /**
         * The four corners in triangle-strip order (bottom-left, bottom-right, top-left,
         * top-right), with texture coordinates in the same order.
         */
        public final FloatBuffer vertices = floats(-1, -1, 1, -1, -1, 1, 1, 1);
        public final FloatBuffer texCoords = floats(0, 0, 1, 0, 0, 1, 1, 1);

        public TextureFilter(boolean external) {
            this(external, external ? FRAGMENT_OES : FRAGMENT_2D);
        }

        /**
         * A custom fragment shader must read the varying vTexCoord and the sampler uTexture, which
         * draw binds to unit 0. When external is true it must use samplerExternalOES.
         */
        public TextureFilter(boolean external, String fragmentShader) {
            this.external = external;
            // Creates GL objects, so construct filters only on the GL thread with the context
            // current.
            program = link(VERTEX, fragmentShader);
        }

        public void draw(int texture, float[] texMatrix) {
            GLES20.glUseProgram(program);
            // Attribute and uniform locations are looked up on every draw instead of being cached.
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int coord = GLES20.glGetAttribLocation(program, "aTexCoord");
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
            GLES20.glEnableVertexAttribArray(coord);
            GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // The bind target must match the sampler type declared in the fragment shader.
            GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Disabled again so the next program drawn does not inherit these arrays.
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(coord);
        }

        public static FloatBuffer floats(float... values) {
            // A direct buffer in native byte order, 4 bytes per float, because GL reads vertex
            // data from native memory. Rewinding to position 0 makes reading start at the first
            // value.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }

        public static int link(String vertexSource, String fragmentSource) {
            // Compiles both stages, attaches them and links; the returned program name is what
            // draw uses.
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
            GLES20.glLinkProgram(program);
            return program;
        }

        public static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}
