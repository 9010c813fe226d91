package com.tencent.tar.application.render;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links GLES 2.0 shader programs; must be called on a thread with a current GL
 * context.
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    /**
     * Holds only static helpers.
     */
    private ShaderHelper() {
    }

    /**
     * Returns the linked program, or 0 when a shader does not compile or the program does not link
     * (the GL log is written to logcat).
     */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are no longer needed once attached and linked.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A program that fails to link is deleted, so the caller gets 0 and has nothing to free.
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Validates the program against the current GL state and logs the outcome under tag.
     */
    public static boolean checkProgram(String tag, int program) {
        // 0 is what createProgram returns on failure.
        if (program == 0) {
            Log.e(tag, "no shader program");
            return false;
        }
        // The result depends on the GL state current at the time, such as bound textures and
        // uniforms, so call this just before drawing.
        GLES20.glValidateProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(tag, "program " + program + " is not valid: " + GLES20.glGetProgramInfoLog(program));
            return false;
        }
        return true;
    }

    /**
     * Returns the shader, or 0 after logging the compiler's output and deleting the failed shader.
     */
    private static int compileShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
