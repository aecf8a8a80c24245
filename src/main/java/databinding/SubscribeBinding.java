/*
 * Gives the home screen typed access to the views of activity_main2 under its ConstraintLayout
 * root. inflate builds the layout unattached, optionally adds it to parent, then calls bind. bind
 * looks up eight ids, each nested inside the previous success, and builds the binding only when
 * all are present. Several fields hold views whose ids differ from their names, and one view fills
 * two fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.torvitec.video.R;

/**
 * The home screen's binding (layout activity_main2): the top bar with its settings, GIF-tools and
 * pro buttons, and the content with the category tabs above the section list.
 */
public final class SubscribeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled by bind from layout_home_top, the top bar.
     */
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout container;
    /**
     * Filled by bind from iv_home_setting.
     */
    public final AppCompatImageView containerGif2Video;
    public final AppCompatImageView containerPlayGame;
    public final AppCompatImageView addIcon;
    /**
     * Filled by bind from iv_home_vip.
     */
    public final AppCompatImageView btnSubscribe;
    public final RecyclerView recycler;
    public final TabLayout tabLayout;

    public SubscribeBinding(ConstraintLayout rootView, ConstraintLayout bottomBar, ConstraintLayout container,
            AppCompatImageView containerGif2Video, AppCompatImageView containerPlayGame, AppCompatImageView addIcon,
            AppCompatImageView btnSubscribe, RecyclerView recycler, TabLayout tabLayout) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.container = container;
        this.containerGif2Video = containerGif2Video;
        this.containerPlayGame = containerPlayGame;
        this.addIcon = addIcon;
        this.btnSubscribe = btnSubscribe;
        this.recycler = recycler;
        this.tabLayout = tabLayout;
    }

    /**
     * Shorthand for an unattached root with no parent.
     */
    public static SubscribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params until addView below, which needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_main2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds activity_main2; throws a NullPointerException naming the first missing view. The GIF-tools
     * button is also the icon that turns while its popup is open.
     */
    public static SubscribeBinding bind(View view) {
        // missingId is set before each lookup so the final throw names the id that was missing. A
        // miss ends the chain, so later ids are not searched.
        int missingId = R.id.layout_home_top;
        ConstraintLayout bottomBar = ViewBindings.findChildViewById(view, missingId);
        if (bottomBar != null) {
            missingId = R.id.layout_home_content;
            ConstraintLayout container = ViewBindings.findChildViewById(view, missingId);
            if (container != null) {
                missingId = R.id.iv_home_setting;
                AppCompatImageView setting = ViewBindings.findChildViewById(view, missingId);
                if (setting != null) {
                    missingId = R.id.iv_right;
                    AppCompatImageView gifTools = ViewBindings.findChildViewById(view, missingId);
                    if (gifTools != null) {
                        missingId = R.id.iv_home_vip;
                        AppCompatImageView vip = ViewBindings.findChildViewById(view, missingId);
                        if (vip != null) {
                            missingId = R.id.recycler_view;
                            RecyclerView recycler = ViewBindings.findChildViewById(view, missingId);
                            if (recycler != null) {
                                missingId = R.id.tabLayout;
                                TabLayout tabLayout = ViewBindings.findChildViewById(view, missingId);
                                if (tabLayout != null) {
                                    missingId = R.id.toolbar_home;
                                    // toolbar_home must exist but is kept in no field; if it is
                                    // absent, bind throws naming it.
                                    if ((Toolbar) ViewBindings.findChildViewById(view, missingId) != null) {
                                        // gifTools is passed twice, so containerPlayGame and
                                        // addIcon are the same view. Setting a listener or image
                                        // on one changes the other.
                                        return new SubscribeBinding((ConstraintLayout) view, bottomBar, container,
                                                setting, gifTools, gifTools, vip, recycler, tabLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
