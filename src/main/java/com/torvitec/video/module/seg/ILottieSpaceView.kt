package com.torvitec.video.module.seg

import java.lang.ref.WeakReference

/**
 * A tracker that renders through a LottieSpaceView; the face scan screen hands it the view.
 */
interface ILottieSpaceView {
    var viewRef: WeakReference<Any>?
}
