// Branches of CameraTaskRunner for kinds nothing in the app constructs: copies of okio internals (a module JSON file read through a buffered source), kept out of the build.
package app.camera2;

import com.torvitec.video.module.home.bean.ModuleBean;

import java.io.File;
import java.util.List;

import closeable.Closeables;
import app.file.FileUtils;
import kotlinx.coroutines.flow.FlowCollector;
import com.google.gson.Gson;
import modules.ModuleConverter;
import kotlin.Result;
import kotlin.ResultKt;
import sources.FileSources;
import stream.ByteSource;
import stream.DataBuffer;
import stream.SourceReader;

/**
 * Reads one module JSON file and converts it into a list for a key. invokeDefault receives the
 * file as its first argument and the key as its second.
 */
final class CameraTaskRunnerLibraryKinds {
    Object invokeDefault(Object first, Object second) {
        // The switch value is the constant 3, so control always takes the default branch.
        switch (3) {
            default:
                {
                    // Parse the module JSON from the file and convert it; any failure yields null.
                    File file = (File) first;
                    String key = (String) second;
                    Object items = null;
                    Object outcome;
                    // Two labeled blocks route control. Any throwable breaks out of failed with
                    // error set, and that error becomes a Result failure right after the block. A
                    // finished conversion breaks out of done with outcome already holding the list
                    // or null.
                    done: {
                        Throwable error;
                        failed: {
                            ByteSource source;
                            SourceReader reader;
                            try {
                                Result.Companion companion = Result.Companion;
                                FileUtils.check(file);
                                // The source is opened before the reader exists, so a failure here
                                // needs no close and goes straight to the failure path.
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
                                // The whole source is pulled into the reader's buffer and read as
                                // one text before Gson maps it. A throw from validate() on the
                                // parsed bean takes the same close-then-fail path as a parse
                                // error.
                                buffer.writeFrom(source);
                                Object parsed;
                                Object value = parsed = parser.fromJson(buffer.readAllText(), ModuleBean.class);
                                ((ModuleBean) parsed).validate();
                                bean = (ModuleBean) value;
                            } catch (Throwable t) {
                                try {
                                    throw t;
                                } catch (Throwable rethrown) {
                                    try {
                                        // The reader is closed with the original throwable passed
                                        // along. The rethrow, or a throw from closing, lands in
                                        // closeError, so the failure path gets a throwable either
                                        // way.
                                        Closeables.closeFinally(reader, t);
                                        throw rethrown;
                                    } catch (Throwable closeError) {
                                        error = closeError;
                                        break failed;
                                    }
                                }
                            }
                            // On the success path the reader is closed here, and a throw from
                            // close or from the conversion also becomes a failure.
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
                    // A success value is the conversion's list, or null when the bean was null. A
                    // Result.Failure leaves items at null, so the caller gets null instead of an
                    // exception.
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

    public CameraTaskRunner(FlowCollector collector, File file, String key) {
        // which = 3 selects this branch, and invokeDefault later reads the file from first and the
        // key from second.
        this.which = 3;
        this.first = file;
        this.second = key;
    }
}
