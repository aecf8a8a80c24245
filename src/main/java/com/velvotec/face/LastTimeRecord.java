/*
 * Measures wall-clock durations in milliseconds for processing stages identified by the int
 * constants below. startTime stores the current time in that stage's own field; endTime subtracts
 * it and stores the difference as a string in recordLongMap under String.valueOf(key), and
 * getConsumingTime reads it back. Each key needs startTime before endTime.
 */
package com.velvotec.face;

import java.util.HashMap;

public class LastTimeRecord {
    public static  final double CLOCKS_PER_SEC = (1e6);
    private boolean isTimeOn=true;
    /**
     * Keys and values are both decimal strings, e.g. key "3" with value "42".
     */
    HashMap<String,String > recordLongMap  ;
    /**
     * Start timestamps from System.currentTimeMillis(), one per stage; each stays 0 until its
     * startTime call.
     */
    private long NV21_TO_RGB_StartTime;
    private long INPUT_FACES_StartTime;
    private long INPUT_BOXES_StartTime;
    private long RESIZE_320_240_StartTime;
    private long RESIZE_96_96_StartTime;
    private long boxes_StartTime;
    private long face_StartTime;
    private long ALL_StartTime;


    public static final int NV21_TO_RGB = 0;
    public static final int INPUT_FACES = 1;
    public static final int INPUT_BOXES = 2;
    public static final int RESIZE_320_240 = 3;
    public static final int RESIZE_96_96 = 4;
    public static final int REC_BOXES = 5;
    public static final int REC_FACE = 6;
    public static final int ALL = 7;
    /**
     * The map is null on entry, so the constructor creates it and seeds keys 0 to 6 with "0"; ALL
     * (7) is not seeded, so it reads "" until endTime(ALL) runs.
     */
    public LastTimeRecord(){
        if (recordLongMap ==null)
            synchronized (LastTimeRecord.class) {
                if (recordLongMap ==null) {
                    recordLongMap = new HashMap<>();
                    putMap(NV21_TO_RGB,0);
                    putMap(INPUT_FACES,0);
                    putMap(INPUT_BOXES,0);
                    putMap(RESIZE_320_240,0);
                    putMap(RESIZE_96_96,0);
                    putMap(REC_BOXES,0);
                    putMap(REC_FACE,0);
                }
            }
        }

    /**
     * Duration is now minus the stage's stored start, e.g. start 1000 and end 1250 store "250";
     * without a prior startTime the start is 0 and the full current epoch time is stored. Unknown
     * keys are ignored.
     */
    public void endTime(int key){
        switch (key){
            case NV21_TO_RGB:
                putMap(key, System.currentTimeMillis()-NV21_TO_RGB_StartTime);
                break;
            case INPUT_FACES:
                putMap(key, System.currentTimeMillis()-INPUT_FACES_StartTime);
                break;
            case INPUT_BOXES:
                putMap(key, System.currentTimeMillis()-INPUT_BOXES_StartTime);
                break;
            case RESIZE_320_240:
                putMap(key, System.currentTimeMillis()-RESIZE_320_240_StartTime);
                break;
            case RESIZE_96_96:
                putMap(key, System.currentTimeMillis()-RESIZE_96_96_StartTime);
                break;
            case REC_BOXES:
                putMap(key, System.currentTimeMillis()-boxes_StartTime);
                break;
            case REC_FACE:
                putMap(key, System.currentTimeMillis()-face_StartTime);
                break;
            case ALL:
                putMap(key, System.currentTimeMillis()-ALL_StartTime);
                break;
            default:
                break;
        }
    }
    public String getConsumingTime(int k){
        // Returns "" rather than null when the map is missing or the key has no value.
        if (recordLongMap==null||recordLongMap.get(String.valueOf(k))==null)return "";
        return  recordLongMap.get(String.valueOf(k));
    }
    public void putMap(int k,long v){
        recordLongMap.put(String.valueOf(k), String.valueOf(v));
    }
    public void release(){
        // After clearing, every key, seeded ones included, reads "" until endTime writes it again.
        recordLongMap.clear();
    }

    public void setTimeOn(boolean timeOn) {
        isTimeOn = timeOn;
    }

    /**
     * Overwrites the stage's previous start, so overlapping runs of one stage measure from the
     * latest start.
     */
    public void startTime(int key){
        switch (key){
            case NV21_TO_RGB:
                NV21_TO_RGB_StartTime = System.currentTimeMillis();
                break;
            case INPUT_FACES:
                INPUT_FACES_StartTime = System.currentTimeMillis();
                break;
            case INPUT_BOXES:
                INPUT_BOXES_StartTime = System.currentTimeMillis();
                break;
            case RESIZE_320_240:
                RESIZE_320_240_StartTime = System.currentTimeMillis();
                break;
            case RESIZE_96_96:
                RESIZE_96_96_StartTime = System.currentTimeMillis();
                break;
            case REC_BOXES:
                boxes_StartTime = System.currentTimeMillis();
                break;
            case REC_FACE:
                face_StartTime = System.currentTimeMillis();
                break;
            case ALL:
                ALL_StartTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

}
