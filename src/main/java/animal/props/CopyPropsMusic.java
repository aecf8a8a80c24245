/*
 * Makes sure a copy of the bundled props music asset exists under the app storage root and returns
 * its absolute path, or an empty string on any failure. An existing copy larger than 10 bytes is
 * reused. Otherwise the asset is streamed into a temporary file, which is then renamed onto the
 * target, so a partial copy never sits under the final name.
 */
package animal.props;

import kotlin.ResultKt;

import app.AppContextHolder;

import app.util2.AppPaths;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CopyPropsMusic extends SuspendLambda implements Function2<Object, Object, Object> {

    public CopyPropsMusic(int i10, Continuation continuation) {
        super(i10, continuation);

    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {

        // The scope argument is ignored; create builds a fresh instance that carries only the
        // continuation.
        return ((CopyPropsMusic) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {

        return new CopyPropsMusic(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // Rethrows if the coroutine was resumed with a failure, before any file work starts.
        ResultKt.throwOnFailure(obj);
        String str = Intrinsics.stringPlus(AppPaths.storageRoot, "/animal_props/mp3_file");
        try {

            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, "props_music.mp3");
            // An empty file created here falls through to the copy. A file of 10 bytes or less,
            // such as a 0-byte leftover from an interrupted run, is also copied again.
            if (!file2.exists()) {
                if (!file2.createNewFile()) {
                    return "";
                }
            } else if (file2.length() > 10) {
                return file2.getAbsolutePath();
            }
            File tmpFile = new File(file, "props_music.mp3.tmp");
            InputStream open = AppContextHolder.getApplication().getAssets().open("props/props_music.mp3");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                try {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = open.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                open.close();
            }
            // If the rename fails, the temporary file is deleted, and the empty string tells the
            // caller that no usable file exists.
            if (!tmpFile.renameTo(file2)) {
                tmpFile.delete();
                return "";
            }
            return file2.getAbsolutePath();
        } catch (Throwable th) {
            Throwable th2 = ((Result.Failure) ResultKt.createFailure(th)).exception;
            if (th2 != null) {
                th2.printStackTrace();
            }
        }
        return "";
    }
}
