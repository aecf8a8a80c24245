/*
 * Holds the promo screen's scroll-view root, its pager and tab dots, and its two buttons, all
 * passed in by the caller and kept in final fields.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.torvitec.video.activity.LayoutHighLightBtn;

/**
 * The layout activity_front_ad (FrontAdBindingInflater): the promo pager with its tab dots, the
 * close button (imageView) and the next button (nextButton).
 */
public final class FrontAdBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final AppCompatImageView imageView;
    public final LayoutHighLightBtn nextButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Parameter names differ from field names: btnClose is stored as imageView, btnShow as
     * nextButton and navigator as tabLayout.
     */
    public FrontAdBinding(NestedScrollView root, AppCompatImageView btnClose, LayoutHighLightBtn btnShow,
            TabLayout navigator, ViewPager2 viewPager) {
        this.rootView = root;
        this.imageView = btnClose;
        this.nextButton = btnShow;
        this.tabLayout = navigator;
        this.viewPager = viewPager;
    }

    /**
     * Returns NestedScrollView, so callers get the root's scroll type without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
