/*
 * Describes one animal face template loaded from JSON: integer coordinate lists for the face,
 * eyes, mouth, nose and overall outline, plus a name. fromJson parses the JSON with Gson and
 * derives ratio from the extents of the face coordinates. The name is the key for everything else.
 * It selects string resources for getName and getCharacterName, and it builds the asset path that
 * getImageSize and loadBitmap use to read the face image from the APK assets.
 */
package com.torvitec.video.module.animal.animal_face;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Size;

import com.torvitec.video.AppApplication;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public class AnimalInfo implements Serializable, Cloneable {
    /**
     * Set by fromJson, which overwrites any value Gson read for this field.
     */
    public float ratio;
    @SerializedName("faceX")
    private List<Integer> faceX;

    @SerializedName("faceY")
    private List<Integer> faceY;

    @SerializedName("faceSlideX")
    private List<Integer> faceSlideX;

    @SerializedName("faceSlideY")
    private List<Integer> faceSlideY;

    @SerializedName("eyeX")
    private List<Integer> eyeX;

    @SerializedName("eyeY")
    private List<Integer> eyeY;

    @SerializedName("mouthX")
    private List<Integer> mouthX;

    @SerializedName("mouthY")
    private List<Integer> mouthY;

    @SerializedName("noseX")
    private List<Integer> noseX;

    @SerializedName("noseY")
    private List<Integer> noseY;

    @SerializedName("name")
    private String name;

    @SerializedName("totalX")
    private List<Integer> totalX;

    @SerializedName("totalY")
    private List<Integer> totalY;


    public static AnimalInfo fromJson(String str) {
        AnimalInfo animalInfo = new Gson().fromJson(str, AnimalInfo.class);
        Point faceXRange = getRange(animalInfo.faceX);
        Point faceYRange = getRange(animalInfo.faceY);
        // Height over width of the face box. For example, faceX spanning 10..110 and faceY
        // spanning 20..170 gives 150 / 100 = 1.5. If every faceX value is equal, the float
        // division by zero yields infinity or NaN instead of throwing.
        animalInfo.ratio = ((faceYRange.y - faceYRange.x) * 1.0f) / (faceXRange.y - faceXRange.x);
        getRange(animalInfo.mouthX);
        getRange(animalInfo.mouthY);
        getRange(animalInfo.noseX);
        getRange(animalInfo.noseY);
        getRange(animalInfo.eyeX);
        getRange(animalInfo.eyeY);
        return animalInfo;
    }

    /** Returns the minimum of the list as x and the maximum as y. */
    public static Point getRange(List<Integer> list) {
        Point point = new Point();
        // Starting at the opposite extremes means the first element sets both bounds. For example,
        // [3, 9, 5] gives (3, 9), while an empty list returns (MAX_VALUE, MIN_VALUE). A null list
        // throws when the loop starts.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Integer num : list) {
            if (num < min) {
                min = num;
            }
            if (num > max) {
                max = num;
            }
        }
        point.x = min;
        point.y = max;
        return point;
    }

    public final String getCharacterName() {
        // Looks up a string resource named after the key with a "_character" suffix; getIdentifier
        // returns 0 when no such resource exists, and the method then returns an empty string.
        int identifier = AppApplication.instance.getResources().getIdentifier(name + "_character", "string", AppApplication.instance.getPackageName());
        if (identifier != 0) {

            return AppApplication.instance.getResources().getString(identifier);
        }
        return "";
    }

    public final String getAssetPath() {
        // Keys containing animal_n_cat are stored as JPEG and every other key as WebP. For
        // example, key "fox" maps to animal/animal_face/fox.webp.
        if (this.name.contains("animal_n_cat")) {
            return "animal/animal_face/" + this.name + ".jpg";
        }
        return "animal/animal_face/" + this.name + ".webp";
    }

    public final Size getImageSize(AppApplication appApplication) {
        AssetManager assets = appApplication.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = assets.open(getAssetPath());
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        // Open and decode failures are only printed, so on failure the size comes from option
        // fields the decoder never filled.
        return new Size(options.outWidth, options.outHeight);
    }
    public final Bitmap loadBitmap(AppApplication appApplication, Size size) {
        if (size == null) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so a null size loads the image at
            // its full resolution.
            size = new Size(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        try {
            // The android_asset URI makes Glide read from the APK assets. get() blocks until the
            // load completes, so this call belongs on a background thread.
            return (Bitmap) Glide.with(appApplication).asBitmap().load("file:///android_asset/" + getAssetPath()).submit(size.getWidth(), size.getHeight()).get();
        } catch (Throwable throwable) {
            // Checked failures such as ExecutionException or InterruptedException are rethrown
            // unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final String getName() {
        // Uses the raw key itself as the string resource name and returns an empty string when no
        // resource matches; getKey returns the untranslated key.
        int identifier = AppApplication.instance.getResources().getIdentifier(this.name, "string", AppApplication.instance.getPackageName());
        if (identifier != 0) {
            return AppApplication.instance.getResources().getString(identifier);
        }
        return "";
    }

    public final String getKey() {
        return this.name;
    }

    public final List getTotalX() {
        return this.totalX;
    }

    public final List getTotalY() {
        return this.totalY;
    }

    /** Rethrows the given throwable without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the compiler accepts throwing a checked exception
        // undeclared. The RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
