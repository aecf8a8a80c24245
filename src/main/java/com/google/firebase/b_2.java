package com.google.firebase;

import android.content.SharedPreferences;

import app.AppContextHolder;

import com.torvitec.video.R;

/**
 * The app's own helper filed under this name: the base of the player states (told apart by
 * identity), the addresses of the terms and privacy pages, the result page's reward check and a
 * preference put.
 */
public class b_2 {
    /** The terms of use page. */
    public static String r() {
        return AppContextHolder.getAppContext().getString(R.string.terms_url);
    }

    /** The privacy policy page. */
    public static String s() {
        return AppContextHolder.getAppContext().getString(R.string.privacy_url);
    }

    /**
     * Whether a result page's reward outcome (the Condition singletons ActionRunner hands to
     * onRewardResult) counts as rewarded: only the earned-reward state, RetryCondition, does.
     */
    public static boolean u(Object condition) {
        return condition == app.result.RetryCondition.INSTANCE;
    }

    /**
     * The price shown for productId before the store's product details arrive: none is known
     * then, so the price text stays empty.
     */
    public static String B(String productId) {
        return "";
    }

    /** The price written with two decimals in the way of the given language and country. */
    public static String n(String language, float price, String country) {
        return String.format(new java.util.Locale(language, country), "%.2f", price);
    }

    /** Stores value (a Long, Integer, Boolean, Float or String) under key in prefs. */
    public static void c(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value != null ? value.toString() : null);
        }
        editor.apply();
    }

    /**
     * The GL program linked from two raw shader sources (vertex, fragment) on the current GL
     * context; 0 when a shader doesn't compile or the link fails.
     */
    public static int i(int vertexRes, int fragmentRes) {
        android.content.res.Resources res = AppContextHolder.getContext().getResources();
        int vertex = compileShader(android.opengl.GLES20.GL_VERTEX_SHADER, readRaw(res, vertexRes));
        int fragment = compileShader(android.opengl.GLES20.GL_FRAGMENT_SHADER, readRaw(res, fragmentRes));
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = android.opengl.GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        android.opengl.GLES20.glAttachShader(program, vertex);
        android.opengl.GLES20.glAttachShader(program, fragment);
        android.opengl.GLES20.glLinkProgram(program);
        int[] status = new int[1];
        android.opengl.GLES20.glGetProgramiv(program, android.opengl.GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != android.opengl.GLES20.GL_TRUE) {
            android.opengl.GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** A new external (OES) texture for a SurfaceTexture, linear filtered and edge clamped. */
    public static int h() {
        int[] ids = new int[1];
        android.opengl.GLES20.glGenTextures(1, ids, 0);
        int target = android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        android.opengl.GLES20.glBindTexture(target, ids[0]);
        android.opengl.GLES20.glTexParameterf(target, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameterf(target, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameteri(target, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLES20.glTexParameteri(target, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    private static String readRaw(android.content.res.Resources res, int id) {
        try (java.io.InputStream in = res.openRawResource(id)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** A new 2D texture holding the RGBA pixels of the buffer, width × height. */
    public static int j(java.nio.Buffer pixels, int width, int height) {
        int[] textures = new int[1];
        android.opengl.GLES20.glGenTextures(1, textures, 0);
        int target = android.opengl.GLES20.GL_TEXTURE_2D;
        android.opengl.GLES20.glBindTexture(target, textures[0]);
        android.opengl.GLES20.glTexParameterf(target, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameterf(target, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameteri(target, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLES20.glTexParameteri(target, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLES20.glTexImage2D(target, 0, android.opengl.GLES20.GL_RGBA, width, height, 0, android.opengl.GLES20.GL_RGBA, android.opengl.GLES20.GL_UNSIGNED_BYTE, pixels);
        return textures[0];
    }

    private static int compileShader(int type, String source) {
        int shader = android.opengl.GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        android.opengl.GLES20.glShaderSource(shader, source);
        android.opengl.GLES20.glCompileShader(shader);
        int[] status = new int[1];
        android.opengl.GLES20.glGetShaderiv(shader, android.opengl.GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            android.opengl.GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
