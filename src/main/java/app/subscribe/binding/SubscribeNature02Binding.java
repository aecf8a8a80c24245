/*
 * Binds a second subscription screen rooted at a SubscribeViewNature02. bind checks a fixed chain
 * of children by id. It keeps the header view, a ConstraintLayout, three SubscribeLayoutView
 * panels and one text label, and it confirms the rest by presence only. The first absent child
 * stops the chain, and its resource name goes into a NullPointerException. The constructor sets
 * the fields once without checks, and getRoot returns the root view.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.torvitec.video.subscribe.substyle.SubscribeViewNature02;
import com.torvitec.video.subscribe.view.SubscribeLayoutView;
import com.torvitec.video.utils.AppCompatRtlImageView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubscribeNature02Binding implements ViewBinding  {
    /**
     * The root view, also returned by getRoot.
     */
    public final SubscribeViewNature02 nature;
    public final View headerView;
    public final ConstraintLayout layout;
    /**
     * Three panels of the same class, told apart only by the id each was found under in bind.
     */
    public final SubscribeLayoutView leftPanel;
    public final SubscribeLayoutView centerPanel;
    public final SubscribeLayoutView rightPanel;
    /**
     * The text view found under an id that SubscribeNature01Binding also checks but does not keep.
     */
    public final TextView label;

    public SubscribeNature02Binding(SubscribeViewNature02 nature, View headerView, ConstraintLayout layout, SubscribeLayoutView leftPanel, SubscribeLayoutView centerPanel, SubscribeLayoutView rightPanel, TextView label) {
        this.nature = nature;
        this.headerView = headerView;
        this.layout = layout;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return this.nature;
    }

    public static SubscribeNature02Binding bind(View view) {
        // Left unassigned until a branch fails; each else below records the id at its depth, so
        // the value reaching the throw is always the first failed lookup.
        int id;
        // Several ids here match those checked by SubscribeNature01Binding, but this layout also
        // requires children that one does not, such as the three panel ids.
        View headerView = ViewBindings.findChildViewById(view, 2131296509);
        if (headerView != null) {
            if ((ImageView) ViewBindings.findChildViewById(view, 2131296671) != null) {
                if ((AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296678) != null) {
                    if ((AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296740) != null) {
                        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296767);
                        if (layout != null) {
                            // Panels are looked up left, center, right, so with both the left and
                            // right panels missing, the message names the left one.
                            SubscribeLayoutView leftPanel = (SubscribeLayoutView) ViewBindings.findChildViewById(view, 2131297045);
                            if (leftPanel != null) {
                                SubscribeLayoutView centerPanel = (SubscribeLayoutView) ViewBindings.findChildViewById(view, 2131297046);
                                if (centerPanel != null) {
                                    SubscribeLayoutView rightPanel = (SubscribeLayoutView) ViewBindings.findChildViewById(view, 2131297047);
                                    if (rightPanel != null) {
                                        if ((TabLayout) ViewBindings.findChildViewById(view, 2131297050) != null) {
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297165) != null) {
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297174) != null) {
                                                    TextView label = (TextView) ViewBindings.findChildViewById(view, 2131297192);
                                                    if (label != null) {
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131297208) != null) {
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297215) != null) {
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297221) != null) {
                                                                    if ((ViewPager2) ViewBindings.findChildViewById(view, 2131297245) != null) {
                                                                        // The root is cast only here, after every child is
                                                                        // confirmed, so a wrong root class appears as
                                                                        // ClassCastException rather than a missing-view
                                                                        // message.
                                                                        return new SubscribeNature02Binding((SubscribeViewNature02) view, headerView, layout, leftPanel, centerPanel, rightPanel, label);
                                                                    }

                                                                    // Reached when every lookup but the last succeeds;
                                                                    // the message then names the ViewPager2's id.
                                                                    id = 2131297245;
                                                                } else {
                                                                    id = 2131297221;
                                                                }
                                                            } else {
                                                                id = 2131297215;
                                                            }
                                                        } else {
                                                            id = 2131297208;
                                                        }
                                                    } else {
                                                        id = 2131297192;
                                                    }
                                                } else {
                                                    id = 2131297174;
                                                }
                                            } else {
                                                id = 2131297165;
                                            }
                                        } else {
                                            id = 2131297050;
                                        }
                                    } else {
                                        id = 2131297047;
                                    }
                                } else {
                                    id = 2131297046;
                                }
                            } else {
                                id = 2131297045;
                            }
                        } else {
                            id = 2131296767;
                        }
                    } else {
                        id = 2131296740;
                    }
                } else {
                    id = 2131296678;
                }
            } else {
                id = 2131296671;
            }
        } else {
            id = 2131296509;
        }

        // Converts the numeric id into its resource name; an id unknown to the resources would
        // make this call throw instead of building the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
