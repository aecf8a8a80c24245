/*
 * Sizes the result icon of the inflated toast layout to the screen's usable height minus 70dp.
 * onFinishInflate looks up the icon and asks throughNavigationBar for the height.
 * throughNavigationBar takes the real display height, subtracts the status bar, and also subtracts
 * the navigation bar when whetherExistNavigationBarView and whetherShowNavigationBarView both
 * report 1. Both checks read the hosting Activity's decor view, so the layout must be inflated
 * with an Activity context.
 */
package com.torvitec.video.subscribe.subcover;

import common.ActivityStackUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvitec.video.R;

/**
 * 悬浮提示布局，按屏幕可用高度设置图标的高度
 */
public class SubToastLayout extends FrameLayout {

    public SubToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The icon is optional; a layout without R.id.sub_result_icon is left untouched.
        ImageView subResultIcon = (ImageView) findViewById(R.id.sub_result_icon);
        if(subResultIcon != null){
            FrameLayout.LayoutParams layoutParams = (LayoutParams) subResultIcon.getLayoutParams();
            // Example: a real height of 2400 px, a status bar of 80 px, a visible navigation bar
            // of 120 px and dp2px(70f) returning 210 give 2400 - 120 - 80 - 210 = 1990 px.
            layoutParams.height = throughNavigationBar() - ActivityStackUtil.dp2px(70f);
            subResultIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算可用的显示高度
     *
     * @return 屏幕真实高度减去状态栏高度，导航栏显示时再减去导航栏高度
     */
    private int throughNavigationBar() {
        // 获取屏幕原始尺寸高度，屏幕真实高度，包括导航栏，状态栏
        int realSizeHeight = -1;
        // If the window service is not returned, realSizeHeight stays -1 and the computed height
        // goes negative.
        WindowManager wm = (WindowManager) ActivityStackUtil.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point point = new Point();
            // getRealSize covers the whole display including system bars, so both bars are
            // subtracted explicitly afterwards.
            wm.getDefaultDisplay().getRealSize(point);
            realSizeHeight = point.y;
        }

        // 正常显示高度
        int normalDisplayHeight = realSizeHeight - ActivityStackUtil.getStatusBarHeight();

        // 导航栏是否存在并显示
        int whetherExistNavigationBarView = whetherExistNavigationBarView(((Activity) getContext()));
        int whetherShowNavigationBarView = whetherShowNavigationBarView(((Activity) getContext()));
        // The navigation bar is subtracted only when its background view is visible and it is not
        // reported hidden by the vendor setting or the hide flag.
        if (whetherExistNavigationBarView == 1 && whetherShowNavigationBarView == 1) {
            if (wm != null) {
                Point point = new Point();
                wm.getDefaultDisplay().getRealSize(point);
                realSizeHeight = point.y;
            }
            return realSizeHeight - ActivityStackUtil.getNavigationBarHeight() - ActivityStackUtil.getStatusBarHeight();
        }
        return normalDisplayHeight;
    }

    /**
     * 是否存在虚拟导航栏控件View
     *
     * @param activity
     * @return 1:存在NavigationBar;0:不存在NavigationBar
     */
    private int whetherExistNavigationBarView(Activity activity) {
        // Scans only the direct children of the decor view for a VISIBLE one whose resource entry
        // name is navigationBarBackground.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID) {
                String resourceEntryName = "";
                try {
                    // An id with no resource entry makes getResourceEntryName throw; the name then
                    // stays unmatched and the child is skipped.
                    resourceEntryName = ActivityStackUtil.getAppContext().getResources().getResourceEntryName(id);
                } catch (Exception e) {
                }
                if ("navigationBarBackground".equals(resourceEntryName) && child.getVisibility() == View.VISIBLE) {
                    return 1;// 存在
                }
            }
        }
        return 0;// 不存在
    }

    /**
     * 是否显示虚拟导航栏View
     *
     * @param activity
     * @return 1:显示;0:不显示
     */
    private int whetherShowNavigationBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // When no navigation bar view is found this returns 0 at once, so the hidden checks run
        // only for a present bar.
        int whetherExistNavigationBarView = whetherExistNavigationBarView(activity);
        if (whetherExistNavigationBarView == 1) {// 存在导航栏时，判断其是否显示
            int uiOptions = decorView.getSystemUiVisibility();
            boolean flag = false;
            boolean checkedBySetting = false;
            // 方法一：部分系统通过系统设置项判断导航栏是否隐藏
            if (ActivityStackUtil.VENDOR_NAMES[0].equals(ActivityStackUtil.getDeviceInfo().vendor) && Build.VERSION.SDK_INT < 29) {
                try {
                    // For the first vendor in VENDOR_NAMES below API 29, a setting value of 0
                    // means the bar is shown; if the setting is missing, getInt throws,
                    // checkedBySetting stays false and the flag check decides instead.
                    flag = Settings.Global.getInt(ActivityStackUtil.getAppContext().getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
                    checkedBySetting = true;
                } catch (Exception localException) {
                }
            }
            if (!checkedBySetting) {
                // 方法二：判断是否设置了隐藏导航栏的标志
                int immersiveOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                // Without a usable setting, the bar counts as shown unless
                // SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the decor view.
                flag = (uiOptions & immersiveOption) == 0;
            }
            if (flag) {
                return 1;// 存在且正常显示
            }
            return 0;// 存在但未显示
        }
        return 0;// 不存在
    }
}
