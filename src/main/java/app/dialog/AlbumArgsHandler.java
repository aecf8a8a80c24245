/*
 * Click handler for a ConfirmDialog that reads the dialog's "allowType" and "pictureUriData"
 * arguments and posts them as an AlbumParams event through ViewUtils.postEvent. The kind chosen at
 * construction only decides the boolean passed on: 0 gives false, and any other value gives true.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.torvitec.video.module.album.PictureUriData;

import app.util2.ViewUtils;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumArgsHandler implements Function1<View, Unit> {
    public final int kind;

    public final ConfirmDialog fragment;

    public AlbumArgsHandler(ConfirmDialog confirmDialog, int kind) {
        this.kind = kind;
        this.fragment = confirmDialog;
    }

    @Override
    public final Unit invoke(View it) {
        int kind = this.kind;
        View view = (View) it;
        switch (kind) {
            case 0:
                ConfirmDialog confirmDialog = this.fragment;
                Bundle arguments = confirmDialog.getArguments();
                // A missing arguments Bundle, a missing key or a value of another type all give a
                // null AllowType, so AlbumParams.hasType is false in those cases.
                Serializable serializable = arguments != null ? arguments.getSerializable("allowType") : null;
                AllowType allowType = serializable instanceof AllowType ? (AllowType) serializable : null;
                Bundle arguments2 = confirmDialog.getArguments();
                // With no arguments Bundle the PictureUriData is null; the cast assumes that any
                // stored "pictureUriData" parcelable is a PictureUriData.
                ViewUtils.postEvent(new AlbumParams(confirmDialog, false, allowType, arguments2 != null ? (PictureUriData) arguments2.getParcelable("pictureUriData") : null));
                break;
            default:
                ConfirmDialog confirmDialog2 = this.fragment;
                Bundle arguments3 = confirmDialog2.getArguments();
                Serializable serializable2 = arguments3 != null ? arguments3.getSerializable("allowType") : null;
                AllowType allowType2 = serializable2 instanceof AllowType ? (AllowType) serializable2 : null;
                Bundle arguments4 = confirmDialog2.getArguments();
                ViewUtils.postEvent(new AlbumParams(confirmDialog2, true, allowType2, arguments4 != null ? (PictureUriData) arguments4.getParcelable("pictureUriData") : null));
                break;
        }
        // Always returns Unit; the click delivers its result only through the posted event.
        return Unit.INSTANCE;
    }
}
