/*
 * Builds all home data in the constructor, in a fixed order. The action count is set first. Then
 * both lazies are forced, so the top group with its placeholder actions and the category groups
 * exist before the adapter state is built. Then one pipeline is created per group. Each pipeline
 * takes the module flow for the group's key, maps it through ModuleItemsMapper, and wraps it in a
 * mode-0 ModuleFlowCollector, so values pass through a ProgressCallback tied to this view model
 * and group. The pipelines are then merged into one combined flow.
 */
package com.torvitec.video.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import androidx.lifecycle.ViewModel;

import com.torvitec.video.AppApplication;
import com.torvitec.video.module.action.DefaultAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.ActionGroup;
import model.ActionItem;
import adlistener.AdEventListener;
import app.AppContextHolder;
import activity.ActivityStackUtil;
import kotlinx.coroutines.flow.Flow;
import flow.FlowCombiner;
import kotlinx.coroutines.flow.StateFlowKt;
import flowcombine.CombinedFlow;
import app.util2.ViewUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.cartoon3.ModuleHandlerFactory;
import kotlin.collections.ArraysKt;

/**
 * ViewModel for the home screen.
 * <p>
 * Holds the top tab groups, the tab adapter data and a combined flow of every group's actions.
 * The placeholder drawable is created lazily and reused until its bitmap is recycled.
 */
public final class HomeViewModel extends ViewModel {
    /**
     * Shared by every default action; null until the first getPlaceholder call.
     */
    public BitmapDrawable placeholderDrawable;
    /**
     * Number of placeholder actions in the top group; assigned before the tab lazy is forced,
     * because building that list reads it.
     */
    public final int actionCount;
    public final Lazy tabs;
    public final TabState tabAdapter;
    public final CombinedFlow actionLoader;

    public HomeViewModel() {
        actionCount = 4;
        // Type 0 builds the single top group through createDefaultActions; the value is forced two
        // lines down, so the placeholders are drawn during construction.
        tabs = LazyKt.lazy(new TabListFactory(this, 0));
        // Type 1 maps every category to a group; this lazy is local and forced right away, so it
        // defers nothing past the constructor.
        Lazy groupsLazy = LazyKt.lazy(new TabListFactory(this, 1));
        tabAdapter = new TabState((List) tabs.getValue(), (List) groupsLazy.getValue(), true);
        Iterable groups = (Iterable) (List) groupsLazy.getValue();
        // Pre-sizes to the group count, or to 10 if the iterable is not a Collection.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (ActionGroup group : (Iterable<ActionGroup>) groups) {
            // Each group gets its own pipeline, so the resulting array is in group order.
            Flow moduleFlow = AdEventListener.moduleFlow(new ModuleHandlerFactory(), group.getModuleKey());
            ModuleItemsMapper mapper = new ModuleItemsMapper(this, group, null);
            FlowCombiner combiner = new FlowCombiner(moduleFlow, mapper);
            list.add(new ModuleFlowCollector(combiner, group, this, 0));
        }
        Flow[] flows = (Flow[]) ((Collection) CollectionsKt.toList(list)).toArray(new Flow[0]);
        // With no categories the array is empty and the combined flow has no sources.
        actionLoader = new CombinedFlow(3, flows, this);
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
        StateFlowKt.MutableStateFlow(0);
    }

    public final BitmapDrawable getPlaceholder() {
        BitmapDrawable cached = this.placeholderDrawable;
        if (cached != null) {
            // A recycled bitmap cannot be drawn, so the cache is dropped and a new drawable is
            // built below.
            if (cached.getBitmap().isRecycled()) {
                cached = null;
            }
            if (cached != null) {
                this.placeholderDrawable = cached;
                return cached;
            }
        }
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. screen width 1080 gives
        // width 360, height (int)(641.99996+0.5)=642, and icon size (int)(103.18+0.5)=103.
        int width = (int) (ActivityStackUtil.getScreenWidth() * 0.33333334F + 0.5F);
        float widthF = width;
        int height = (int) (widthF / 0.5607477F + 0.5F);
        int iconSize = (int) (widthF * 0.2866242F + 0.5F);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap icon = ActivityStackUtil.createIcon(iconSize, iconSize);
        // Only the icon's width is compared; when it already matches, the icon is drawn as
        // returned.
        Bitmap scaledIcon = icon.getWidth() != iconSize ? ActivityStackUtil.scaleBitmap(icon, iconSize, iconSize, true) : icon;
        Canvas canvas = new Canvas(bitmap);
        Lazy lazyState = ViewUtils.lazyState;
        canvas.drawColor(Color.parseColor("#222222"));
        Matrix matrix = new Matrix();
        // Centres the icon; with the 360x642 example the offset is (128.5, 269.5).
        matrix.postTranslate((width - iconSize) / 2.0F, (height - iconSize) / 2.0F);
        canvas.drawBitmap(scaledIcon, matrix, null);
        AppApplication application = AppApplication.instance;
        // Passing the app's resources lets the drawable take its target density from them.
        Resources resources = AppContextHolder.getContext().getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        this.placeholderDrawable = drawable;
        return drawable;
    }

    /**
     * Builds actionCount items, each wrapping a new DefaultAction and sharing one placeholder
     * drawable; it runs inside the constructor through the type-0 tab lazy.
     */
    public final List createDefaultActions() {
        int count = this.actionCount;
        ActionItem[] actions = new ActionItem[count];
        for (int idx = 0; idx < count; idx++) {
            ActionItem item = new ActionItem(new DefaultAction());
            item.placeholder = getPlaceholder();
            Unit unit = Unit.INSTANCE;
            actions[idx] = item;
        }
        return ArraysKt.toList(actions);
    }
}
