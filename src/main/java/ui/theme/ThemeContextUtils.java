/*
 * Builds a themed Context for a view from its XML attributes and default style. It reads one style
 * resource from the attribute set. If that resource is nonzero and is not already the wrapper's
 * theme, it wraps the context in a ThemeWrapper and layers a theme taken from the attributes on
 * top.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ThemeWrapper;

public abstract class ThemeContextUtils {

    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme,
            2130969831
    };

    public static final int[] styleAttrs = new int[] {
            2130969420
    };

    public static Context wrapWithTheme(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int resourceId;
        // Index 0 of styleAttrs is resolved against the view's attributes, the default style
        // attribute and the default style resource, and 0 means no style was found.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        resourceId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();

        // Unless the context already is a ThemeWrapper for this style resource, or the style
        // resource is 0, wrap the context in a ThemeWrapper using the style resource ID
        if (!(context instanceof ThemeWrapper) || ((ThemeWrapper) context).themeResource != resourceId) {
            if (resourceId != 0) {
                ThemeWrapper themeWrapper = new ThemeWrapper(context, resourceId);
                // android:theme at index 0 is used when set, and the second attribute is read only
                // as a fallback when the first resolves to 0.
                TypedArray styledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
                int resourceId2 = styledAttributes2.getResourceId(0, 0);
                int resourceId3 = styledAttributes2.getResourceId(1, 0);
                styledAttributes2.recycle();
                if (resourceId2 == 0) {
                    resourceId2 = resourceId3;
                }
                if (resourceId2 != 0) {
                    // Force is true, so these values override ones already set by the wrapper's
                    // base style.
                    themeWrapper.getTheme().applyStyle(resourceId2, true);
                }
                return themeWrapper;
            }
        }
        // The context is returned unchanged when no style was found or it already wraps the same
        // style, so repeated calls do not stack wrappers.
        return context;
    }
}
