/*
 * Wraps a model whose recognizeToBuffer runs tflite.g on a single input buffer and returns three
 * float outputs keyed 0, 1 and 2. runInference does nothing.
 */
package com.velvotec.tilite;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FeaturesClassifier extends BaseClassifier {


    public FeaturesClassifier(Model model, Device device, int numThreads, byte[] bytes) {
        // The model field is never assigned here, so it stays null.
        super(device, numThreads, bytes);
    }

    @Override
    public int getNumBytesPerChannel() {
        return 4;
    }

    /**
     * 空实现，推理由 recognizeToBuffer 完成
     */
    @Override
    public void runInference() {

    }
    /** 运行特征模型，返回三个输出 */
    public Map<Integer,Object> recognizeToBuffer(ByteBuffer byteBuffer ){
        Object[] input={byteBuffer};
        Map<Integer, Object> results=new HashMap<>();

        float[][] one= new float[1][1];
        float[][] two=new float[1][2];
        float[][] three=new float[1][5];

        results.put(0,one);results.put(1,two);results.put(2,three);
        // Output shapes are 1x1, 1x2 and 1x5.
        tflite.g(input, results);
        return results;
    }

    @Override
    public void release() {

        if (imgData!=null){
            imgData.clear();
        }
        // tflite is closed but not set to null.
        tflite.close();
    }


}
