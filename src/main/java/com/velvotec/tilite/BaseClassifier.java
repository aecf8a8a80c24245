/*
 * Base class for the model wrappers. Each constructor builds an org.tensorflow.lite a_2 object
 * from model data and stores it in tflite for the subclasses. The InterpreterOptions passed to it
 * carry a thread count and, for GPU, a GpuDelegate. The create factories choose the subclass from
 * Model. Subclasses allocate imgData, fill it through addValue, and then run inference on it.
 */
package com.velvotec.tilite;

import interpreter.InterpreterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import org.tensorflow.lite.a_2;
import org.tensorflow.lite.gpu.GpuDelegate;
import gpudelegate.GpuDelegateOptions;

/**
 * 统一调用
 */
public abstract class BaseClassifier {

    public  enum Model{
        POINT,CUT,features
    }
    a_2 tflite;
    protected Model model;

    public enum Device {
        CPU,
        GPU
    }

    /**
     * The model bytes are copied into a direct buffer in native byte order before being handed to
     * a_2. Unlike the MappedByteBuffer constructor, the GPU path here disallows precision loss.
     */
    public BaseClassifier(Device device, int numThreads, byte[] bytes){
        ByteBuffer byteBuffer=ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(bytes);
        InterpreterOptions tfliteOptions = new InterpreterOptions(0);
        switch (device) {
            case CPU:
                break;
            case GPU:
                GpuDelegateOptions gpuOptions = new GpuDelegateOptions(3);
                gpuOptions.precisionLossAllowed = false;
                GpuDelegate gpuDelegate = new GpuDelegate(gpuOptions);
                tfliteOptions.delegates.add(gpuDelegate);
                break;
        }
        tfliteOptions.numThreads = numThreads;
        tflite = new a_2(byteBuffer, tfliteOptions);


    }
    /**
     * The mapped buffer is passed to a_2 as it is, and the GPU delegate keeps its default
     * precision settings.
     */
    public BaseClassifier(Device device, int numThreads, MappedByteBuffer byteBuffer){
        InterpreterOptions tfliteOptions = new InterpreterOptions(0);
        switch (device) {
            case CPU:
                break;
            case GPU:
                GpuDelegate gpuDelegate = new GpuDelegate(new GpuDelegateOptions(3));
                tfliteOptions.delegates.add(gpuDelegate);
                break;
        }
        tfliteOptions.numThreads = numThreads;
        tflite = new a_2(byteBuffer, tfliteOptions);


    }

    public static BaseClassifier create(Model model, Device device, int numThreads,byte[] buffer){
        switch (model){

            case CUT:
                return new FaceFrameClassifier(model,device,numThreads,buffer);

            case POINT:
                return new PointClassifier(model,device,numThreads,buffer);
            case features:
                return new FeaturesClassifier(model,device,numThreads,buffer);

        }
        return null;
    }

    /**
     * 类外创建的方法
     */
    public static BaseClassifier create(Model model, Device device, int numThreads,MappedByteBuffer byteBuffer){
        switch (model){

            case CUT:
                return new FaceFrameClassifier(model,device,numThreads,byteBuffer);

            case POINT:
                return new PointClassifier(model,device,numThreads,byteBuffer);
        }
        return null;
    }


    public abstract int getNumBytesPerChannel();

    /** Preprocess the image data from 0-255 int to normalized float based on the provided parameters. */
    private float Matlab(float pixelValue) {

        // Maps 0..255 linearly onto -1..1: for example 0 gives -1, 255 gives 1, and 128 gives
        // about 0.0039.
        return  (pixelValue * 2) / 255 - 1;
    }


    /**
     * 释放资源
     */
    public abstract void release();

    /** Runs inference. */
    public abstract void runInference();

  /**
   * Shared input buffer, null until a subclass allocates it. addValue writes at its current
   * position.
   */
  ByteBuffer imgData = null;

    /** Writes normalized image data into {@link #imgData}. */
    public  void addValue(byte bitmap[]){

        for (byte val:bitmap) {

            // The & 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and then 1.0.
            // imgData needs 4 bytes of room per input byte, or putFloat throws
            // BufferOverflowException.
            imgData.putFloat(Matlab(  val & 0xFF));
        }
    }


}
