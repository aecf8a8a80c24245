// Branches of TaskDispatchRunnable for kinds nothing in the app constructs: copies of ExoPlayer analytics, CameraX, Play services tasks and other library internals (and app branches no caller builds), kept out of the build.

package app.aging

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.q0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import app.actions.QueuedAction
import app.album.ActionDialog
import app.albumui.PictureClick
import app.albumui.PicturePermissionCallback
import app.analytics.AnalyticsDispatcher
import app.analytics.EventInvoker
import app.anim.AnimDrawable
import app.anim.LoadTask
import app.camera.CameraController
import app.camera.CameraResource
import app.camera.ListenerMap
import app.camera.StateListener
import app.capture.CaptureHost
import app.subscribe.binding.ActivityAiSaveSuccessBinding
import app.databinding.FragmentPictureBinding
import app.io.StreamUtils
import app.owner.QueueOwner
import app.preview.PreviewHost
import app.processing.ImageProcessor
import app.queue.TaskQueue
import app.savesuccess.SaveSuccessTask
import app.subscribe.SubscribeClickListener
import app.work.DeferredTask
import app.worker.CameraWorker
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.comb.PriteToState
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.PictureFragment
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.subscribe.subcover.SubToast1Layout
import com.torvitec.video.subscribe.substyle.SubscribeViewIHandy
import com.torvitec.video.subscribe.substyle.SubscribeViewNature01
import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.Semaphore

            /**
             * Kind 1 wires the "know" button to SubscribeClickListener kind 0, then starts a
             * floating animation on the top image.
             */
            1 -> {
                val layout = obj as SubToast1Layout
                layout.findViewById<TextView>(R.id.btn_know).setOnClickListener(SubscribeClickListener(0, layout))
                // Ten dp in pixels; the keyframes 0, +d, 0, -d, 0 move the image down, back, up
                // and back within each 600 ms cycle.
                val distance: Float = ViewUtils.dpToPx(10)
                val imageView: ImageView = layout.findViewById(R.id.iv_top)
                // 先停止上一次的浮动动画
                layout.floatAnimator?.cancel()
                val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                    imageView, "translationY",
                    *floatArrayOf(0.0f, distance, 0.0f, -distance, 0.0f)
                )
                // RESTART with INFINITE repeats the same cycle from 0 until the animator is
                // cancelled.
                animator.setRepeatMode(ObjectAnimator.RESTART)
                animator.setRepeatCount(ObjectAnimator.INFINITE)
                animator.setInterpolator(LinearInterpolator())
                animator.setDuration(600)
                animator.start()
                // Stored on the layout so the next run can cancel it first; without that, a new
                // animator would stack on the same view on each run.
                layout.floatAnimator = animator
            }

            2 -> {
                val view = obj as PriteToView
                val state: PriteToState? = view.data
                // With no state on the view, nothing is applied and the view keeps what it shows.
                if (state != null) {
                    PriteToView.applyState(view, state)
                }
            }

            5 -> {
                val activity = obj as AiSaveSuccessActivity
                val imageView = (activity.binding as ActivityAiSaveSuccessBinding).imageView
                val loadedPath: Any? = (activity.resultSource.value)
                // The image loads only for a Bitmap, resource Int, String, File or Uri; any other
                // value, null included, leaves the image view as it is.
                if ((loadedPath is Bitmap) || (loadedPath is Int) || (loadedPath is String) || (loadedPath is File) || (loadedPath is Uri)
                ) {
                    (com.bumptech.glide.d_2.c(com.bumptech.glide.d_2.P(imageView, loadedPath))
                        ?: com.bumptech.glide.d_2.P(imageView, loadedPath)).into(imageView)
                }
                // The spacing is adjusted only when there are exactly two item views.
                if (activity.itemViews().size == 2) {
                    val parent: ViewGroup? =
                        (activity.itemViews()[0] as ConstraintLayout).parent as? ViewGroup
                    if (parent != null) {
                        // 两个条目在父布局中等分剩余宽度
                        val itemHorizontalMargin: Int =
                            (parent.width - (activity.itemViews()[0] as ConstraintLayout).width * 2) / 3
                        val first = activity.itemViews()[0] as View
                        var lp: ConstraintLayout.LayoutParams =
                            first.layoutParams as ConstraintLayout.LayoutParams
                        lp.marginStart = itemHorizontalMargin / 2
                        // Assigning layoutParams again makes the view request a new layout, so the
                        // changed margins take effect.
                        first.layoutParams = lp
                        val second = activity.itemViews()[1] as View
                        lp = second.layoutParams as ConstraintLayout.LayoutParams
                        lp.marginEnd = itemHorizontalMargin / 2
                        second.layoutParams = lp
                    }
                }
                // SaveSuccessTask runs once the lifecycle is at least CREATED and is cancelled
                // with the lifecycle's scope.
                activity.lifecycle.coroutineScope.launchWhenCreated(SaveSuccessTask(activity, null))
            }

            6 -> {
                val activity = obj as AlbumActivity
                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val action: BaseAction = activity.action
                val dialog = ActionDialog()
                val args = Bundle()
                androidx.camera.core.d_2.v(args, "extra_action", action)
                dialog.arguments = args
                // Not cancelable, so back presses and outside taps do not dismiss the dialog.
                dialog.setCancelable(false)
                dialog.showDialog(fragmentManager) //调用指定dialog的show方法。
            }

            7 -> SubscribeViewIHandy.onPostLayout(obj as SubscribeViewIHandy)
            8 -> SubscribeViewNature01.onPostLayout(obj as SubscribeViewNature01)
            9 -> (obj as CameraResource).close()

            10 -> {
                val aliasCloseCallback = obj as CameraController
                // released is set before notifyState, so the notification already sees the
                // controller as released.
                aliasCloseCallback.released = true
                aliasCloseCallback.notifyState()
            }

            11 -> {
                (obj as q0_2).d()
            }

            12 -> {
                (obj as CameraWorker).stop()
            }

            13 -> {
                // A null map means no listeners and nothing is sent; otherwise every value is cast
                // to StateListener and told of the change.
                val listeners = (obj as PreviewHost).listeners as ListenerMap?
                if (listeners != null) {
                    for (listener in listeners.values) {
                        (listener as StateListener).onChanged()
                    }
                }
            }

            14 -> {
                val appVideoCloseCallback = obj as ImageProcessor
                // closed is set before notifyState, so the notification already sees the processor
                // as closed.
                appVideoCloseCallback.closed = true
                appVideoCloseCallback.notifyState()
            }

            15 -> {
                // Same rule as kind 13, for the capture host's listeners.
                val listeners = (obj as CaptureHost).listeners as ListenerMap?
                if (listeners != null) {
                    for (listener in listeners.values) {
                        (listener as StateListener).onChanged()
                    }
                }
            }

            16 -> StreamUtils.closeQuietly(obj as InputStream)

            17 -> {
                val drawable = obj as AnimDrawable
                // Progress is written only while this semaphore is held, so the update does not
                // overlap other holders of it.
                val performingTaskSemaphore: Semaphore = drawable.progressLock
                val layer = drawable.rootLayer
                // Without a root layer there is nothing to update and the semaphore is not
                // touched.
                if (layer != null) {
                    try {
                        performingTaskSemaphore.acquire()
                        try {
                            layer.setProgress(drawable.animator.animatedValue())
                        } finally {
                            // Released in finally, so an exception from setProgress does not leave
                            // the semaphore held.
                            performingTaskSemaphore.release()
                        }
                    } catch (e: InterruptedException) {
                        // If interrupted while waiting, the progress update is skipped and the
                        // thread's interrupt flag is set again for callers to see.
                        Thread.currentThread().interrupt()
                    }
                }
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val task = obj as LoadTask<Any?>
                // With no result yet, nothing is dispatched.
                val result = task.result
                if (result != null) {
                    val taskResult = result.value
                    if (taskResult != null) {
                        synchronized(task) {
                            // The listeners are copied under the task's lock and the copy is
                            // iterated, so listener changes made during the callbacks do not
                            // disturb the loop.
                            val copy = ArrayList(task.successListeners)
                            for (listener in copy) {
                                listener.onResult(taskResult)
                            }
                        }
                    } else {
                        // A result with a null value counts as a failure and passes on its
                        // exception.
                        task.notifyFailure(result.exception)
                    }
                }
            }

            22 -> {
                val permissions: Array<String> = PermissionUtils.requiredPermissions()
                val fragment = obj as PictureFragment
                // Gets a copy of the permission array, a PicturePermissionCallback of kind 0 and
                // request code 12.
                androidx.camera.core.d_2.s(
                    fragment,
                    permissions.copyOf(),
                    PicturePermissionCallback(fragment, 0),
                    12
                )
                // binding!! throws if the fragment's view binding is already gone.
                val binding = fragment.binding!! as FragmentPictureBinding
                val action: BaseAction = (fragment.requireActivity() as AlbumActivity).action
                val type: AlbumType = action.albumType
                val selectButton: View = binding.selectButton
                // The select button shows and takes clicks only for a Picture album whose action
                // id is not "gif_picture". Otherwise it is INVISIBLE, so it keeps its space in the
                // layout.
                if (!(type is AlbumType.Picture && action.actionId != "gif_picture")) {
                    (fragment.requireActivity() as AlbumActivity).action
                    selectButton.visibility = View.INVISIBLE
                } else {
                    selectButton.visibility = View.VISIBLE
                    ViewUtils.setOnClick(selectButton, PictureClick(fragment, 0))
                }
                // PictureClick kinds 0 to 3 belong to the select, back, camera and confirm buttons
                // in that order.
                ViewUtils.setOnClick((fragment.binding!! as FragmentPictureBinding).backButton, PictureClick(fragment, 1))
                ViewUtils.setOnClick((fragment.binding!! as FragmentPictureBinding).cameraButton, PictureClick(fragment, 2))
                ViewUtils.setOnClick((fragment.binding!! as FragmentPictureBinding).confirmButton, PictureClick(fragment, 3))
            }

            23 -> {
                val owner = obj as QueueOwner
                (owner.queue as TaskQueue).enqueue(QueuedAction(12, owner))
            }

            24 -> (obj as DeferredTask).execute()

            25 -> {
                val dispatcher = obj as AnalyticsDispatcher
                // The event, stamped with the current event time, is sent before any listener is
                // released.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, EventInvoker(17))
                val manager = dispatcher.listeners
                // 释放所有监听器，需要时补发迭代结束事件
                for (entry in manager.holders) {
                    // Each holder is marked released before its finished event is sent; flags are
                    // built per holder from its own builder.
                    entry.released = true
                    if (entry.needsFinishedEvent) {
                        val flags = entry.flagsBuilder.build()
                        manager.finishedEvent.onFinished(entry.listener, flags)
                    }
                }
                // The list is cleared only after the loop, and the manager is then marked
                // released.
                manager.holders.clear()
                manager.released = true
            }

            /**
             * Kind 26 hands straight to the activity's showResult.
             */
            26 -> (obj as BabyPredictActivity).showResult()

            else -> (obj as androidx.camera.core.U_2).c()
