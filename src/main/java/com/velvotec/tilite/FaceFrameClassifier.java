/*
 * Wraps a model with two ways to run it. recognize copies bytes into imgData, or takes a
 * ByteBuffer, and fills a 1x4420x6 float array. The other way reuses the preallocated inputBuffer,
 * which the caller gets from writeInputBuffer and fills before calling recognizeMap or
 * recognizeToBuffer. release clears the buffers and sets them and tflite to null, so any later
 * call on the object throws NullPointerException.
 */
package com.velvotec.tilite;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FaceFrameClassifier  extends  BaseClassifier {

    private ByteBuffer outBuffer;
    private ByteBuffer inputBuffer;
    private float[][][] labelProbArray = null;
    public FaceFrameClassifier(Model model, Device device, int numThreads, byte[] bytes) {

        super(device, numThreads, bytes);
        this.model=model;
        labelProbArray=new float[1][4420][6];
        // 17680 floats equals 4420 times 4, which is 70720 bytes at 4 bytes per value. Neither
        // buffer gets an order call, so both keep the default big-endian order.
        outBuffer=ByteBuffer.allocateDirect( getNumBytesPerChannel() * 17680);

        inputBuffer=ByteBuffer.allocateDirect( getNumBytesPerChannel() * 230400);
    }

    public FaceFrameClassifier(Model model, Device device, int numThreads, MappedByteBuffer byteBuffer) {
        super(device, numThreads, byteBuffer);
        this.model=model;
        labelProbArray=new float[1][4420][6];
        outBuffer=ByteBuffer.allocateDirect( getNumBytesPerChannel() * 17680);
        inputBuffer=ByteBuffer.allocateDirect( getNumBytesPerChannel() * 230400);
    }

    /** 将字节数据归一化后写入 imgData */
    private void convertBitmapToByteBuffer(byte[] bytes) {
       int capacity= bytes.length;
        // Four bytes per input byte, because addValue writes one float for each byte.
        imgData = ByteBuffer.allocateDirect( getNumBytesPerChannel() * capacity);

        imgData.order(ByteOrder.nativeOrder());
        if (imgData == null) {
            return;
        }
        imgData.rewind();
        addValue(bytes);

    }

    @Override
    public int getNumBytesPerChannel() {
        return 4;
    }

@Deprecated
    public  float[][][] recognize(byte[] bytes) {
        convertBitmapToByteBuffer(bytes);
        runInference();

        return labelProbArray;
    }

    /**
     * Runs tflite.g with inputBuffer as the only input and three outputs keyed by index: 4420x4
     * floats, 20 ints, and a 4-byte native-order buffer. The elapsed milliseconds are logged at
     * error level.
     */
    public Map<Integer,Object> recognizeMap(){
        // 封装分类结果
        Map<Integer, Object> outputMap = new HashMap<>();
        float[][] result1=new float[4420][4];
        int[] result2=new int[5*4];
        ByteBuffer byteBuffer= ByteBuffer.allocateDirect(4);
        byteBuffer.position(0);
        byteBuffer.order(ByteOrder.nativeOrder());

        // 将结果和预测分数添加到局部 HashMap
        outputMap.put(0, result1);
        outputMap.put(1, result2);
        outputMap.put(2, byteBuffer);
        Object[] input=new Object[1];
        input[0]=inputBuffer;
        long now= System.currentTimeMillis();
        tflite.g(input, outputMap);
        long end= System.currentTimeMillis();
        Log.e("裁剪耗时",end-now+" ");
        return outputMap;
    }

    /** 以 inputBuffer 推理，结果写入 outBuffer */
    public ByteBuffer recognizeToBuffer(){

        // clear resets the position to 0 and the limit to capacity, so each run writes the output
        // from the start.
        outBuffer.clear();
        tflite.d(inputBuffer,outBuffer);
        return outBuffer;
    }


    @Override
    public void release() {

        if (imgData!=null){
            imgData.clear();
        }
        if (outBuffer!=null){
            outBuffer.clear();
        }
        if (inputBuffer!=null){
            inputBuffer.clear();
        }
        tflite.close();

        imgData=null;
        outBuffer=null;
        inputBuffer=null;
        tflite=null;

    }

    @Override
    public void runInference() {

        // Reads the imgData filled by convertBitmapToByteBuffer, so recognize(byte[]) must run
        // first or imgData is still null.
        tflite.d(imgData, labelProbArray);

    }

    /** 通用方法：获取输入值底片 */
    public ByteBuffer writeInputBuffer(){

        // clear already sets position 0. The buffer is returned for the caller to fill before
        // recognizeMap or recognizeToBuffer.
        inputBuffer.clear();
        inputBuffer.position(0);
        return inputBuffer;
    }

    /**
     * 通用方法：
     * 获取输出值
     */
    @Deprecated
    public  float[][][] recognize(ByteBuffer byteBuffer) {

        // The caller's buffer goes straight to tflite.d, and imgData is left untouched.
        tflite.d(byteBuffer, labelProbArray);
        return labelProbArray;
    }
}
