package app.aging

import com.torvitec.video.module.action.PhotoFaceAgingAction

/** The age action to apply; each new instance re-runs the aging task, even for the same action. */
class UploadOptions(val action: PhotoFaceAgingAction?)
