/*
 * Inflates a subscription screen layout, checks its children and produces a binding that keeps the
 * root and one header view. inflate uses a fixed layout id with no parent, then checks a fixed
 * list of children in order. Only when all of them exist does it build the binding with type 3 and
 * the root cast to SubscribeViewNature01. getRoot chooses its cast from type, so variant 3 takes
 * the default branch.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.torvitec.video.subscribe.substyle.SubscribeViewNature01;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubscribeNature01Binding implements ViewBinding {
    // layout variant this binding was created for
    public final int type;
    /**
     * Typed as ViewGroup so that one field can hold any of the root classes getRoot casts to.
     */
    public final ViewGroup rootView;
    public final View headerView;

    /**
     * Argument order differs from the other bindings here: type comes first and root last.
     */
    public SubscribeNature01Binding(int type, View header, ViewGroup root) {
        this.type = type;
        this.rootView = root;
        this.headerView = header;
    }

    @Override
    public final View getRoot() {
        // Variants 0, 1 and 2 expect a CardView or ConstraintLayout root; inflate creates only
        // variant 3, so roots built through it come back as SubscribeViewNature01.
        switch (type) {
            case 0:
                return (CardView) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (SubscribeViewNature01) rootView;
        }
    }

    public static SubscribeNature01Binding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, nothing is attached and no parent layout
        // params are applied; the caller decides where getRoot() goes.
        View view = inflater.inflate(2131493085, null, false);
        // missingId is set to each id just before that lookup, so the exception after the nest
        // names the first child not found; if the first four exist but the fifth lookup returns
        // null, the message carries the fifth id's name.
        int missingId = 2131296509;
        // Only the header view is kept; every lookup below confirms presence and discards the
        // result.
        View headerView = ViewBindings.findChildViewById(view, 2131296509);
        if (headerView != null) {
            missingId = 2131296671;
            if ((ImageView) ViewBindings.findChildViewById(view, 2131296671) != null) {
                missingId = 2131296769;
                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131296769) != null) {
                    missingId = 2131297041;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131297041) != null) {
                        missingId = 2131297042;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131297042) != null) {
                            missingId = 2131297050;
                            if ((TabLayout) ViewBindings.findChildViewById(view, 2131297050) != null) {
                                missingId = 2131297165;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131297165) != null) {
                                    missingId = 2131297174;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131297174) != null) {
                                        missingId = 2131297192;
                                        if ((TextView) ViewBindings.findChildViewById(view, 2131297192) != null) {
                                            missingId = 2131297208;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297208) != null) {
                                                missingId = 2131297216;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297216) != null) {
                                                    missingId = 2131297217;
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131297217) != null) {
                                                        missingId = 2131297218;
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131297218) != null) {
                                                            missingId = 2131297219;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297219) != null) {
                                                                missingId = 2131297220;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297220) != null) {
                                                                    missingId = 2131297221;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131297221) != null) {
                                                                        missingId = 2131297245;
                                                                        if ((ViewPager2) ViewBindings.findChildViewById(view, 2131297245) != null) {
                                                                            // The root is cast only after all children are
                                                                            // found, so a different root class fails here with
                                                                            // ClassCastException instead of a missing-view
                                                                            // message.
                                                                            return new SubscribeNature01Binding(3, headerView,
                                                                                    (SubscribeViewNature01) view);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any level of the nest; getResourceName turns the stored numeric id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
