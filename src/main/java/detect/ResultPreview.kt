package detect

import android.graphics.Bitmap
import com.torvitec.video.module.action.BaseAction

/**
 * A result state that a preview can draw: the action it came from, the picked photo and the
 * result (either may be absent).
 */
interface ResultPreview {
    val action: BaseAction
    val sourceBitmap: Bitmap?
    val resultBitmap: Bitmap?
}
