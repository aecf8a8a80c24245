// Stand-in for the face SDK's com.velvotec.bean.FaceFeatures (the SDK's engine is native TFLite code the JVM
// can't load); only the members the app calls.
package com.velvotec.bean;

import android.graphics.Rect;

public class FaceFeatures {
    public enum Gender { Male, Female }

    public enum Race { White, Black, Asian, Indian }

    public Rect rec;
    public Gender gender;
    public Race race;
    public int age;

    public FaceFeatures(Rect rec, Gender gender, Race race, int age) {
        this.rec = rec;
        this.gender = gender;
        this.race = race;
        this.age = age;
    }
}
