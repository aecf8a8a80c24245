// Branches of DispatchTask for kinds nothing in the app constructs: copies of ExoPlayer, CameraX, Room, Dagger and datatransport internals (and app branches no caller builds), kept out of the build.
// Kinds 3, 0x15 and 0x1b are built only by ai.draw.ui.StyleImageTarget, animal.props.ActivityFlowCollector and
// app.baby.predict.BabyPredictResultCollector, and kind 4 only by the subscription SDK set-up (app.helper.HelperUtilsLibraryKinds),
// all out of the build; their branches name classes the app doesn't have (aidraw.*, animalprops.*, photos.SelectedPhoto,
// billing.SubscriptionSync, NormalTipsDialog, BundleFactory), so they stay here with the rest.

package app.dispatch2

import aidraw.AIFavoriteStyleAdapter
import analytics.AnalyticsCollectorImpl
import analyticsevents.DecoderStatsEvent
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.StrictMode
import android.util.Size
import android.view.Surface
import androidx.camera.core.u0_2
import bandwidth.StateListener
import callbacks.OutputCloseListener
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.album.fragment.CropActivity
import com.torvitec.video.module.album.fragment.LayoutCropView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import components.LazyProviderSet
import components.ProviderTarget
import concurrent.CancellableResult
import concurrent.ResultCompleter
import app.subscribe.binding.ActivityAiDrawBinding
import decoder.DecoderStats
import dispatchers.AudioEventDispatcher
import dispatchers.TaskCompletion
import dispatchers.VideoEventDispatcher
import dualprocessing.DualGlRenderer
import dualprocessing.DualSurfaceProcessorImpl
import dualprocessing.DualSurfaceResultHandler
import executors.ExecutorFuture
import executors.ThreadConfig
import files.FileUris
import functional.EventConsumer
import glprocessing.GlRenderer
import glprocessing.OutputSurfaceEntry
import glprocessing.SnapshotRequest
import glprocessing.SurfaceProcessorImpl
import glprocessing.SurfaceResultHandler
import glutil.GlChecks
import inject.ValueProvider
import listeners.TransformationCallback
import pipeline.PipelineOwner
import player.ConcatTimeline
import player.ListenerEvent
import player.MediaTimeline
import player.PeriodInfo
import player.PlaybackSnapshot
import player.PlaybackUpdate
import player.PlayerComponentListener
import player.PlayerFailure
import player.PlayerImpl
import player.QueuedMessage
import player.SourceHolderSnapshot
import player.VideoSizeEvent
import playerutil.Checks
import playerutil.PlayerLog
import playerutil.StateMonitor
import source.MediaPeriodKey
import source.ReadingPeriodKey
import tasks.PendingTask
import tracking.ObserverHolder
import video.VideoDimensions
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

    /**
     * Builds a kind-0x1a task, passing the executor through as the target and the pending task as
     * the argument.
     */
    constructor(
        owner: PipelineOwner?,
        executor: androidx.camera.core.impl.utils.executor.l_2?,
        task: PendingTask?
    ) : this(0x1a, executor, task)

    /**
     * Sends analytics event 1013 with a ListenerEvent(26) once an audio decoder's counters are
     * published. Kind 0x1c runs it, and it mirrors the video path in kind 0x0f, except that the
     * counters object itself is not put into the event.
     */
    private fun sendAudioCountersEvent() {
        val dispatcher = target as AudioEventDispatcher
        val counters = arg as DecoderStats
        // waits for writers holding the counters' lock
        synchronized(counters) {
        }
        // The dispatcher's listener must be a PlayerComponentListener, or this cast throws
        // ClassCastException. That listener leads back to the owning player and its analytics
        // collector.
        val listener = dispatcher.listener as PlayerComponentListener
        val collector: AnalyticsCollectorImpl = listener.player.analytics
        // The event is timed against the queue tracker's reading period, which may differ from the
        // period now playing.
        collector.sendEvent(
            collector.eventTimeFor(collector.queueTracker.readingPeriodId as ReadingPeriodKey),
            1013,
            ListenerEvent(26)
        )
    }

            /**
             * Resolves the completer with null first and then cancels the future with interrupt
             * allowed. Anything waiting on the completer therefore gets a null result, not a
             * cancellation.
             */
            0x00 -> {
                val completer = target as ResultCompleter
                completer.set(null)
                val future = arg as CancellableResult
                future.cancel(true)
            }

            /**
             * Dismisses the loading indicator before any result handling. When ActionResults holds
             * no value, valueOr returns null and the branch ends there.
             */
            0x02 -> {
                val aIDrawActivity = target as AIDrawActivity
                aIDrawActivity.dismissLoading()
                val stateHolder = arg as ActionResults
                ActionResults.valueOr(stateHolder, null) as AIDrawResultState?
                val resultState = ActionResults.valueOr(stateHolder, null) as AIDrawResultState?
                if (resultState != null) {
                    // A null text field turns into an empty prompt rather than a null one.
                    resultState.prompt = aIDrawActivity.promptInput().text?.toString() ?: ""
                    val adapter = (aIDrawActivity.binding as ActivityAiDrawBinding).styleList.adapter
                    val styleAdapter = adapter as AIFavoriteStyleAdapter
                    styleAdapter.styles[styleAdapter.selectedPosition]
                    throw NullPointerException()
                }
                return
            }

            /**
             * Only queues the snapshot request on the processor. Nothing is rendered in this step.
             */
            0x06 -> {
                (target as SurfaceProcessorImpl).pendingSnapshots.add(arg as SnapshotRequest)
                return
            }

            /**
             * Attaches one output target to the processor. It gets a Surface from the entry on the
             * GL executor and hands it to the renderer. It then records the entry-to-surface pair
             * in outputSurfaces so later steps can find the surface by its entry.
             */
            0x07 -> {
                val processor = target as SurfaceProcessorImpl
                val executor = processor.glExecutor
                val output = arg as OutputSurfaceEntry
                // OutputCloseListener kind 1 ties the closing of this surface back to this
                // processor and entry. The dual processor in kind 0x0d uses kind 2 instead.
                val attachedSurface = output.getSurface(
                    executor,
                    OutputCloseListener(1, processor, output)
                )
                processor.renderer.registerOutputSurface(attachedSurface)
                processor.outputSurfaces.put(output, attachedSurface)
                return
            }

            /**
             * Creates an input surface for a request and raises the input count first. Both GL
             * checks run before a SurfaceTexture is built on the renderer's external texture id.
             * Its buffer is then sized to the request's Size, for example 1920x1080.
             */
            0x08 -> {
                val processor = target as SurfaceProcessorImpl
                processor.inputSurfaceCount++
                val renderer: GlRenderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkGlThread(renderer.glThread as Thread)
                val textureId = renderer.externalTextureId
                val texture = SurfaceTexture(textureId)
                val request = arg as u0_2
                val size: Size = request.b
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val transformationCallback = TransformationCallback(4, processor, request)
                val executor = processor.glExecutor
                // The transformation callback is registered on the GL executor before the surface
                // is handed over, together with a result handler that holds this texture and
                // surface.
                request.d(executor, transformationCallback)
                request.c(surface, executor, SurfaceResultHandler(processor, request, texture, surface))
                // The frame listener is attached last. Because the handler is glHandler, each
                // frame-available callback runs on that handler's thread.
                texture.setOnFrameAvailableListener(processor, processor.glHandler)
                return
            }

            /**
             * The consumer is read from the AtomicReference when the task runs, not when it was
             * posted. Whatever consumer is stored at that moment receives an i_2 built from the
             * output entry.
             */
            0x09 -> {
                val output = target as OutputSurfaceEntry
                ((arg as AtomicReference<*>).get() as EventConsumer<Any?>)
                    .accept(androidx.camera.core.i_2(output))
                return
            }

            /**
             * A null lifecycle makes this a no-op. Otherwise the holder's observer is added to the
             * lifecycle.
             */
            0x0a -> {
                val lifecycle = target as androidx.lifecycle.Lifecycle?
                if (lifecycle != null) {
                    val messages = arrayOf(
                        "add life observer:" + lifecycle.hashCode()
                    )
                    val holder = arg as ObserverHolder
                    Arrays.copyOf(messages, 1)
                    lifecycle.addObserver(holder.observer)
                }
                return
            }

            /**
             * The state is sampled when the task runs, so the listener sees the latest value, not
             * the value current at posting time.
             */
            0x0b -> {
                val state = (target as StateMonitor).currentState()
                (arg as StateListener).onStateChanged(state)
                return
            }

            /**
             * This is the dual-input form of kind 8. request.f picks the texture: true uses
             * primaryTextureId and stores the texture as primaryTexture, false uses the secondary
             * id and texture. No transformation callback is registered here.
             */
            0x0c -> {
                val processor = target as DualSurfaceProcessorImpl
                processor.inputSurfaceCount++
                val request = arg as u0_2
                val renderer: DualGlRenderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkGlThread(renderer.glThread as Thread)
                val primary = request.f
                val textureId = if (primary) renderer.primaryTextureId else renderer.secondaryTextureId
                val texture = SurfaceTexture(textureId)
                val size: Size = request.b
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val resultHandler = DualSurfaceResultHandler(processor, texture, surface)
                request.c(surface, processor.glExecutor, resultHandler)
                // Only the secondary texture gets a frame-available listener. A new frame on the
                // primary texture alone does not trigger the processor; frames on the secondary
                // texture do.
                if (primary) {
                    processor.primaryTexture = texture
                } else {
                    processor.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
                return
            }

            /**
             * Same steps as kind 7, but for the dual processor, and the close listener is created
             * with kind 2.
             */
            0x0d -> {
                val processor = target as DualSurfaceProcessorImpl
                val executor = processor.glExecutor
                val output = arg as OutputSurfaceEntry
                val surface = output.getSurface(
                    executor,
                    OutputCloseListener(2, processor, output)
                )
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
                return
            }

            /**
             * Wraps the new dimensions in a VideoSizeEvent and sends it to the player's listener
             * set under event id 25.
             */
            0x0e -> {
                val dispatcher = target as VideoEventDispatcher
                val player: PlayerImpl = (dispatcher.listener as PlayerComponentListener).player
                val videoSize = arg as VideoDimensions
                val event = VideoSizeEvent(videoSize)
                player.listeners.sendEvent(25, event)
                return
            }

            /**
             * This is the video counterpart of sendAudioCountersEvent. It sends event 1020 and
             * includes the counters themselves in a DecoderStatsEvent.
             */
            0x0f -> {
                val dispatcher = target as VideoEventDispatcher
                val counters = arg as DecoderStats
                // waits for writers holding the counters' lock
                synchronized(counters) {
                }
                val listener = dispatcher.listener as PlayerComponentListener
                val collector: AnalyticsCollectorImpl = listener.player.analytics
                // The event time is computed once. The same value is both the timestamp passed to
                // sendEvent and a field inside the event.
                val eventTime = collector.eventTimeFor(collector.queueTracker.readingPeriodId as ReadingPeriodKey)
                collector.sendEvent(eventTime, 1020, DecoderStatsEvent(eventTime, counters, 22))
                return
            }

            /**
             * Loads the given file into the crop view. The mode and the aspect width and height
             * are all read from cropOptions at the time this runs.
             */
            0x10 -> {
                val cropActivity = target as CropActivity
                val view: LayoutCropView = cropActivity.cropView()
                // The not-null assertion throws NullPointerException if FileUris returns no Uri
                // for the file.
                val uri: Uri = FileUris.toUri(arg as File)!!
                view.load(
                    cropActivity,
                    uri,
                    cropActivity.cropOptions().mode,
                    cropActivity.cropOptions().aspectWidth,
                    cropActivity.cropOptions().aspectHeight
                )
                return
            }

            /**
             * Under Android's JobService contract, passing false for needsReschedule reports the
             * job as finished without asking the system to run it again.
             */
            0x12 -> {
                (target as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
                return
            }

            /**
             * Hands the provider to the target. When its value is fetched is left to the target.
             */
            0x13 -> {
                (target as ProviderTarget).set(arg as ValueProvider)
                return
            }

            /**
             * The check on values and the add happen under the set's monitor, so they are atomic
             * with respect to other code that locks the same set. While values is null the
             * provider is only queued and is not called. Once values exists, the provider is
             * called at once and its result is stored.
             */
            0x14 -> {
                val providerSet = target as LazyProviderSet
                val provider = arg as ValueProvider
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.values!!.add(provider.get())
                    }
                }
                return
            }

            /**
             * Sets the calling thread's priority and, only when a policy is present, its
             * StrictMode thread policy, then runs the runnable. Both settings stay on the thread
             * after run returns.
             */
            0x16 -> {
                val threadConfig = target as ThreadConfig
                android.os.Process.setThreadPriority(threadConfig.priority)
                threadConfig.threadPolicy?.let {
                    StrictMode.setThreadPolicy(it)
                }
                val runnable = arg as Runnable
                runnable.run()
                return
            }

            /**
             * Runs the callable and completes the future with its result. Any Exception fails the
             * future instead; an Error is not caught and escapes from run.
             */
            0x17 -> {
                val callable = target as Callable<*>
                val completion = arg as TaskCompletion
                val future = completion.future as ExecutorFuture<Any?>
                try {
                    future.complete(callable.call())
                } catch (e: Exception) {
                    future.fail(e)
                }
                return
            }

            /**
             * Applies a playback update only once every pending operation has been acknowledged.
             * For example, with 2 acks pending, an update carrying 1 leaves 1 and applies nothing.
             * The next update carrying 1 brings the count to 0 and is applied. Updates that arrive
             * before that point only record discontinuity and play-when-ready reasons.
             */
            0x18 -> {
                val player = target as PlayerImpl
                val update = arg as PlaybackUpdate
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks

                if (update.hasPositionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val newTimeline: MediaTimeline = update.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // reset to -1 and its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    // A non-empty timeline must be a ConcatTimeline with exactly one child per
                    // source holder snapshot, or checkState fails. Each snapshot then receives the
                    // child at its own index.
                    if (!newTimeline.isEmpty()) {
                        val timelines = Arrays.asList(
                            *(newTimeline as ConcatTimeline).timelines
                        )
                        Checks.checkState(timelines.size == player.sourceHolderSnapshots.size)
                        for (index in 0 until timelines.size) {
                            (player.sourceHolderSnapshots[index] as SourceHolderSnapshot)
                                .timeline = timelines[index] as MediaTimeline
                        }
                    }
                    var positionDiscontinuity = true
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    // A pending discontinuity is dropped when the update keeps the same period id
                    // and its discontinuity start equals the current position.
                    if (player.pendingDiscontinuity) {
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a non-ad period in a non-empty timeline, the period's offset in
                            // the window is added. For example, a start of 5,000,000 us plus a
                            // positionInWindowUs of 2,000,000 gives 7,000,000. Otherwise the raw
                            // start position is used as it stands.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val playbackInfo: PlaybackSnapshot = update.playbackInfo
                                val periodId: MediaPeriodKey = playbackInfo.periodId
                                val startPositionUs = playbackInfo.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period: PeriodInfo = player.period
                                newTimeline.getPeriodByUid(periodUid, period)
                                discontinuityWindowStartPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityWindowStartPositionUs = update.playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityWindowStartPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // The flag is cleared before the update is applied, so it cannot carry over to
                    // the next update. The stored reasons are not cleared here.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        false,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityWindowStartPositionUs,
                        -1
                    )
                }
                return
            }

            /**
             * Delivers a queued message to its target. The message is marked processed in a
             * finally block, so this happens even when handleMessage throws. A PlayerFailure is
             * logged and rethrown wrapped in a RuntimeException, while other exceptions propagate
             * unchanged.
             */
            0x19 -> {
                val message = arg as QueuedMessage
                try {
                    synchronized(message) {
                    }
                    try {
                        message.target.handleMessage(
                            message.type,
                            message.payload
                        )
                    } finally {
                        message.markAsProcessed(true)
                    }
                    return
                } catch (error: PlayerFailure) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
                    throw RuntimeException(error)
                }
            }

            0x1a -> {
                throw NullPointerException()
            }

            /**
             * Runs sendAudioCountersEvent.
             */
            0x1c -> {
                sendAudioCountersEvent()
                return
            }

import aidraw.LoadStyleBlock
import aidraw.StyleListHost
import aidraw.StyleViewHolder
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import animalprops.PropsSelection
import animalprops.SelectedProps
import app.data.SubscriptionBean
import billing.SubscriptionBeanDao
import billing.SubscriptionSync
import bundles.BundleFactory
import com.torvitec.video.base.NormalTipsDialog
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.baby.BabyPredictResultState
import com.torvitec.video.module.baby.BabyPredictState
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import photos.SelectedPhoto
import room.BaseDatabase
import room.PooledQuery
import kotlin.Pair

            /**
             * Launches LoadStyleBlock in the host's lifecycleScope with the holder's binding, so
             * the style is loaded asynchronously within that scope.
             */
            0x03 -> {
                val host = target as StyleListHost
                val holder = arg as StyleViewHolder
                host.lifecycleScope.launch(block = LoadStyleBlock(holder.binding, null) as suspend CoroutineScope.() -> Unit)
                return
            }

            /**
             * Reads every subscription_bean row and passes each bean, together with arg as the
             * Context, to handleBean. A null database throws at the not-null assertion. The query
             * must not run inside a transaction.
             */
            0x04 -> {
                val subscriptionSync = target as SubscriptionSync
                val database: SubscriptionBeanDatabase? = subscriptionSync.database
                val dao: SubscriptionBeanDao = database!!.subscriptionBeanDao()
                val query = PooledQuery.acquire(0, "SELECT * FROM subscription_bean")
                val roomDatabase: BaseDatabase = dao.database as SubscriptionBeanDatabase_Impl
                roomDatabase.assertNotInTransaction()
                val cursor: Cursor = roomDatabase.query(query)
                val beans = try {
                    // Column indices are looked up once by name before any row is read, then
                    // reused for every row.
                    val idIndex = com.bumptech.glide.e_2.n(cursor, "bean_id")
                    val orderIdIndex = com.bumptech.glide.e_2.n(cursor, "bean_order_id")
                    val tokenIndex = com.bumptech.glide.e_2.n(cursor, "bean_token")
                    val packageNameIndex = com.bumptech.glide.e_2.n(cursor, "bean_package_name")
                    val productIdIndex = com.bumptech.glide.e_2.n(cursor, "bean_product_id")
                    val count = cursor.count
                    // The list is pre-sized to the cursor's row count. An empty table yields an
                    // empty list, and handleBean is then never called.
                    val arrayList = java.util.ArrayList<SubscriptionBean>(count)
                    while (cursor.moveToNext()) {
                        val bean = SubscriptionBean()
                        bean.id = cursor.getInt(idIndex)
                        bean.orderId = cursor.getString(orderIdIndex)
                        bean.token = cursor.getString(tokenIndex)
                        bean.packageName = cursor.getString(packageNameIndex)
                        bean.productId = cursor.getString(productIdIndex)
                        arrayList.add(bean)
                    }
                    arrayList
                } finally {
                    cursor.close()
                    query.release()
                }
                for (bean in beans) {
                    subscriptionSync.handleBean(arg as Context, bean)
                }
                return
            }

            0x15 -> {
                // Deselects and disables the record button, stores the selected props, then shows
                // a tips dialog built from three string resources.
                val activity = target as AnimalPropsCameraVideoActivity
                // Reset the button status and disable it
                activity.recordButton().isSelected = false
                activity.recordButton().isEnabled = false
                activity.selectedProps = ((arg as PropsSelection) as SelectedProps).props
                val title = activity.getString(2131820698)
                val positiveText = activity.getString(2131820697)
                val positive = Pair(positiveText, true)
                val negativeText = activity.getString(2131820696)
                val negative = Pair(negativeText, true)
                val fragmentManager = activity.supportFragmentManager
                val type = NormalTipsType.AnimalPropsType
                val dialog = NormalTipsDialog()
                // Both buttons are Pairs of a label and true. Only title and tvPositive go through
                // BundleFactory; tvNegative, type and isExitMode are added afterwards, and exit
                // mode is switched off.
                val bundle: Bundle = BundleFactory.of("title", title, "tvPositive", positive)
                bundle.putSerializable("tvNegative", negative)
                bundle.putSerializable("type", type)
                bundle.putBoolean("isExitMode", false)
                dialog.arguments = bundle
                dialog.showDialog(fragmentManager)
                return
            }

