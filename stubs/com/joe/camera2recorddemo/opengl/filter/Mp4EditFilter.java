// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: an OpenGL ES 2 filter that draws the camera's OES texture through a vertex matrix with the colour effect chosen in its ChooseFilter.
package com.joe.camera2recorddemo.opengl.filter;

import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Mp4EditFilter {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec2 aCoord;\n"
            + "uniform mat4 uMatrix;\n"
            + "varying vec2 vCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vCoord = aCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "uniform int uType;\n"
            + "uniform vec2 uStep;\n"
            + "varying vec2 vCoord;\n"
            + "float grey(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 at(float x, float y) { return texture2D(uTexture, vCoord + uStep * vec2(x, y)).rgb; }\n"
            + "void main() {\n"
            + "  vec3 c = at(0.0, 0.0);\n"
            + "  if (uType == 1) c = c * vec3(0.9, 0.95, 1.0) + vec3(0.0, 0.02, 0.1);\n"
            + "  else if (uType == 2) c = c * vec3(1.0, 0.95, 0.9) + vec3(0.1, 0.05, 0.0);\n"
            + "  else if (uType == 3) c = vec3(grey(c));\n"
            + "  else if (uType == 4) c = vec3(grey(at(1.0, 1.0) - at(-1.0, -1.0)) + 0.5);\n"
            + "  else if (uType == 5) c = vec3(1.0) - c;\n"
            + "  else if (uType == 6) c = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)),"
            + " dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "  else if (uType == 7) c = floor(c * 4.0 + 0.5) / 4.0;\n"
            + "  else if (uType == 8) c = (at(-1.0, -1.0) + at(0.0, -1.0) + at(1.0, -1.0) + at(-1.0, 0.0) + c"
            + " + at(1.0, 0.0) + at(-1.0, 1.0) + at(0.0, 1.0) + at(1.0, 1.0)) / 9.0;\n"
            + "  else if (uType == 9 || uType == 10) {\n"
            + "    float gx = grey(at(1.0, 0.0)) - grey(at(-1.0, 0.0));\n"
            + "    float gy = grey(at(0.0, 1.0)) - grey(at(0.0, -1.0));\n"
            + "    float e = clamp(length(vec2(gx, gy)) * 2.0, 0.0, 1.0);\n"
            + "    c = uType == 9 ? vec3(e) : vec3(1.0 - e);\n"
            + "  }\n"
            + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n"
            + "}\n";

    /** A full-screen quad, and texture coordinates turned a quarter so the landscape camera frame stands upright. */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] COORDS = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};

    private final float[] vertexMatrix = new float[16];
    private final ChooseFilter chooseFilter = new ChooseFilter();
    private final FloatBuffer positions = floats(POSITIONS);
    private final FloatBuffer coords = floats(COORDS);
    private int program;
    private int width;
    private int height;

    public Mp4EditFilter(Resources resources) {
        Matrix.setIdentityM(vertexMatrix, 0);
    }

    public ChooseFilter getChooseFilter() {
        return chooseFilter;
    }

    /** The vertex matrix, changed in place by the caller (MatrixUtils). */
    public float[] getVertexMatrix() {
        return vertexMatrix;
    }

    public void create() {
        int vertex = shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
    }

    public void sizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int texture) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, vertexMatrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uType"), chooseFilter.getChangeType());
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uStep"),
                width > 0 ? 1f / width : 0f, height > 0 ? 1f / height : 0f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
