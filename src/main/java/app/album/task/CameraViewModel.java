package app.album.task;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;

import kotlin.Unit;


import app.analysis.FrameAnalyzer;
import app.camera2.CameraFragmentCallback;

import app.dispatch6.FaceImageAnalyzer;
import app.util.Dispatcher;
import kotlin.ResultKt;
import kotlin.Result;
import androidx.core.content.ContextCompat;

public final class CameraViewModel extends ViewModel {
    /**
     * Returns 1 when every argument is null, including a call with no arguments. Returns null when
     * none is null, and 3 when nulls and non-nulls are mixed.
     */
    public static final Integer checkArgs(Object... args) {
        boolean allValid = true;

        // Check if all arguments are null
        boolean allNull = true;
        for (Object arg : args) {
            if (arg != null) {
                allNull = false;
                break;
            }
        }
        if (allNull) {
            return 1;
        }

        // Check each argument individually
        for (Object arg : args) {
            if (arg == null) {
                allValid = false;
                break;
            }
        }
        if (allValid) {
            return null;
        }
        return 3;
    }


    public ProcessCameraProvider cameraProvider;
    public Preview preview;
    public ImageCapture camera;
    public int lensFacing;
    public FaceImageAnalyzer analyzer;
    public PreviewTransform transform;
    public CameraFragmentCallback callback;
    public Size resolution;
    public Rect cropRect;
		public boolean flag;

    public CameraViewModel() {
        super();
        // Starts at lens 1 and a 0x0 resolution until a real size is set.
        this.lensFacing = 1;
        this.resolution = new Size(0, 0);
    }

    /**
     * Rebinds the use cases for the current lensFacing and flag. Every Throwable is caught and
     * only printed, so callers never see a failure.
     */
    public final void bindCamera(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
				Object result;

				try {
				          result = null;
				          // Create a camera selector for the lens facing; an invalid one throws
				          CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

				          // Shared flag handed to the frame analyzer
				          Ref.BooleanRef initState = new Ref.BooleanRef();
				          initState.element = true;

				          // If analyzer is not null, stop and close it
				          if (analyzer != null) {
				              // The previous analyzer is stopped and its detector closed whether
				              // or not a new one replaces it.
				              analyzer.mainExecutor.getShutdown().set(true);

				              // Reset all timing and fps related variables
				              analyzer.busy = true;
				              analyzer.rotation = 0;
				              analyzer.endTime = 0;
				              analyzer.startTime = 0;
				              // Minimums restart at Long.MAX_VALUE so the first sample taken
				              // becomes the new minimum.
				              analyzer.minLatency = Long.MAX_VALUE;
				              analyzer.lastEndTime = 0;
				              analyzer.lastStartTime = 0;
				              analyzer.minDetectTime = Long.MAX_VALUE;

				              analyzer.faceDetector.close();
				          }

					// flag decides both whether an analyzer exists and whether the analysis use
					// case is bound below, so the two must stay in step.
					if (flag) {
					// Create a new instance of FaceImageAnalyzer with the provided context
					FaceImageAnalyzer faceImageAnalyzer = new FaceImageAnalyzer(context);
					// Set the frame listener to handle frame data
									faceImageAnalyzer.frameListener = new Dispatcher(7, CameraViewModel.this);
					analyzer = faceImageAnalyzer; 
										} else {
											analyzer = null; 
										}

				          // Create the image analysis use case only when the flag is set
				          ImageAnalysis imageAnalysis;
				          if (flag) {
				              imageAnalysis = new ImageAnalysis.Builder().build();
				              // Run the analyzer on the main executor of the provided context
				              imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), new FrameAnalyzer(initState, CameraViewModel.this, context, 6));
				          } else {
				              imageAnalysis = null;
				          }

				          // If the camera provider is not null
				          ProcessCameraProvider cameraProvider = CameraViewModel.this.cameraProvider; 
				          // Without a provider nothing is bound, but the preview surface is still
				          // attached below.
				          if (cameraProvider != null) {
				              // Unbind all use cases from the provided camera provider
				              cameraProvider.unbindAll();
				              // Bind the camera to the provided lifecycle owner
				              if (imageAnalysis != null) 
	                  cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, camera, imageAnalysis);
	                else
	                  cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, camera);
				          }

				          // Set the surface provider for the preview
				          Preview preview = CameraViewModel.this.preview;
				          // A null preview leaves result null and attaches no surface.
				          if (preview != null) {
									preview.setSurfaceProvider(previewView.getSurfaceProvider());
				              result = Unit.INSTANCE;
				          }
				} catch (Throwable error) {
				    // Wrap the error as a failed result
				    result = ResultKt.createFailure(error);
				}

						// Get the exception or null if none
						Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);

						// If there is an exception
						if (exception != null) {
								// Print the stack trace
								exception.printStackTrace();
						}
    }

}
