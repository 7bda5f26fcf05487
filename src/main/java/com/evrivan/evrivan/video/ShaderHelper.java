/*
 * Wraps the GL state for showing a SurfaceTexture stream. The constructor fills a direct buffer
 * with the quad, setup compiles and links the shaders and creates the external texture, and draw
 * renders one frame with the texture's current transform. getTextureId holds a real id only after
 * setup, and setup and draw run on the same GL thread.
 */
package com.evrivan.evrivan.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL ES 2.0 program that draws the external OES texture a SurfaceTexture fills as one quad over
 * the whole viewport.
 */
public class ShaderHelper {
    /**
     * Positions pass through unchanged and texture coordinates are derived from them, so no
     * separate coordinate buffer is needed.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            // The quad corner (-1,-1)..(1,1) maps to texture (0,0)..(1,1) before the transform.
            + "    vTexCoord = (uTexMatrix * vec4((aPosition.xy + 1.0) * 0.5, 0.0, 1.0)).xy;\n"
            + "}\n";
    /**
     * External OES textures need this extension directive and samplerExternalOES; a regular
     * sampler2D cannot read a SurfaceTexture.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four corners in strip order, bottom-left, bottom-right, top-left, top-right, which form two
     * triangles covering clip space.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final FloatBuffer quad;
    /**
     * Reused each frame to receive the SurfaceTexture transform, so draw allocates no new array.
     */
    private final float[] texMatrix = new float[16];
    private int program;
    private int textureId;
    private int positionHandle;
    private int texMatrixHandle;

    /**
     * The quad fills whatever viewport VideoRenderer sets, so the frame size is not needed here.
     */
    public ShaderHelper(float width, float height) {
        // GL reads vertex data from native memory, so the buffer is direct, 4 bytes per float, in
        // the device's byte order.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds after put; GL reads from the buffer's position, which would
        // otherwise sit at the end.
        quad.put(QUAD).position(0);
    }

    /**
     * Must run on the GL thread.
     */
    public void setup() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // Handles are looked up once after linking and reused by every draw.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures allow only nearest or linear filtering and no mipmaps, so both filters
        // are set to linear.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Draws the image last latched by the caller's updateTexImage, with the texture's transform.
     */
    public void draw(SurfaceTexture surfaceTexture) {
        // The transform can change with each latched image, so it is fetched on every draw.
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // GL ES 2.0 requires transpose false, and the SurfaceTexture matrix is already
        // column-major.
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        // Two floats per vertex with stride 0 means tightly packed x,y pairs.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Four vertices as a strip draw the two triangles of the full-viewport quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
