/*
 * For kind 0, finishes camera setup on a CameraViewModel once the provider future is done. It
 * stores the provider, builds a Preview and an ImageCapture with a shared aspect ratio, picks a
 * lens and calls bindCamera. Every field is untyped and cast inside run, so each must hold the
 * type this branch expects. A missing provider, no usable camera or any thrown exception all end
 * in the same short toast, without binding.
 */
package app.album.task;

import android.content.Context;
import android.view.Surface;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;



/**
 * kind 0 sets up the camera use cases from the finished provider future; other kinds throw.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object preview;
    public final Object provider;
    public final Object context;
    public final Object owner;
    public final Object target;

    public RunnableTask(Object target, Object preview, Object provider, Object context, Object owner, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.preview = preview;
        this.provider = provider;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
								CameraViewModel viewModel = (CameraViewModel)this.target;
                PreviewView previewView = (PreviewView)this.preview;
                com.google.common.util.concurrent.ListenableFuture future = (com.google.common.util.concurrent.ListenableFuture)this.provider;
                Context context = (Context)this.context;
                LifecycleOwner lifecycleOwner = (LifecycleOwner)this.owner;

								try {
										int width = previewView.getWidth();
										int height = previewView.getHeight();
										double aspectRatio = (double)Math.max(width, height);
										double factor = (double)Math.min(width, height);
										double ratio = aspectRatio / factor;
										// The ratio is long side over short side, so orientation
										// does not matter. It picks CameraX's 4:3 constant (0)
										// when the ratio is at least as close to 4/3 as to 16/9,
										// and otherwise 16:9 (1). For example, 1080x2340 gives
										// about 2.17, which maps to 1. With one zero side the
										// ratio is infinite and picks 0; with both sides zero it
										// is NaN and picks 1.
										int targetAspectRatio = Math.abs(ratio - 1.3333333333333333) <= Math.abs(ratio - 1.7777777777777777) ? 0 : 1;

                  // get blocks until the future completes and turns its failure into an exception.
                  // That exception, or a failed cast, lands in the catch below.
                  viewModel.cameraProvider = (ProcessCameraProvider) future.get();

                  // Check if the camera provider is supported; if not, inform the user and exit
                  if (viewModel.cameraProvider == null) {
                      Toast.makeText(context, 2131821032, Toast.LENGTH_SHORT).show();
                      return;
                  }

                  // Check if both BACK and FRONT cameras are available
                  boolean hasBackCamera = viewModel.cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
                  // Both default selectors are checked before any use case is built, so setup
                  // stops early when the device reports neither.
                  boolean hasFrontCamera = viewModel.cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);

                  if (!hasBackCamera && !hasFrontCamera) {
                      Toast.makeText(context, 2131821032, Toast.LENGTH_SHORT).show();
                      return;
                  }

                  Preview.Builder previewBuilder = new Preview.Builder();

                  // Set the aspect ratio of the preview
                  previewBuilder.setTargetAspectRatio(targetAspectRatio);
                  // Set the default rotation of the target
                  previewBuilder.setTargetRotation(Surface.ROTATION_0);
                  // Build the preview
                  viewModel.preview = previewBuilder.build();

                  // Create the second use case
                  ImageCapture.Builder useCaseBuilder = new ImageCapture.Builder();
									// Minimize-latency mode favours capture speed over image
									// quality; the capture uses the preview's aspect ratio and
									// rotation 0 so both use cases agree.
									useCaseBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
									useCaseBuilder.setTargetAspectRatio(targetAspectRatio == -1 ? 0 : targetAspectRatio);
									useCaseBuilder.setTargetRotation(Surface.ROTATION_0);
                  // Next, lensFacing prefers the front camera (CameraX 0) over the back (1) and
                  // replaces the constructor default of 1; -1 stops binding.
                  viewModel.camera = useCaseBuilder.build();

                  // Determine the lens facing based on the availability of front and back cameras
                  viewModel.lensFacing = viewModel.cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ? 0 :
                      viewModel.cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ? 1 : -1;

                  // Check if the lens facing is supported
                  if (viewModel.lensFacing != -1) {
                      // Bind the camera
                      viewModel.bindCamera(context, lifecycleOwner, previewView);
                  } else {
                      Toast.makeText(context, 2131821032, Toast.LENGTH_SHORT).show();
                  }

								} catch (Exception e) {
				        e.getMessage();
										// The exception itself is dropped; the user only sees the
										// toast.
										Toast.makeText(context, 2131821032, Toast.LENGTH_SHORT).show();
								}
                return;
            }
            default:
                throw new IllegalStateException("RunnableTask kind " + kind + " has no branch");
        }
    }
}
