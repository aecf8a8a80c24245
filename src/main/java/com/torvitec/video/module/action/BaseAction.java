package com.torvitec.video.module.action;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.tencent.mmkv.MMKV;
import com.torvitec.video.activity.TemplateDetailsActivity;
import com.torvitec.video.module.album.AlbumActivity;
import com.torvitec.video.module.album.PictureUriData;
import com.torvitec.video.module.face.SimpleDetectActivity;
import com.torvitec.video.module.face.SimpleDetectExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEvent;
import app.album.AlbumActionProvider;
import app.album.PickedMediaHandler;
import app.album.PictureFaceCoroutine;
import app.util2.AlarmConfig;
import app.util2.AppPaths;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import media.picture.PictureBean;

/**
 * One effect a feature card starts: what it is (metadata the home cards, the picker and the result
 * pages read) and how it runs (picker → face scan → its processor → its result page). Travels
 * between screens as the "extra_action" extra, so every field must serialize.
 */
public abstract class BaseAction implements Serializable, Cloneable, BaseOp101Code {

    /** The actions of the list a template page was opened from (TemplateDetailsActivity reads them). */
    private static List<BaseAction> actions = new ArrayList<>();

    /** How many items the picker takes: the home's GIF popup sets 100 for photos to GIF, 1 for the others. */
    public int mode = 1;
    public String note = "";
    public String extraData;

    private String materialId = "";
    private String subId = "";
    private String label = "";
    private String tag;
    private String outputPath;
    private String zipPath;
    private String sizeLabel;
    private String vipSource;
    private int videoResId;
    private int actionType;
    private boolean enabled;

    // Metadata; the subclasses override what differs.

    public String getActionId() {
        return "";
    }

    @Override
    public String getCategory() {
        return "";
    }

    public String getSubCategory() {
        return getLabel();
    }

    public String getLabel() {
        return label;
    }

    /** The name the statistics and the template page show. */
    public String title() {
        return getLabel();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getNameResId() {
        return 0;
    }

    public int getMainTitle() {
        return 0;
    }

    /** The key the statistics events carry: the action and, for a template, its id. */
    @Override
    public String getStatKey() {
        String sub = getSubId();
        return sub == null || sub.isEmpty() ? getActionId() : getActionId() + "_" + sub;
    }

    /** The code the tips dialogs report for the action: its statistics key. */
    public String getOp101Code() {
        return getStatKey();
    }

    public String getVipSource() {
        return vipSource;
    }

    public AlbumType getAlbumType() {
        return AlbumType.Picture.INSTANCE;
    }

    public SaveResultType getSaveResultType() {
        return SaveResultType.Picture.INSTANCE;
    }

    public String getSaveFileName() {
        return "";
    }

    /** True when a picked photo goes through face detection before it is taken. */
    public boolean isMultiSelect() {
        return false;
    }

    /** The picker's selection limit (PictureFragment, MediaAdapter): the mode the caller set. */
    public int getMaxSelectCount() {
        return mode;
    }

    /** Longest side, in pixels, of the photo the effect works on. */
    public int getSizeLimit() {
        return 1024;
    }

    /** Crop aspect ratio, width / height. */
    public float getScale() {
        return 1f;
    }

    public float getAlpha() {
        return 1f;
    }

    public String getWorkDir() {
        return AppPaths.rootDir + File.separator + getActionId();
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isPriteTo() {
        return false;
    }

    public boolean isPriteToSupported() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isShowPreview() {
        return true;
    }

    public boolean isShowFilter() {
        return true;
    }

    public boolean isFunnyCartoon() {
        return false;
    }

    public boolean isAgingBodySeg() {
        return false;
    }

    public boolean isSupportsAlbum() {
        return true;
    }

    /** True when the face scan looks for a face in the photo (the face effects). */
    public boolean needFaceDetect() {
        return isMultiSelect();
    }

    /** True when the face scan goes on to upload the photo for the effect by itself. */
    public boolean autoProcess() {
        return true;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public boolean isZipPath() {
        return zipPath != null && zipPath.endsWith(".zip");
    }

    public String getZipFileName() {
        return zipPath == null ? "" : zipPath.substring(zipPath.lastIndexOf('/') + 1);
    }

    public String getSizeLabel() {
        return sizeLabel;
    }

    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    /** The preview of a template: its raw video, else the url of its video. */
    public Object getPreviewVideo() {
        return videoResId != 0 ? Integer.valueOf(videoResId) : extraData;
    }

    /** True when the template's files are downloaded from zipPath before use. */
    public boolean isRemote() {
        return zipPath != null && zipPath.startsWith("http");
    }

    public File getDownloadDir() {
        return new File(getWorkDir());
    }

    public String getFileName() {
        return getZipFileName();
    }

    /** suspend fun download(): Boolean, run on the IO dispatcher; false when the download fails. */
    public Object download(kotlin.coroutines.Continuation<? super Boolean> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> downloadNow(), continuation);
    }

    /** Downloads the template's zip into getDownloadDir(); false when it fails. */
    private boolean downloadNow() {
        File file = new File(getDownloadDir(), getFileName());
        file.getParentFile().mkdirs();
        try (InputStream in = new java.net.URL(zipPath).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    public int getVideoResId() {
        return videoResId;
    }

    public void setVideoResId(int videoResId) {
        this.videoResId = videoResId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Flow.

    /** A card tap: the click is counted, then the action starts its own way. */
    public void launch(FragmentActivity activity, boolean multiSelect) {
        reportClick();
        startWithPermissions(activity, ActionFlow.DefaultFlow.INSTANCE, multiSelect);
    }

    /** Starts the action with the template the template page shows. */
    public void startEdit(FragmentActivity activity) {
        startWithPermissions(activity);
    }

    public void startWithPermissions(FragmentActivity activity) {
        startWithPermissions(activity, ActionFlow.DefaultFlow.INSTANCE);
    }

    public void startWithPermissions(FragmentActivity activity, ActionFlow flow) {
        startWithPermissions(activity, flow, false);
    }

    /** Asks for the media permissions, then opens the picker; refused, nothing opens. */
    public void startWithPermissions(FragmentActivity activity, ActionFlow flow, boolean multiSelect) {
        androidx.camera.core.d_2.t(activity, AlarmConfig.permissions(), granted -> {
            if (granted) {
                openAlbum(activity, multiSelect);
            }
            return Unit.INSTANCE;
        });
    }

    /** startWithPermissions with its defaults; bit 4 of mask leaves multiSelect at false. */
    public static void startFlow(BaseAction action, FragmentActivity activity, ActionFlow flow, int mask) {
        action.startWithPermissions(activity, flow, false);
    }

    /** Opens the media picker for this action. */
    public void openAlbum(FragmentActivity activity, boolean multiSelect) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("extra_action", this);
        intent.putExtra("extra_result", multiSelect);
        activity.startActivity(intent);
    }

    /** The picked photos or videos, for the actions that take them as they are (GIF, video). */
    public void onActionResult(FragmentActivity activity, PictureBean[] selectItems, AlbumActionProvider callback) {
    }

    /** Routes the picked media once the media permissions are granted (PickedMediaHandler). */
    public void handlePickedMedia(AlbumActivity activity, PictureBean[] pictures, boolean single, boolean isFace) {
        PickedMediaHandler handler = new PickedMediaHandler(pictures, activity, single, isFace);
        androidx.camera.core.d_2.t(activity, AlarmConfig.permissions(), granted -> {
            handler.onPermissionResult(granted, new ArrayList<>(), new ArrayList<>());
            return Unit.INSTANCE;
        });
    }

    /** A photo picked for a two-photo screen; the base only closes the picker. */
    public void onUriSelected(Uri uri, AlbumActionProvider callback) {
        callback.invoke();
    }

    /** Checks the picked photo for a face, in the picker's lifecycle. */
    public void detectFace(AlbumActivity activity, PictureUriData data) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new PictureFaceCoroutine(data, activity));
    }

    /** Opens the face scan with the picked photo. */
    public void startDetect(FragmentActivity activity, Uri uri, boolean cropFace) {
        File file = uri == null ? null : toFile(activity, uri);
        Intent intent = new Intent(activity, SimpleDetectActivity.class);
        intent.putExtra("extra_action", this);
        if (file != null) {
            intent.putExtra("extra_result", new SimpleDetectExtra(file, uri.toString(), cropFace));
        }
        activity.startActivity(intent);
    }

    /** The file behind a picked uri: its path when MediaStore has one, else a copy in the cache. */
    private static File toFile(FragmentActivity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return copy;
    }

    /** Hands the processed state to the result page; launchResult → openResult → startResult. */
    public void launchResult(FragmentActivity activity, BaseState state) {
        openResult(activity, state);
    }

    public void openResult(FragmentActivity activity, BaseState state) {
        startResult(activity, state);
    }

    public void startResult(FragmentActivity activity, BaseState state) {
    }

    /** Opens the template page over the list the action was picked from. */
    public void openTemplateDetails(FragmentActivity activity, List<BaseAction> list, int position, int tabPosition) {
        actions = new ArrayList<>(list);
        Intent intent = new Intent(activity, TemplateDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("tab_position", tabPosition);
        activity.startActivity(intent);
    }

    public static List<BaseAction> getActions() {
        return actions;
    }

    /** Marks a NEW card as clicked (the home's "home_moduleId_sp" store keeps -1 for it). */
    public static void clearHomeModuleFlag(String materialId, boolean isNew, int position, Enum<?> category) {
        if (isNew) {
            MMKV.mmkvWithID("home_moduleId_sp").encode(materialId, -1L);
        }
    }

    public void updateParam(String param) {
    }

    public void reset() {
    }

    // Statistics.

    private void report(String eventName, String value) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.eventName = eventName;
        event.category = getCategory();
        event.actionKey = getStatKey();
        event.materialId = getMaterialId();
        event.value = value;
        event.report();
    }

    public void reportClick() {
        report("c000_material_click", "1");
    }

    public void reportEffect() {
        report("a000_material_effect", "1");
    }

    public void reportSuccess() {
        report("a000_material_effect_success", "1");
    }

    public void reportFailure(String reason) {
        report("a000_material_effect_failed", reason);
    }

    public void reportSave() {
        report("c000_material_save", "1");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
