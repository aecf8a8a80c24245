package app.player2;

/**
 * The player a PlayerTextureView is attached to (PlayerTextureView.setPlayerController); the view
 * only holds it.
 */
public interface PlayerApi {
}
