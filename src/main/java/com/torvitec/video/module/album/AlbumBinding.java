/*
 * Holds the album layout's root ConstraintLayout and the container the picker's fragments live in;
 * getRoot returns that root, as ViewBinding requires.
 */
package com.torvitec.video.module.album;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_album (2131492900): the picker's navigation host.
 */
public final class AlbumBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainerView;

    /**
     * Takes views already looked up; it finds nothing itself.
     */
    public AlbumBinding(ConstraintLayout root, FragmentContainerView fragmentContainerView) {
        this.rootView = root;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
