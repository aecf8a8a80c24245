/*
 * Wraps a model that outputs 207 floats per batch item. Before every inference it passes the shape
 * {batch,96,96,3} to tflite.a. Results come back either as a batch x 207 float array or as a
 * native-order direct buffer.
 */
package com.velvotec.tilite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public class PointClassifier extends  BaseClassifier {

 private float[][] labelProbArray = null;
 private ByteBuffer inputBuffer;
 private ByteBuffer outputBuffer;

    private final int dataSize=207;
/**
 * This constructor leaves labelProbArray null. recognize allocates it through createResult or
 * directly.
 */
public  PointClassifier(Model model, Device device, int numThreads,byte[] bytes){

    super(device, numThreads,bytes);
    this.model=model;

}
    public  PointClassifier(Model model, Device device, int numThreads, MappedByteBuffer byteBuffer){

        super(device, numThreads,byteBuffer);
        labelProbArray = new float[1][dataSize];
        this.model=model;

    }
    /**
     * For example, with batch 1 and a 96x96x3 image, bytes holds 27648 values and imgData becomes
     * 110592 bytes.
     */
    private void convertBGRToByteBuffer(byte[] bytes,int batch) {
        int capacity= bytes.length;
        imgData = ByteBuffer.allocateDirect( getNumBytesPerChannel() * capacity);

        imgData.order(ByteOrder.nativeOrder());
        if (imgData == null) {
            return;
        }
        imgData.rewind();
        addValue(bytes);
        // The output array is rebuilt for each call, so a returned array is not overwritten by
        // later calls.
        createResult(batch);

    }
    private void createResult(int batch) {

        labelProbArray = new float[batch][dataSize];
    }

    @Override
    public int getNumBytesPerChannel() {
        return 4;
    }

    public  float[][] recognize(byte[] bytes, int batch) {

        tflite.a(new int[]{batch,96,96,3});
        convertBGRToByteBuffer(bytes,batch);
        runInference();

        return labelProbArray;
    }


    public  float[][] recognize(ByteBuffer imageData, int batch) {

        tflite.a(new int[]{batch,96,96,3});
        labelProbArray=new float[batch][dataSize];
        tflite.d(imageData, labelProbArray);

        return labelProbArray;
    }
    public ByteBuffer recognizeToBuffer(ByteBuffer imageData,int batch){
        // Four bytes per float, so batch 2 gives 4*2*207 = 1656 bytes.
        ByteBuffer output=ByteBuffer.allocateDirect(getNumBytesPerChannel()*batch*dataSize);
        tflite.a(new int[]{batch,96,96,3});
        output.order(ByteOrder.nativeOrder());
        tflite.d(imageData,output);

        return output;
    }

    @Override
    public void runInference() {
        tflite.d(imgData, labelProbArray);
    }

    @Override
    public void release() {
        // Only imgData and tflite are touched. The fields are not set to null.
        if (imgData!=null){
            imgData.clear();
        }
        tflite.close();
    }
}
