/*
 * Describes the animal blend feature as fixed settings: category, event and source names, flags,
 * and video as both album and saved-result type. It also creates the result file name, opens the
 * result screen and builds the feature's view model.
 */
package com.torvitec.video.module.action;

import text.FileNames;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import com.torvitec.video.common.network.body.AnimalPropsBody;
import com.torvitec.video.module.blend.AnimalBlendState;
import com.torvitec.video.module.result.TemplateResultActivity;

import action.ActionSpec;
import action.StringUtils;
import action.ViewModelBase;
import action.ViewModelFactory;

import viewmodel.AnimalBlendViewModel;

public final class AnimalBlendAction extends BaseAction implements ActionSpec<AnimalBlendAction, AnimalPropsBody, Object> {
    @Override
    public int getBusinessType() {
        return 0;
    }

    @Override
    public String getCategory() {
        return "animal";
    }

    @Override
    public String getEventName() {
        return "animal_blend";
    }

    @Override
    public String getSourceName() {
        return "dog";
    }

    @Override
    public int getFlags() {
        return 768;
    }

    @Override
    public AlbumType getAlbumType() {
        return AlbumType.Video.INSTANCE;
    }

    @Override
    public SaveResultType getSaveResultType() {
        return SaveResultType.Video.INSTANCE;
    }

    @Override
    public String getFileName() {
        // The prefixed base name comes from FileNames.withPrefix, and ".mp4" is appended to it,
        // matching the video save type.
        return StringUtils.concat(FileNames.withPrefix("ArtPlay_FACE_ANIMAL_"), ".mp4");
    }

    @Override
    public void openResult(FragmentActivity caller, BaseState state) {
        // The cast requires the state to be an AnimalBlendState; any other BaseState throws
        // ClassCastException here.
        TemplateResultActivity.start(caller, this, (AnimalBlendState)state);
    }

    @Override
    public boolean isSavable() {
        return true;
    }

    /**
     * Results can be saved but not previewed.
     */
    @Override
    public boolean isPreviewable() {
        return false;
    }

    @Override
    public ViewModelBase createViewModel(ViewModelStore store) {
        // Always yields an AnimalBlendViewModel, obtained through ViewModelFactory against the
        // caller's store.
        return ViewModelFactory.create(store, AnimalBlendViewModel.class);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
