/*
 * Small numeric and key-path helpers for the animation code: clamping, interpolation, floor
 * modulo, point addition, and collecting layers whose names match a key path.
 */
package animation;

import keypath.LayerKeyPath;

import layers.NamedLayer;

import android.graphics.PointF;

import math.MathUtils;

import java.util.ArrayList;

public abstract class MiscUtils {
    public static final PointF reusablePoint = new PointF();

    /**
     * Returns f1 limited to the range f2..f3.
     */
    public static float clamp(float f1, float f2, float f3) {
        return Math.max(f2, Math.min(f3, f1));
    }

    // Integer modulo that rounds the quotient towards negative infinity.
    public static int floorMod(float f1, float f2) {
        // Both inputs are truncated to int first. For -7 and 3 the quotient is -2; the signs
        // differ and the remainder is nonzero, so the quotient becomes -3 and the result is 2.
        int i1 = (int) f1;
        int i2 = (int) f2;
        int i3 = i1 / i2;
        return i1 - (i2 * ((((i1 ^ i2) >= 0) || (i1 % i2 == 0)) ? i3 : i3 - 1));
    }

    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    public static float lerp(float f1, float f2, float f3) {
        return MathUtils.interpolate(f2, f1, f3, f1);
    }

    /**
     * What is added to list is a copy of keyPath2 extended with the layer name, with resolvedLayer
     * set on a second copy, so keyPath2 itself stays unchanged.
     */
    public static void addMatchingKeyPath(LayerKeyPath keyPath, int i1, ArrayList list, LayerKeyPath keyPath2, NamedLayer namedLayer) {
        if (keyPath.matches(i1, namedLayer.getName())) {
            String name = namedLayer.getName();
            LayerKeyPath keyPath3 = new LayerKeyPath(keyPath2);
            keyPath3.keys.add(name);
            LayerKeyPath keyPath4 = new LayerKeyPath(keyPath3);
            keyPath4.resolvedLayer = namedLayer;
            list.add(keyPath4);
        }
    }
}
