package ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

import app.player2.PlayerEngine;
import app.player2.PlayerEvent;
import app.player2.PlayerTextureView;

/**
 * Surface texture listener of a view, chosen by kind. Kind 1 (the only one used) is a
 * PlayerTextureView: it marks the view attached and hands the texture to the view's PlayerEngine
 * (surface_prepared), and on destruction marks it detached and tells the engine (surface_destroy).
 * Without an engine nothing is posted.
 */
public final class SurfaceTextureDispatcher implements TextureView.SurfaceTextureListener {
    public final int kind;
    public final Object owner;

    public SurfaceTextureDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        PlayerTextureView view = (PlayerTextureView) owner;
        view.attached.set(true);
        if (view.controller instanceof PlayerEngine) {
            PlayerEngine.postMessage((PlayerEngine) view.controller, PlayerEvent.surface_prepared, surface, 0, 0, 28);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        PlayerTextureView view = (PlayerTextureView) owner;
        view.attached.set(false);
        if (view.controller instanceof PlayerEngine) {
            PlayerEngine.postMessage((PlayerEngine) view.controller, PlayerEvent.surface_destroy, null, 0, 0, 30);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
