package app.result;

import android.net.Uri;

/**
 * A save's outcome as the result page reads it: the saved file's uri (null when none) and whether the
 * save failed or succeeded.
 */
public final class SaveResult
{
    public Uri result;
    public boolean isSaveFail;
    public boolean isSaveSuccess;
}
