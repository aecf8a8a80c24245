/*
 * Per-child layout parameters for a CoordinatorLayout, holding anchor, gravity, keyline, inset and
 * dodge settings, two interaction flags and an optional behavior. The attribute constructor reads
 * these values from XML. When a behavior name is given, it resolves the name to a class, builds
 * the behavior reflectively from the same context and attributes, and then lets it attach to these
 * params. The copy constructors go only through the platform superclass, so the coordinator fields
 * of a copy start at their defaults.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.w_2;
import androidx.coordinatorlayout.R$styleable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public View anchorView;
    public CoordinatorBehavior behavior;
    public View dependencyView;
    public boolean didBlockInteraction;
    public boolean didChangeAfterNestedScroll;
    public boolean hasBehavior = false;
    public final Rect insetRect = new Rect();
    public int insetEdge = 0;
    public int insetGravity = 0;
    public int keyline = -1;
    public int layoutGravity = 0;
    public int anchorId = -1;
    public int dodgeInsetEdge = 0;
    public int dodgeInsetGravity = 0;

    public LayoutParams() {
        // -2 is the platform's WRAP_CONTENT, used for both width and height.
        super(-2, -2);
    }

    /**
     * Type 0 reads didBlockInteraction, type 1 reads didChangeAfterNestedScroll, and any other
     * type gives false.
     */
    public final boolean isFlagSet(int type) {
        if (type == 0) {
            return this.didBlockInteraction;
        }
        if (type != 1) {
            return false;
        }
        return this.didChangeAfterNestedScroll;
    }

    public LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.b);
        this.layoutGravity = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.insetGravity = a.getInteger(2, 0);
        this.keyline = a.getInteger(6, -1);
        this.dodgeInsetEdge = a.getInt(5, 0);
        this.dodgeInsetGravity = a.getInt(4, 0);
        boolean hasValue = a.hasValue(3);
        // Set whenever the attribute is present, even if the name is empty and behavior stays
        // null.
        this.hasBehavior = hasValue;
        if (hasValue) {
            String behaviorName = a.getString(3);
            String widgetPackage = CoordinatorLayout.x0_3;
            CoordinatorBehavior parsedBehavior;
            if (TextUtils.isEmpty(behaviorName)) {
                parsedBehavior = null;
            } else {
                // A leading dot is relative to the app package; a name without dots is looked up in the widget package
                if (behaviorName.startsWith(".")) {
                    behaviorName = context.getPackageName() + behaviorName;
                } else if (behaviorName.indexOf(46) < 0) {
                    String defaultPackage = CoordinatorLayout.x0_3;
                    if (!TextUtils.isEmpty(defaultPackage)) {
                        behaviorName = defaultPackage + "." + behaviorName;
                    }
                }
                try {
                    // Constructors are cached per thread in the map held by z0, keyed by the
                    // resolved full name, so each class is looked up by reflection once per
                    // thread. The map is created on first use.
                    ThreadLocal constructors = CoordinatorLayout.z0;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(behaviorName);
                    if (constructor == null) {
                        // Loads the class without initializing it and asks for its public
                        // constructor with the parameter types in y0.
                        constructor = Class.forName(behaviorName, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.y0);
                        constructor.setAccessible(true);
                        map.put(behaviorName, constructor);
                    }
                    parsedBehavior = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure is rethrown unchecked with the name in the message: a missing
                    // class, a constructor that throws, or a result that is not a
                    // CoordinatorBehavior.
                    throw new RuntimeException(w_2.c("Could not inflate Behavior subclass ", behaviorName), e);
                }
            }
            this.behavior = parsedBehavior;
        }
        a.recycle();
        // The behavior is attached only after every attribute has been read, so its hook sees the
        // final field values.
        if (this.behavior != null) {
            this.behavior.onAttachedToLayoutParams(this);
        }
    }

    public LayoutParams(LayoutParams p) {
        super(p);
    }

    public LayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public LayoutParams(android.view.ViewGroup.LayoutParams p) {
        super(p);
    }
}
