/*
 * Gathers the views of the AI figure screen into one object. inflate hands the inflater to
 * FigureBindingInflater, which builds the layout and calls the constructor. Callers then reach
 * each view through the final fields and the root through getRoot. Five fields are
 * ContainerBinding2 instances, and header and titleBar are bindings of their own, so their views
 * sit one level down, as in titleBar.tvTitle. No lookup or null check happens in this class;
 * whatever the inflater passes in is stored as is.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ai.figure.FigureBindingInflater;
import com.torvitec.video.utils.AppCompatGradientMonumentTextView;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;

/**
 * Binding of the AI figure screen (layout activity_ai_figure2, 2131492898), built by
 * FigureBindingInflater in its constructor's order: the generate button, the prompt input, the
 * input and style groups, the five crop-ratio items, the preview image, the icon beside the first
 * title, the header over the preview, the style arrow, the scroll view, the style list, the top
 * space, the title bar, the clear text and the two titles with the second label.
 */
public final class FigureBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatRobotoMediumTextView generateButton;
    public final AppCompatRobotoEditText inputEdit;
    public final Group inputGroup;
    public final Group styleGroup;
    /**
     * The five ContainerBinding2 fields are separate instances, one per crop-ratio item, so code
     * that handles them together has to touch each of the five.
     */
    public final ContainerBinding2 imgBg169;
    public final ContainerBinding2 imgBg11;
    public final ContainerBinding2 imgBg34;
    public final ContainerBinding2 imgBg43;
    public final ContainerBinding2 imgBg916;
    public final AppCompatImageView previewImage;
    public final AppCompatImageView titleIconView;
    public final SubscribeNature01Binding header;
    public final AppCompatImageView styleArrow;
    public final NestedScrollView scrollView;
    public final RecyclerView styleList;
    public final Space spaceTop;
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatRobotoTextView clearTextView;
    public final AppCompatGradientMonumentTextView firstTitleView;
    public final AppCompatRobotoTextView secondLabelView;
    public final AppCompatGradientMonumentTextView secondTitleView;

    /**
     * Arguments must come in this order. Several neighbouring parameters share a type: the five
     * ContainerBinding2, previewImage with titleIconView, and the text views near the end. A swap
     * therefore compiles and only shows up as the wrong view on screen.
     */
    public FigureBinding(ConstraintLayout root, AppCompatRobotoMediumTextView generateButton,
            AppCompatRobotoEditText inputEdit, Group inputGroup, Group styleGroup, ContainerBinding2 imgBg169,
            ContainerBinding2 imgBg11, ContainerBinding2 imgBg34, ContainerBinding2 imgBg43,
            ContainerBinding2 imgBg916, AppCompatImageView previewImage, AppCompatImageView titleIconView,
            SubscribeNature01Binding header, AppCompatImageView styleArrow, NestedScrollView scrollView,
            RecyclerView styleList, Space spaceTop, IncludeTitleBarBinding titleBar,
            AppCompatRobotoTextView clearTextView, AppCompatGradientMonumentTextView firstTitleView,
            AppCompatRobotoTextView secondLabelView, AppCompatGradientMonumentTextView secondTitleView) {
        this.root = root;
        this.generateButton = generateButton;
        this.inputEdit = inputEdit;
        this.inputGroup = inputGroup;
        this.styleGroup = styleGroup;
        this.imgBg169 = imgBg169;
        this.imgBg11 = imgBg11;
        this.imgBg34 = imgBg34;
        this.imgBg43 = imgBg43;
        this.imgBg916 = imgBg916;
        this.previewImage = previewImage;
        this.titleIconView = titleIconView;
        this.header = header;
        this.styleArrow = styleArrow;
        this.scrollView = scrollView;
        this.styleList = styleList;
        this.spaceTop = spaceTop;
        this.titleBar = titleBar;
        this.clearTextView = clearTextView;
        this.firstTitleView = firstTitleView;
        this.secondLabelView = secondLabelView;
        this.secondTitleView = secondTitleView;
    }

    /**
     * The cast assumes FigureBindingInflater.INSTANCE returns a FigureBinding for this inflater;
     * any other result ends in a ClassCastException here.
     */
    public static FigureBinding inflate(LayoutInflater inflater) {
        return (FigureBinding) FigureBindingInflater.INSTANCE.invoke(inflater);
    }

    /**
     * Covariant return: callers get the ConstraintLayout root directly, without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
