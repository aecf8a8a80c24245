package app.camera2;

import android.view.View;

import com.torvitec.video.AppApplication;
import com.torvitec.video.activity.SplashActivity;
import com.torvitec.video.module.album.fragment.CameraVideoFragment;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;
import com.torvitec.video.module.home.bean.ModuleBean;

import java.io.File;
import java.util.List;

import closeable.Closeables;
import app.AppContextHolder;
import app.file.FileUtils;
import kotlinx.coroutines.flow.FlowCollector;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import modules.ModuleConverter;
import kotlin.Result;
import kotlin.ResultKt;
import sources.FileSources;
import splash.ConfigActionTask;
import app.AppState;
import stream.ByteSource;
import stream.DataBuffer;
import stream.SourceReader;

/**
 * which picks the action and fixes the types of first and second. 0 takes a View and a
 * CameraVideoFragment, 1 a View and an AnimalPropsCameraVideoActivity, 2 a String and a
 * SplashActivity, and any other value a File and a String. Mismatched types throw
 * ClassCastException.
 */
public final class CameraTaskRunner implements Function0 {
    public final int which;
    public final Object first;
    public final Object second;

    public CameraTaskRunner(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (which) {
            case 0:
                {
                    boolean selected = ((View) first).isSelected();
                    CameraVideoFragment fragment = (CameraVideoFragment) second;
                    // A selected view means stop, passing the elapsed time. Otherwise start.
                    if (selected) {
                        fragment.getDialogWidth().stop(fragment.elapsedMillis);
                    } else {
                        fragment.getDialogWidth().start(fragment.requireActivity());
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int mode = AnimalPropsCameraVideoActivity.MODE;
                    boolean selected = ((View) first).isSelected();
                    AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) second;
                    if (selected) {
                        activity.getRecorder().stop(activity.elapsedMillis);
                    } else {
                        activity.getRecorder().start(activity);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int mode = SplashActivity.defaultState;
                    Object state = AppState.INSTANCE;
                    String value = androidx.camera.core.d_2.l().f;
                    AppApplication app = AppApplication.instance;
                    // Initialization is ensured before the config task is scheduled under the name
                    // "t000_config_action".
                    AppContextHolder.getAppContext();
                    androidx.camera.core.impl.utils.executor.i_2.k("t000_config_action",
                            new ConfigActionTask((String) first, (SplashActivity) second));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Parse the module JSON from the file and convert it; any failure yields null.
                    File file = (File) first;
                    String key = (String) second;
                    // items is set only from a successful outcome, so every failure path returns
                    // null.
                    Object items = null;
                    Object outcome;
                    done: {
                        Throwable error;
                        failed: {
                            ByteSource source;
                            SourceReader reader;
                            // If the check, the open or the reader setup throws, the error goes
                            // straight to Failure. No reader exists yet, so nothing is closed.
                            try {
                                Result.Companion companion = Result.Companion;
                                FileUtils.check(file);
                                source = FileSources.open(file);
                                reader = new SourceReader(source);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            ModuleBean bean;
                            try {
                                Gson parser = new Gson();
                                DataBuffer buffer = reader.buffer;
                                buffer.writeFrom(source);
                                Object parsed;
                                Object value = parsed = parser.fromJson(buffer.readAllText(), ModuleBean.class);
                                ((ModuleBean) parsed).validate();
                                bean = (ModuleBean) value;
                            } catch (Throwable t) {
                                // On a parse or validation error the reader is closed with the
                                // original error passed along. Whatever propagates from that
                                // becomes the Failure.
                                try {
                                    throw t;
                                } catch (Throwable rethrown) {
                                    try {
                                        Closeables.closeFinally(reader, t);
                                        throw rethrown;
                                    } catch (Throwable closeError) {
                                        error = closeError;
                                        break failed;
                                    }
                                }
                            }
                            // On success the reader is closed before conversion. A close error
                            // also ends in Failure, and a null bean yields a null result, not a
                            // Failure.
                            try {
                                reader.close();
                                if (bean != null) {
                                    outcome = ModuleConverter.convert(bean, key);
                                    break done;
                                }
                                outcome = null;
                                break done;
                            } catch (Throwable t) {
                                error = t;
                            }
                        }
                        Result.Companion companion = Result.Companion;
                        outcome = ResultKt.createFailure(error);
                    }
                    // A missing file, bad JSON, a failed validation or a close error all end here
                    // with a null return instead of a thrown exception.
                    Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
                    if (error == null) {
                        items = outcome;
                    } else {
                        error.getMessage();
                    }
                    return (List) items;
                }
        }
    }

    /**
     * collector is not stored. which is fixed at 3, so invoke takes the file-parsing branch with
     * file as first and key as second.
     */
    public CameraTaskRunner(FlowCollector collector, File file, String key) {
        this.which = 3;
        this.first = file;
        this.second = key;
    }
}
