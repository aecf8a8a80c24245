/*
 * Holds one home section row: its root, the horizontal card list and two title text views drawn in
 * the custom text type. It only stores what its constructor receives and returns the root from
 * getRoot.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.utils.AppCompatMonumentTextView;

/**
 * One home section's binding (layout home_title_section_item): the gradient title, its plain twin
 * and the section's horizontal card list.
 */
public final class TitleItemHolder implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView tabList;
    public final AppCompatMonumentTextView gradientText;
    public final AppCompatMonumentTextView titleText;

    /**
     * Argument order matters: the list comes before the two text views, which share a type, so
     * swapping them compiles silently.
     */
    public TitleItemHolder(ConstraintLayout rootView, RecyclerView tabList, AppCompatMonumentTextView gradientText,
            AppCompatMonumentTextView titleText) {
        this.rootView = rootView;
        this.tabList = tabList;
        this.gradientText = gradientText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
