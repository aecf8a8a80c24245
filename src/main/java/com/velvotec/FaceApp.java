/*
 * Static entry points for face detection, face counting and feature extraction, all forwarding to
 * one shared OptimizationRecognize. init must run first and creates that instance once; every
 * other method calls checkInit and throws IllegalArgumentException while it is missing. The Bitmap
 * overloads copy the raw pixels, keep the first three bytes of each four-byte pixel, and pass the
 * packed result with the bitmap's width and height.
 */
package com.velvotec;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvotec.bean.Face;
import com.velvotec.bean.FaceFeatures;
import com.velvotec.face.OptimizationRecognize;

import java.nio.ByteBuffer;

/**
 * 人脸检测、特征提取等功能的静态入口
 */
public class FaceApp {
    /**
     * Volatile so the double-checked locking in init publishes a fully constructed instance to
     * other threads.
     */
    private static volatile OptimizationRecognize recognize;

    private static void checkInit() {
        if (recognize == null)
            throw new IllegalArgumentException("please invoke this method after init()");
    }

    /**
     * 进行人脸检测
     *
     * @param bitmap 图片
     * @return 一堆人脸对象[]
     */
    public static Face[] detect(Bitmap bitmap) {
        checkInit();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] targetBgr,data;
        // The buffer is sized from getByteCount and then read as four bytes per pixel, so the
        // bitmap is expected to use four bytes per pixel.
        final int byteCount= bitmap.getByteCount();
        final  ByteBuffer byteBuffer=  ByteBuffer.allocate(byteCount);
        bitmap.copyPixelsToBuffer(byteBuffer);
        data=byteBuffer.array();
        // Packs pixels in their original order and drops each fourth byte; a 2x2 bitmap gives 16
        // source bytes, count 4 and a 12-byte array whose bytes 3..5 come from source bytes 4..6.
        targetBgr=new byte[data.length/4*3];
        int count=data.length/4;
        for (int i = 0; i < count; i++) {
            targetBgr[i*3 ]=data[i*4];
            targetBgr[i*3+1]=data[i*4+1];
            targetBgr[i*3+2]=data[i*4+2];
        }
        // A fixed mode constant is passed here, unlike the byte-array overload, where the caller
        // chooses it.
        return recognize.detect(targetBgr, width, height, OptimizationRecognize.IMAGEMODE_RGBA_RGB);
    }

    /**
     * 进行人脸检测
     *
     * @param data 图像数据
     * @param w    图像宽
     * @param h    图像高
     * @param mode 图像格式
     * @return 一堆人脸对象[]
     */
    public static Face[] detect(byte[] data, int w, int h, int mode) {
        checkInit();
        return recognize.detect(data, w, h, mode);
    }

    /**
     * 检测人脸的数量
     *
     * @param data 图像数据
     * @param w    图像宽
     * @param h    图像高
     * @param mode 图像格式(未使用)
     */
    public static int detectFaces(byte[] data, int w, int h, int mode) {
        // The mode argument is accepted but not forwarded.
        checkInit();
        return recognize.detectFaces(data, w, h);
    }

    /**
     * 检测图片中人脸的数量
     *
     * @param bitmap 图片
     * @return 人脸数量
     */
    public static int detectFaces(Bitmap bitmap) {
        checkInit();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] targetBgr,data;
        final int byteCount= bitmap.getByteCount();
        final  ByteBuffer byteBuffer=  ByteBuffer.allocate(byteCount);
        bitmap.copyPixelsToBuffer(byteBuffer);
        data=byteBuffer.array();
        // Same four-to-three byte packing as detect(Bitmap), feeding the count-only call.
        targetBgr=new byte[data.length/4*3];
        int count=data.length/4;
        for (int i = 0; i < count; i++) {
            targetBgr[i*3 ]=data[i*4];
            targetBgr[i*3+1]=data[i*4+1];
            targetBgr[i*3+2]=data[i*4+2];
        }
        return recognize.detectFaces(targetBgr, width, height);
    }


    /**
     * 检测人脸特征
     *
     * @param faceData 图像数据
     * @param w        图像宽
     * @param h        图像高
     * @return FaceFeatures
     */
    public static FaceFeatures[] detectFeatures(byte[] faceData, int w, int h) {
        checkInit();
        return recognize.detectFeatures(faceData, w, h);
    }

    /**
     * 初始化引擎，加载模型等
     *
     * @param context  context
     * @param callBack 回调
     */
    public static void init(Context context, OptimizationRecognize.InitCallBack callBack) {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two racing callers from both constructing. Later calls do nothing, so a
        // different context or callback passed afterwards is ignored.
        if (recognize == null)
            synchronized (FaceApp.class) {
                if (recognize == null)
                    recognize = new OptimizationRecognize(context, callBack);
            }
    }

    /**
     * 初始化Tensor
     */
    @Deprecated
    public static void initTensor(int surplus) {
        checkInit();
        recognize.initTensor(surplus);
    }

    /**
     * 初始化Tensor并加载指定的模型
     *
     * @param models 要加载的模型
     */
    public static void initTensor(int dec, OptimizationRecognize.Model... models) {
        checkInit();
        recognize.initTensor(dec, models);
    }

    /**
     * 开启一些调试实现
     */
    public static void setDebugger(boolean isTestImageEnhance) {
        checkInit();
        recognize.setDebugger(isTestImageEnhance);
    }

    /**
     * 设置人脸配置信息
     */
    public static void setFaceConfig(OptimizationRecognize.FaceConfig faceConfig) {
        checkInit();
        recognize.setFaceConfig(faceConfig);
    }

    /**
     * 设置是否要显示识别过程的耗时情况
     */
    public static void setTimeOn(boolean ison) {
        checkInit();
        recognize.setTimeOn(ison);
    }

    /**
     * 获取最后一次处理的耗时
     *
     * @param key 耗时项
     */
    public static String getLastTimeDb(int key) {
        checkInit();
        return recognize.getLastTimeString(key);
    }

    /**
     * 释放当前引擎
     */
    public static void release() {
        checkInit();
        // The static field stays set after release, so checkInit still passes and init will not
        // build a new instance.
        recognize.release();
    }

    /**
     * 判断模型是否加载完成
     *
     * @return bool
     */
    public static boolean isLoadSuccess() {
        checkInit();
        return recognize.isLoadSuccess();
    }
}
